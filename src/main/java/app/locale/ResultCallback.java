/*
 * Callback that receives an Intent result and its result code.
 */
package app.locale;

import android.content.Intent;

public interface ResultCallback {
    void handleResult(Intent data, int resultCode);
}
