/*
 * Checks whether strong biometrics can be used and runs the AndroidX BiometricPrompt with a
 * keystore cipher from CryptoHelper. It does this either to unlock an encrypt cipher or to decrypt
 * stored EncryptedData. The constructor decides availability and stores the context, which the
 * toasts and prompt strings read later. Each authenticate method builds its cipher first and fails
 * through dispatchFailure if none can be made. Otherwise it hands the same cipher to the prompt
 * inside a CryptoObject, so the key becomes usable once the user authenticates. Outcomes reach the
 * BiometricCallback, and errors routed through dispatchError that are not cancellations also show
 * a toast.
 */
package app.biometric;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import javax.crypto.Cipher;

import ids.PromptStringIds;
import app.ui.EmptyUtils;

public class BiometricAuthenticator {

    /**
     * Set only by initAvailability on API 23 and above, so an instance built on an older release
     * has none; toasts and prompt strings read it.
     */
    private Context context;

    /**
     * Created lazily by hasStoredData or by either authenticate method and then reused, so the
     * helper passed to onAuthenticated is this same instance.
     */
    private CryptoHelper cryptoHelper;

    /**
     * Stays null unless the two-argument constructor found biometrics available;
     * authenticateFragment then reports an error without prompting.
     */
    private EncryptedData encryptedData;

    /**
     * Public and written only by the constructors; it is false below API 23, for null data, or
     * when strong biometrics cannot authenticate.
     */
    public boolean available;

    /**
     * Keeps the data to decrypt if biometric authentication is available.
     */
    public BiometricAuthenticator(Context context, EncryptedData data) {
        // Returning here leaves available false and context unset, so the instance behaves as
        // unavailable.
        if (data == null) return;

        available = initAvailability(context);
        // Data is kept only when usable; for example, on a device with no enrolled strong
        // biometric, canAuthenticate gives an error code and encryptedData stays null.
        if (available) {
            encryptedData = data;
        }
    }

    /**
     * Without data to decrypt.
     */
    public BiometricAuthenticator(Context context) {
        available = initAvailability(context);
    }

