package app.callback;

import android.content.Context;
import android.view.View;

/**
 * Readiness check, view binding to a root, and show2 with extras.
 */
public interface CardHandler {
    boolean isReady();
    void bindView(View root);
    void show2(Context waitOnMainThread, Object... extra);
}
