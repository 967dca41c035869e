/*
 * Hosts zoom overlays in the activity's window decor view and keeps one ZoomDragController per
 * attached view. attach creates the controller, which installs itself as the view's touch
 * listener. detach looks the controller up, removes it and calls release, so its overlay and
 * listener go away. While a gesture runs, the controller calls back into addOverlay,
 * removeOverlay, hideSystemUi and showSystemUi.
 */
package imagezoom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.ui.EmptyUtils;

public class ZoomOverlayManager implements OverlayHost {

    private ViewGroup decorView;
    private Activity activity;
    private HashMap<View, ZoomDragController> controllers;

    public ZoomOverlayManager(Activity activity) {
        this.activity = activity;
        decorView = (ViewGroup) activity.getWindow().getDecorView();
    }

    @Override
    public void addOverlay(View v) {
        decorView.addView(v);
    }

    @Override
    public void showSystemUi() {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void hideSystemUi() {
        // Hides the navigation and status bars while keeping the layout stable.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(flags);
    }

    @Override
    public void removeOverlay(View v) {
        decorView.removeView(v);
    }

    /**
     * Attaches drag-zoom behavior to imageView.
     *
     * @param imageView The target image view to attach gesture recognition to.
     */
    public void attach(View imageView) {
        // The map is created on the first attach; until then detach returns at once.
        if (controllers==null) {
            controllers=new HashMap<>();
        }
        ZoomDragController controller = new ZoomDragController(activity, imageView, this);
        controllers.put(imageView, controller);
    }

    /**
     * Removes gesture recognition behavior from imageView.
     *
     * @param imageView The image view to remove gesture recognition from.
     */
    public void detach(View imageView) {
        if (EmptyUtils.isEmpty(controllers)) return;
        ZoomDragController controller = controllers.remove(imageView);
        if (controller != null) {
            controller.release();
        }
    }

}
