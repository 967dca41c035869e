package app.legal;

/**
 * Adds nothing to PasswordResetFragment (the abstract sign-in and password reset page).
 */
public class AuthDialog extends PasswordResetFragment {}
