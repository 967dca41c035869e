/*
 * Owns a single AndroidKeyStore entry under the alias BIOMETRIC_LOGIN_KEY and builds ciphers on it
 * for BiometricAuthenticator. Both public cipher getters go through getCipher, then createCipher
 * on API 23 and above, then initCipher, which fetches or creates the key in getSecretKey. The key
 * needs user authentication for each use, so a returned cipher only works after a BiometricPrompt
 * unlocks it; encrypt and decrypt then run doFinal on it. When the key is invalidated or a
 * decryption tag check fails, the key is deleted and the callback gets ERROR_NO_DEVICE_CREDENTIAL,
 * which leaves earlier EncryptedData unreadable.
 */
package app.biometric;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.biometric.BiometricPrompt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import logging.Logger;
import app.ui.EmptyUtils;

/**
 * Crypto with AndroidKeyStore usage.
 */
public class CryptoHelper {

    /**
     * These values are chosen once at class load. On API 23 and above initCipher asks for
     * AES/GCM/NoPadding; below that it asks for RSA/ECB/PKCS1Padding.
     */
    private static final String ALGORITHM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? KeyProperties.KEY_ALGORITHM_AES : KeyProperties.KEY_ALGORITHM_RSA;
    private static final String BLOCK_MODE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? KeyProperties.BLOCK_MODE_GCM : KeyProperties.BLOCK_MODE_ECB;
    private static final String PADDING = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? KeyProperties.ENCRYPTION_PADDING_NONE : KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1;

    /**
     * Errors are only logged, so callers carry on as if the entry were gone.
     */
    private void deleteSecretKey() {
        try {
            KeyStore it = KeyStore.getInstance("AndroidKeyStore");
            it.load(null);
            it.deleteEntry("BIOMETRIC_LOGIN_KEY");
        } catch (GeneralSecurityException | IOException e) {
            Logger.d(e, "deleteSecretKey");
        }
    }

    /**
     * Generates a new {@link SecretKey}.
     */
    private SecretKey generateKey(String alias) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // Below API 23 no key is generated and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No validity duration is set, so each encrypt or decrypt needs a fresh authentication
            // through a CryptoObject. A newly enrolled biometric can also invalidate the key, and
            // createCipher handles that case.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(BLOCK_MODE)
                    .setEncryptionPaddings(PADDING)
                    .setKeySize(256)
                    .setUserAuthenticationRequired(true)
                    .build();

            KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM, "AndroidKeyStore");
            keyGenerator.init(keyGenParameterSpec);
            return keyGenerator.generateKey();
        }
        return null;
    }

    /**
     * @param callback It's okay to pass null. Only used for {@link Cipher#DECRYPT_MODE}.
     */
    private Cipher getCipher(int mode, byte[] iv, final BiometricCallback callback) {
        // retry starts false, so the first attempt reuses the stored key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return createCipher(mode, iv, false, callback);
        }
        return getLegacyCipher(mode, iv);
    }

    private Cipher getLegacyCipher(int mode, byte[] iv) {
        try {
            return initCipher(mode, iv, false);
        } catch (GeneralSecurityException e) {
            Logger.d(e, "getCipher");
        }
        return null;
    }

    /**
     * Cipher factory.
     */
    private Cipher createCipher(int mode, byte[] iv, boolean retry, final BiometricCallback callback) {
        try {
            return initCipher(mode, iv, retry);
        } catch (KeyPermanentlyInvalidatedException invalidatedException) {
            // Ciphertext made under an invalidated key can never be read again, so decrypt mode
            // removes the key and reports ERROR_NO_DEVICE_CREDENTIAL instead of retrying.
            if (mode == Cipher.DECRYPT_MODE) {
                deleteSecretKey();

                // Data is invalid!
                if (callback != null) {
                    callback.onError(BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL, null);
                }
            } else {
                // Encrypt mode gets one retry with a regenerated key. For example, after a new
                // fingerprint enrolment the first init throws, and the second call deletes and
                // recreates the key and returns its cipher; a second failure is logged and yields
                // null.
                if (retry) {
                    Logger.d(invalidatedException, "getCipher");
                } else {
                    return createCipher(mode, iv, true, callback);
                }
            }
        } catch (GeneralSecurityException e) {
            Logger.d(e, "getCipher");
        }

        return null;
    }

    private Cipher initCipher(int mode, byte[] iv, boolean retry) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + BLOCK_MODE + "/" + PADDING);
        // retry doubles as the regenerate flag, so a retry always deletes the old key first.
        SecretKey key = getSecretKey(retry);

        if (mode == Cipher.DECRYPT_MODE) {
            // GCM needs the IV from encryption; a null iv becomes a new 12-byte array, and the tag
            // length is 128 bits.
            if (iv == null) iv = new byte[12];
            GCMParameterSpec ivParams = new GCMParameterSpec(128, iv);
            cipher.init(mode, key, ivParams);
        } else {
            // No IV is given, so the keystore picks a random one, which encrypt reads back with
            // getIV.
            cipher.init(mode, key);
        }

        return cipher;
    }

    /**
     * Return the already existing key or generates a new one.
     * Does also delete invalid keys.
     */
    private SecretKey getSecretKey(boolean regenerate) throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

        try {
            // A load failure returns null instead of throwing, so the caller's init receives no
            // key.
            keyStore.load(null);
        } catch (IOException e) {
            Logger.d(e, "getSecretKey");
            return null;
        }

        try {
            if (regenerate) {
                // Deletes before generating, so the alias never holds the old key after a retry.
                keyStore.deleteEntry("BIOMETRIC_LOGIN_KEY");
                return generateKey("BIOMETRIC_LOGIN_KEY");
            }

            // Could be null -> generate if that happens
            SecretKey secretKey = (SecretKey) keyStore.getKey("BIOMETRIC_LOGIN_KEY", null);
            // An absent alias falls through to generation, so even a decrypt request creates a
            // key. Decrypting old data with that new key then fails the tag check in decrypt.
            if (secretKey != null) return secretKey;
        } catch (UnrecoverableKeyException e) {
            if (regenerate) return null;

            // An unreadable key is removed, and a fresh one is generated below.
            keyStore.deleteEntry("BIOMETRIC_LOGIN_KEY");
        }

        return generateKey("BIOMETRIC_LOGIN_KEY");
    }

    public String decrypt(Cipher cipher, byte[] encryptedByte, BiometricCallback callback) {
        try {
            // Needs the cipher that the prompt unlocked, since the key allows no unauthenticated
            // use.
            byte[] dataByte = cipher.doFinal(encryptedByte);
            if (!EmptyUtils.isEmpty(dataByte)) {
                // Uses the platform default charset, which is UTF-8 on Android and so matches
                // encrypt.
                return new String(dataByte);
            }
        } catch (BadPaddingException e) {
            deleteSecretKey();
            if (callback != null) {
                callback.onError(BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL, null);
            }
        } catch (GeneralSecurityException e) {
            Logger.d(e, "decrypt");
        }
        // Empty plaintext also ends here and returns null.
        return null;
    }

    public EncryptedData encrypt(Cipher cipher, String plain) {
        if (cipher == null) {
            return null;
        }

        try {
            // plain must be non-null.
            byte[] dataByte = plain.getBytes(StandardCharsets.UTF_8);
            byte[] enc = cipher.doFinal(dataByte);
            // Read after doFinal so that the IV pairs with this ciphertext; store both together
            // for getDecryptCipher.
            byte[] iv = cipher.getIV();
            return new EncryptedData(enc, iv);
        } catch (GeneralSecurityException e) {
            Logger.d(e, "encrypt");
            return null;
        }
    }

    /**
     * @param iv       IV used for the encryption.
     * @param callback Can be null.
     */
    public Cipher getDecryptCipher(byte[] iv, final BiometricCallback callback) {
        return getCipher(Cipher.DECRYPT_MODE, iv, callback);
    }

    public Cipher getEncryptCipher() {
        // No callback is needed, because encrypt-mode invalidation is handled by the single retry.
        return getCipher(Cipher.ENCRYPT_MODE, null, null);
    }

    public boolean hasData() {
        try {
            KeyStore it = KeyStore.getInstance("AndroidKeyStore");
            it.load(null);
            // True only means the key alias exists. Any cipher request creates it, so this can be
            // true even when nothing was encrypted.
            return it.getKey("BIOMETRIC_LOGIN_KEY", null) != null;
        } catch (GeneralSecurityException | IOException e) {
            Logger.d(e, "hasData");
        }

        return false;
    }
}
