package de.lorletec.common.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limiting type input to have only XX decimal places.
 * Set an instance as changed listener to your EditText and type.
 */
public class DecimalDigitsWatcher implements TextWatcher {

    private final int maxDecimals;
    private boolean updating = false, deleting = false;

    public DecimalDigitsWatcher(int places) {
        maxDecimals = places;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Deletions are never trimmed, so the user can freely remove digits.
        deleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // updating stops re-entry, since s.delete below fires this watcher again.
        if (updating || deleting) {
            return;
        }

        int len = s.length();
        if (len == 0) {
            updating = false;
            return;
        }

        updating = true;

        String str = s.toString();

        int dotIndex = str.indexOf(".");
        // A leading dot (dotIndex == 0) is left alone. With 2 places, "3.14159" is cut to "3.14".
        if (dotIndex > 0) {
            String dec = str.substring(dotIndex + 1);
            if (dec.length() > maxDecimals) {
                s.delete(dotIndex + 1 + maxDecimals, len);
            }
        }

        updating =  false;
    }
}
