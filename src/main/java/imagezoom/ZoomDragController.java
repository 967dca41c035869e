/*
 * Runs a small state machine on the target's touch stream. A first finger moves it from
 * GESTURE_NONE to GESTURE_STARTED, and a second finger moves it to GESTURE_TRACKING, which calls
 * beginGesture to hide the target and put a bitmap copy over a backdrop through the OverlayHost.
 * While tracking, ACTION_MOVE drags the copy and the ScaleGestureDetector scales it between 1 and
 * 5, darkening the backdrop as it grows. Lifting a finger or a cancel starts animateBack, whose
 * endAction removes the overlays, shows the target again and resets the gesture state. release
 * detaches the controller and drops its references.
 */
package imagezoom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * Attaches two-finger gesture recognition (scale and drag) to the target view.
 * A copy of the view is shown in an overlay where it can be zoomed and dragged;
 * on release the copy animates back to the original position.
 */

class ZoomDragController implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    private View target;
    private OverlayHost host;
    private View backdrop;
    private ImageView overlayView;

    /**
     * Pointer states: no finger down, one finger down, or two fingers down with the overlay shown.
     */
    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_STARTED = 1;
    private static final int GESTURE_TRACKING = 2;
    private int gestureState;

    private ScaleGestureDetector scaleDetector;
    /**
     * Pinch factor for the current scale gesture, kept within 1 to 5 and reset to 1 when the
     * gesture ends.
     */
    private float scale;

    /**
     * dragOffset is the pointer position when tracking began, originalPosition is the target's
     * on-screen location, and dragStart is reused to hold the overlay's next position.
     */
    private PointF dragStart = new PointF();
    private PointF dragOffset = new PointF();
    private Point originalPosition = new Point();

    private Interpolator interpolator;
    /**
     * Set while the copy animates back; onTouch swallows every event until endAction clears it.
     */
    private boolean animatingBack = false;

    private Runnable endAction = new Runnable() {
        @Override
        public void run() {
            // controller might have been released already
            if (target == null) return;
            host.removeOverlay(backdrop);
            host.removeOverlay(overlayView);
            target.setVisibility(View.VISIBLE);
            overlayView = null;
            dragStart = new PointF();
            dragOffset = new PointF();
            animatingBack = false;
            gestureState = GESTURE_NONE;
            host.showSystemUi();
        }
    };

    ZoomDragController(Activity activity, final View newTarget, OverlayHost overlayHost) {
        target = newTarget;
        gestureState = GESTURE_NONE;
        scale = 1f;
        interpolator = new AccelerateDecelerateInterpolator();
        scaleDetector = new ScaleGestureDetector(activity, this);
        host = overlayHost;
        newTarget.setOnTouchListener(this);
    }

    /**
     * Walks every ancestor up to the root, asking each not to intercept the touch stream.
     */
    private void lockParentIntercept(ViewParent vp) {
        vp.requestDisallowInterceptTouchEvent(true);
        if (vp.getParent() != null) {
            lockParentIntercept(vp.getParent());
        }
    }

    private void animateBack() {
        // Nothing to animate without an overlay; the copy glides back to originalPosition at scale
        // 1 before endAction runs.
        if (overlayView == null) return;
        animatingBack = true;
        ViewPropertyAnimator animator = overlayView.animate();
        animator.x(originalPosition.x).y(originalPosition.y).scaleX(1f).scaleY(1f).setInterpolator(interpolator).withEndAction(endAction).start();
    }

    /**
     * Maps scale to backdrop darkness. At scale 2 the alpha is (1/4)*2 = 0.5, which becomes 127
     * after scaling to 255 and truncation; from scale 2.5 on, the 0.75 cap holds and gives 191.
     */
    private void updateBackdropAlpha(float scale) {
        final float MAX_ALPHA = 0.75f;
        final float MAX_SCALE = 5f;
        float alpha = ((scale - 1f) / (MAX_SCALE - 1f)) * 2f; // doubled so the backdrop darkens quickly
        alpha = Math.min(MAX_ALPHA, alpha); // the backdrop never gets fully opaque
        alpha *= 255f; // argb uses a 0..255 range instead of float (0..1)
        int color = Color.argb((int)alpha, 0, 0, 0);
        backdrop.setBackgroundColor(color);
    }

    private void beginGesture() {
        // controller might have been released already
        if (target == null) return;
        overlayView = new ImageView(target.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(target.getWidth(), target.getHeight());
        overlayView.setLayoutParams(params);
        overlayView.setImageBitmap(ImageSize.captureBitmap(target));
        originalPosition = ImageSize.locationOf(target);
        overlayView.setX(originalPosition.x);
        overlayView.setY(originalPosition.y);
        // One backdrop view is created lazily and reused across gestures until release drops it.
        if (backdrop == null) {
            backdrop = new View(target.getContext());
        }
        backdrop.setBackgroundResource(0); // clear the color left from a previous gesture
        // The backdrop is added before the copy, so the copy is drawn above it.
        host.addOverlay(backdrop);
        host.addOverlay(overlayView);
        lockParentIntercept(target.getParent()); // so scrolling parents do not take over the drag
        target.setVisibility(View.INVISIBLE); // so user sees overlay instead
        host.hideSystemUi();
    }

    public void release() {
        // If a gesture is showing, its animation is cancelled and endAction runs at once, before
        // target is nulled, because endAction returns early once target is null.
        target.setOnTouchListener(null);
        if (overlayView != null) {
            overlayView.animate().cancel();
            endAction.run();
        }
        target = null;
        scaleDetector = null;
        host = null;
        backdrop = null;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (overlayView == null) return false;
        scale *= detector.getScaleFactor();
        if (Float.isNaN(scale)) return false;
        // Factors multiply across events and the result is clamped: a scale of 4 times a factor of
        // 1.5 gives 6, which is stored as 5.
        scale = Math.max(1f, Math.min(scale, 5f));
        overlayView.setScaleX(scale);
        overlayView.setScaleY(scale);
        updateBackdropAlpha(scale);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // scaling only starts once beginGesture has created the overlay
        return overlayView != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scale = 1f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // After release the detector is null, and touches pass through unhandled.
        if (scaleDetector == null) return false;
        if (animatingBack) return true; // ignore any touches during animation
        if (ev.getPointerCount() > 2) return true; // only allow two fingers
        scaleDetector.onTouchEvent(ev); // let the scale detector see every event
        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                switch (gestureState) {
                    case GESTURE_NONE:
                        gestureState = GESTURE_STARTED;
                        // The first finger's down event is left unconsumed by returning false.
                        return false;
                    case GESTURE_STARTED:
                        gestureState = GESTURE_TRACKING;
                        // The second finger's down event sets dragOffset, the base for every later
                        // move.
                        ImageSize.recordPosition(dragOffset, ev);
                        beginGesture();
                        break;
                    default:
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (gestureState) {
                    case GESTURE_STARTED:
                        // Lifting the only finger returns to GESTURE_NONE without touching any
                        // overlay.
                        gestureState = GESTURE_NONE;
                        return false;
                    case GESTURE_TRACKING:
                        // Any finger lifted while tracking, or a cancel, sends the copy back; the
                        // state is reset only in endAction.
                        animateBack();
                        break;
                    default:
                        break;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (gestureState == GESTURE_TRACKING) {
                    // New position = current pointer - dragOffset + originalPosition; with
                    // original (100,200), offset (50,60) and pointer (80,90), the copy moves to
                    // (130,230).
                    ImageSize.recordPosition(dragStart, ev);
                    dragStart.x -= dragOffset.x;
                    dragStart.y -= dragOffset.y;
                    dragStart.x += originalPosition.x;
                    dragStart.y += originalPosition.y;
                    overlayView.setX(dragStart.x);
                    overlayView.setY(dragStart.y);
                }
                break;
            default:
                break;
        }
        return true;
    }

}
