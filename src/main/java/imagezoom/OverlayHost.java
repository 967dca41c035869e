/*
 * Lets a zoom controller add or remove overlays and toggle the system UI.
 */
package imagezoom;

import android.view.View;

interface OverlayHost {
    void addOverlay(View v);
    void hideSystemUi();
    void showSystemUi();
    void removeOverlay(View v);
}
