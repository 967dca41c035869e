package ids;

import de.mcshape.R;

/**
 * The texts of the fingerprint prompt (BiometricAuthenticator): its title, subtitle, description,
 * the button that cancels it, and the message shown when the system gives no reason for an error.
 */
public final class PromptStringIds {

    public static final int TITLE = R.string.login_with_biometry;
    public static final int SUBTITLE = R.string.biometric_prompt_subtitle;
    public static final int DESCRIPTION = R.string.biometric_prompt_description;
    public static final int NEGATIVE_BUTTON = R.string.cancel;
    public static final int ERROR_FALLBACK = R.string.login_with_biometry_fail;

    private PromptStringIds() {
    }
}
