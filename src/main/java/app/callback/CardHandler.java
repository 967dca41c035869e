package app.callback;

import android.content.Context;
import android.view.View;

/**
 * Readiness check, view binding to a root, and the accent and primary tints of views.
 */
public interface CardHandler {
    boolean isReady();
    void bindView(View root);
    void applyAccentTint(Context ctx, Object... views);
    void applyPrimaryTint(Context ctx, Object... views);
}
