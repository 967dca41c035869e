/*
 * Lets a single view be dragged sideways and dismissed, fading it as it moves. onTouch records the
 * press, decides on a move whether the gesture is a horizontal swipe, moves and fades the view
 * while swiping, and on release either animates it off screen or back to rest. After the dismiss
 * animation, performDismiss restores the view and calls onDismiss with the token. The velocity
 * tracker exists only between a press that canDismiss allows and the matching release or cancel,
 * and the other cases check it first.
 */
package de.lorletec.common.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener to remove a view by swiping it from left to right or right to left
 */
public class SwipeToDismissTouchListener implements View.OnTouchListener {

    private DismissCallbacks callbacks;
    private Object token;
    private View view;

    public SwipeToDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // The fling threshold is the system minimum scaled by 16, so only fast flicks dismiss
        // without a long drag.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // Dismiss and return animations use the platform's short animation time.
        animationDuration = view.getContext().getResources().
                getInteger(android.R.integer.config_shortAnimTime);

        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
    }


    /**
     * The interface for callbacks to SwipeToDismissTouchListener.
     */
    public interface DismissCallbacks {
        /**
         * Called to determine whether the view with the given token can be dismissed.
         */
        boolean canDismiss(Object token);

        /**
         * Called when the view has been swiped away.
         *
         * @param view  The dismissed view.
         * @param token The token passed to the listener.
         */
        void onDismiss(View view, Object token);
    }

    // Fixed properties
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;

    // Transient properties
    private float downX;
    private float downY;
    private boolean swiping;
    private int slopOffset;
    private VelocityTracker velocityTracker;
    private float dragDelta;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shifts the event by the drag distance from the last move, offsetting the view's own
        // translation so coordinates stay near where the gesture started.
        event.offsetLocation(dragDelta, 0);

        // The width is read on the first touch, when the view is laid out; the initial value 1
        // keeps the divisions below from dividing by zero.
        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();

                // When the view may not be dismissed no tracker is created, and the later cases
                // then break out without acting.
                if (callbacks.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // The press is always consumed so this listener keeps receiving the rest of the
                // gesture.
                return true;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                view.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);
                velocityTracker.recycle();
                velocityTracker = null;
                dragDelta = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                float dx = event.getX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float vX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(vX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag past half the width dismisses in the drag direction; with a 400px view,
                // dx of 250 passes 200 and goes right, dx of -150 does not.
                if (Math.abs(dx) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = dx > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (vX < 0) == (dx < 0);
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss) {
                    // dismiss
                    view.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    performDismiss();
                                }
                            });
                } else if (swiping) {
                    // cancel
                    view.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                // Resetting these fields gives the next gesture a clean start; cancel does the
                // same after animating back.
                velocityTracker.recycle();
                velocityTracker = null;
                dragDelta = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(event);
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                // Becomes a swipe once the horizontal distance exceeds the touch slop and the
                // vertical distance is under half of it.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // Subtracted from the translation so the view starts moving from zero at the
                    // slop edge; with a slop of 16 and deltaX of 20 it is moved 4px.
                    slopOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                    // Stops the parent, such as a scrolling list, from taking over the gesture.
                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancel the view's own touch handling
                    @SuppressLint("Recycle")
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    // A copy of the event turned into a cancel lets the view drop its pressed or
                    // click state.
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    dragDelta = deltaX;
                    view.setTranslationX(deltaX - slopOffset);

                    // Opacity falls linearly to zero at half the width; deltaX 100 on a 400px view
                    // gives 1 - 200/400 = 0.5.
                    view.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    return true;
                }
                break;
            }
        }
        // Every event is consumed, including those ignored above.
        return true;
    }

    /**
     * This method is called when the listener is detected to dismiss the View.
     */
    private void performDismiss() {
        // Reset view states
        view.setAlpha(1);
        // The view is restored before the callback so it looks normal if it is reused or kept.
        view.setTranslationX(0);

        view.animate().setListener(null);

        // Send call back
        callbacks.onDismiss(view, token);
    }
}
