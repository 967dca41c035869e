/*
 * Receives BiometricAuthenticator outcomes: an unlocked encrypt cipher with its helper, decrypted
 * text, or an error code.
 */
package app.biometric;

import javax.crypto.Cipher;

public interface BiometricCallback {
    void onAuthenticated(CryptoHelper cryptoHelper, Cipher cipher);
    void onDecrypted(String data);
    /**
     * @param errString Can be null.
     */
    void onError(int code, CharSequence errString);
}
