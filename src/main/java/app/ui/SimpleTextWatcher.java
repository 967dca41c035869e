package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for callers that only react once the text has changed: they implement
 * afterTextChanged; the before and during callbacks need nothing.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do before a change
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // the changed text is handled in afterTextChanged
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
