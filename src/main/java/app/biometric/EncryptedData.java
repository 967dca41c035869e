package app.biometric;

import ob.c_2;

public class EncryptedData {

    /**
     * enc can only be decrypted with the iv from the same encrypt call.
     */
    @c_2("enc")
    public byte[] enc;
    @c_2("iv")
    public byte[] iv;

    public EncryptedData(byte[] enc, byte[] iv) {
        this.enc = enc;
        this.iv = iv;
    }
}