    /**
     * Reports the error to the callback and shows it as toast unless the prompt was cancelled.
     */
    private void dispatchError(int code, boolean fallback, CharSequence errString, BiometricCallback callback) {
        // With no callback nothing happens at all, not even the toast.
        if (callback == null) return;

        callback.onError(code, errString);
        // Cancel, user-cancel and negative-button codes skip the toast, while any other code, such
        // as a lockout, is shown to the user.
        if (isRecoverableError(code)) {
            if (!EmptyUtils.isEmpty(errString)) {
                Toast.makeText(context, errString, Toast.LENGTH_SHORT).show();
            } else {
                // A null or empty message, as sent by dispatchFailure, falls back to the
                // PromptStringIds.ERROR_FALLBACK text.
                Toast.makeText(context, PromptStringIds.ERROR_FALLBACK, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns a failure that has no error code into ERROR_UNABLE_TO_PROCESS with no message. The
     * callback receives that code, and because it is not a cancel code the fallback toast appears.
     */
    private void dispatchFailure(BiometricCallback callback, boolean fallback) {
        dispatchError(BiometricPrompt.ERROR_UNABLE_TO_PROCESS, fallback, null, callback);
    }

    private boolean initAvailability(Context context) {
        // Below API 23 this returns before the context is stored, in line with CryptoHelper, which
        // only creates a keystore key from API 23 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;

        // Must come before isHardwareAvailable, which reads this field rather than a parameter.
        this.context = context;
        return isHardwareAvailable();
    }

    /**
     * Might be {@code true} and no encrypted data is in store.
     */
    public boolean hasStoredData() {
        // Unavailable instances report false without touching the keystore. Otherwise the answer
        // is whether the key alias exists, not whether any ciphertext was saved.
        if (!available) {
            return false;
        }
        if (cryptoHelper == null) {
            cryptoHelper = new CryptoHelper();
        }
        return cryptoHelper.hasData();
    }

    /**
     * Возвращает true при BIOMETRIC_SUCCESS или BIOMETRIC_STATUS_UNKNOWN. Всё остальное false.
     */
    public boolean isHardwareAvailable() {
        // The local variable shadows the public field, so this call never changes available. Only
        // BIOMETRIC_STRONG is asked for, the class a CryptoObject-bound prompt needs.
        int available = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        return available == BiometricManager.BIOMETRIC_SUCCESS || available == BiometricManager.BIOMETRIC_STATUS_UNKNOWN;
    }

    /**
     * Asks for biometric authentication with an encrypt cipher.
     * <p>
     * Result: callback with the {@link CryptoHelper} and the authenticated cipher.
     */
    public void authenticateActivity(FragmentActivity activity, final BiometricCallback callback) {
        if (cryptoHelper == null) {
            cryptoHelper = new CryptoHelper();
        }
        // Encrypt mode has no IV to supply; if the key was invalidated, CryptoHelper regenerates
        // it once before giving up with null.
        Cipher cipher = cryptoHelper.getEncryptCipher();
        if (cipher == null) {
            // No prompt is shown; the callback gets ERROR_UNABLE_TO_PROCESS and a toast appears.
            dispatchFailure(callback, false);
            return;
        }

        BiometricPrompt myBiometricPrompt = new BiometricPrompt(activity, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int code, CharSequence errStr) {
                if (callback != null) {
                    dispatchError(code, false, errStr, callback);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                // Called for each unrecognized biometric while the prompt stays open, so every
                // miss reports ERROR_UNABLE_TO_PROCESS and shows the fallback toast.
                dispatchFailure(callback, false);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                if (callback == null) return;

                BiometricPrompt.CryptoObject crypto = result.getCryptoObject();
                // Without a crypto object this returns silently, so the callback hears nothing
                // about this success.
                if (crypto == null) return;

                Cipher cipher = crypto.getCipher();
                if (cipher == null) {
                    dispatchFailure(callback, false);
                    return;
                }

                // The cipher is now unlocked for one use. Pass it with the helper to
                // CryptoHelper.encrypt to get the EncryptedData that later feeds the two-argument
                // constructor.
                callback.onAuthenticated(cryptoHelper, cipher);
            }
        });

        // The builder requires negative button text because device credentials are not allowed
        // here. Confirmation is turned off so that passive biometrics finish without an extra tap.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(PromptStringIds.TITLE))
                .setNegativeButtonText(context.getString(PromptStringIds.NEGATIVE_BUTTON))
                .setDescription(context.getString(PromptStringIds.DESCRIPTION))
                .setConfirmationRequired(false).build();

        // The cipher built above goes into the CryptoObject, and the success handler reads it back
        // from the result.
        myBiometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
    }

    /**
     * Asks for biometric authentication to decrypt the stored data.
     * <p>
     * Result: callback with the decrypted data.
     */
    public void authenticateFragment(final Fragment fragment, final boolean fallback, final BiometricCallback callback) {
        if (encryptedData == null) {
            // Reported straight to the callback instead of through dispatchError, so no toast is
            // shown; CryptoHelper sends the same code when it discards the key.
            if (callback != null) callback.onError(BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL, null);
            return;
        }
        if (cryptoHelper == null) {
            cryptoHelper = new CryptoHelper();
        }
        // Needs the IV saved at encryption time. If the key was invalidated, CryptoHelper deletes
        // it and calls onError with ERROR_NO_DEVICE_CREDENTIAL before returning null, so the
        // callback then hears a second error from dispatchFailure below.
        final Cipher cipher = cryptoHelper.getDecryptCipher(encryptedData.iv, callback);
        if (cipher == null) {
            dispatchFailure(callback, fallback);
            return;
        }

        BiometricPrompt myBiometricPrompt = new BiometricPrompt(fragment, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int code, CharSequence errStr) {
                dispatchError(code, fallback, errStr, callback);
            }

            @Override
            public void onAuthenticationFailed() {
                dispatchFailure(callback, fallback);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                if (callback == null) return;
                // Unlike authenticateActivity, a missing crypto object here counts as a failure
                // and is reported.
                if (result.getCryptoObject() == null) {
                    dispatchFailure(callback, fallback);
                    return;
                }

                Cipher cipherResult = result.getCryptoObject().getCipher();
                if (cipherResult == null) {
                    dispatchFailure(callback, fallback);
                    return;
                }

                // Decryption can only run after authentication, because the key demands it for
                // each use. A tag mismatch makes decrypt delete the key and send
                // ERROR_NO_DEVICE_CREDENTIAL before the failure below.
                String text = cryptoHelper.decrypt(cipherResult, encryptedData.enc, callback);
                // Null or empty plaintext is treated as failure, so an empty string that was
                // encrypted never comes back through onDecrypted.
                if (EmptyUtils.isEmpty(text)) {
                    dispatchFailure(callback, fallback);
                } else {
                    callback.onDecrypted(text);
                }
            }
        });

        // Same settings as the encrypt prompt, plus a subtitle.
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(PromptStringIds.TITLE))
                .setSubtitle(context.getString(PromptStringIds.SUBTITLE))
                .setNegativeButtonText(context.getString(PromptStringIds.NEGATIVE_BUTTON))
                .setDescription(context.getString(PromptStringIds.DESCRIPTION))
                .setConfirmationRequired(false);
        BiometricPrompt.PromptInfo promptInfo = builder.build();

        myBiometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
    }

    /**
     * Public so that callers can apply the same rule; for example, ERROR_LOCKOUT gives true and
     * ERROR_USER_CANCELED gives false.
     */
    public boolean isRecoverableError(int errorCode) {
        return errorCode != BiometricPrompt.ERROR_CANCELED && errorCode != BiometricPrompt.ERROR_USER_CANCELED
                && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON;
    }
}
