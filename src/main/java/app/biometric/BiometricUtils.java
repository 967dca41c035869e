/*
 * Both static methods have empty bodies, so calls leave the callback, helper and cipher untouched.
 */
package app.biometric;

import javax.crypto.Cipher;

/**
 * Hooks that do nothing.
 */
public final class BiometricUtils {

    public static void reportFailure(BiometricCallback callback, String msg) {
    }

    public static void reportSuccess(BiometricCallback callback, CryptoHelper cryptoHelper, Cipher cipher) {
    }
}
