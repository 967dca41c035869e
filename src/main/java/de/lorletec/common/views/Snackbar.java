package de.lorletec.common.views;

import android.view.View;

/**
 * A hint shown at the bottom of the screen that holds the given view (e.g. the password rules
 * while the password field has the focus), on Material's snackbar. The duration is Material's:
 * 0 for long, or a time in milliseconds.
 */
public class Snackbar {

    private final com.google.android.material.snackbar.Snackbar snackbar;

    private Snackbar(com.google.android.material.snackbar.Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * Shows the text at once; the returned hint can be dismissed early.
     */
    public static Snackbar make(int textResId, View view, int duration) {
        com.google.android.material.snackbar.Snackbar s =
                com.google.android.material.snackbar.Snackbar.make(view, textResId, duration);
        s.show();
        return new Snackbar(s);
    }

    public void dismiss() {
        snackbar.dismiss();
    }
}
