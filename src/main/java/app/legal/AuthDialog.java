package app.legal;

/**
 * Adds nothing to BaseAuthDialog.
 */
public class AuthDialog extends BaseAuthDialog {}
