/*
 * Undoes two nested Base64 encodings for input ending in "=", returns any other input unchanged,
 * and gives null if either decode fails.
 */
package app.ui;

import android.util.Base64;

public class Base64Utils {

    public static String decodeDoubleBase64(String string) {
        if (!string.endsWith("=")) return string;

        try {
            byte[] data = Base64.decode(string, Base64.DEFAULT);
            data = Base64.decode(data, Base64.DEFAULT);
            string = new String(data);

        } catch (Throwable ignored) {
            return null;
        }

        return string;
    }
}
