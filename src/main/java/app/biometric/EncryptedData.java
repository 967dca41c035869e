/*
 * Holds the ciphertext and the GCM IV from the same encryption, named enc and iv for Gson;
 * decryption needs both.
 */
package app.biometric;

import com.google.gson.annotations.SerializedName;

public class EncryptedData {

    @SerializedName("enc")
    public byte[] enc;
    @SerializedName("iv")
    public byte[] iv;

    public EncryptedData(byte[] enc, byte[] iv) {
        this.enc = enc;
        this.iv = iv;
    }
}
