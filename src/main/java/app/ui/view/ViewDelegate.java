package app.ui.view;

import android.view.View;

/**
 * Receives the view creation and lifecycle calls of a fragment.
 */
public interface ViewDelegate {

    /**
     * PermissionFragment calls start and stop only after camera permission is granted.
     */
    View getView();
    void start();
    void stop();

    void onDestroy();
}
