package player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

/**
 * The overlay of a livestream's player: the watched badge, the join/leave button and the members
 * list shown over the video, faded out a while after the last touch once the stream plays. In
 * landscape the player fills the screen and the texts below it are hidden; back leaves that mode.
 */
public class PlayerControls {

    /** how long the overlay stays after the last touch */
    private static final long HIDE_DELAY_MS = 3000L;

    private final Activity activity;
    private final Handler handler;
    private final View watchedView;
    private final View usersList;
    private final View leave;
    private final View[] pageViews;
    private final View fullscreenContent;
    private final int controllerHeight;

    private boolean watched;
    private boolean ready;
    private boolean wide;
    private final boolean fullscreen;

    private final Runnable hideRunnable = this::hide;

    /**
     * leave may be null when the screen offers no join/leave (or watched) button.
     */
    public PlayerControls(Activity activity, boolean watched, View watchedView, View layout, View usersList, Handler handler,
                          View player, View leave, int controllerHeight, View fullscreenContent, View nonFullscreenViews,
                          View title, View description, View date) {
        this.activity = activity;
        this.watched = watched;
        this.watchedView = watchedView;
        this.usersList = usersList;
        this.handler = handler;
        this.leave = leave;
        this.controllerHeight = controllerHeight;
        this.fullscreenContent = fullscreenContent;
        this.pageViews = new View[]{nonFullscreenViews, title, description, date};
        this.fullscreen = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // a touch on the video brings the overlay back
        player.setOnTouchListener((v, event) -> {
            show();
            return false;
        });
        applyMode();
        show();
    }

    private void applyMode() {
        for (View v : pageViews) {
            if (v != null) {
                v.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            }
        }
        if (fullscreenContent != null) {
            fullscreenContent.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        }
        // in fullscreen the members list sits above the player's controller
        usersList.setPadding(usersList.getPaddingLeft(), usersList.getPaddingTop(), usersList.getPaddingRight(),
                fullscreen ? controllerHeight : 0);
        if (fullscreen) {
            // a portrait video keeps the screen upright, any other fills it sideways
            activity.setRequestedOrientation(wide ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Shows the overlay; once the stream plays it fades out again after a while.
     */
    public void show() {
        handler.removeCallbacks(hideRunnable);
        watchedView.setVisibility(watched ? View.VISIBLE : View.GONE);
        for (View v : new View[]{watchedView, leave, usersList}) {
            if (v != null) {
                v.animate().cancel();
                v.setAlpha(1f);
            }
        }
        if (ready) {
            handler.postDelayed(hideRunnable, HIDE_DELAY_MS);
        }
    }

    private void hide() {
        for (View v : new View[]{watchedView, leave, usersList}) {
            if (v != null) {
                v.animate().alpha(0f).setDuration(300).start();
            }
        }
    }

    /** Seeking keeps the overlay up for another while. */
    public void onSeek() {
        show();
    }

    /** The stream is prepared: from now on the overlay hides itself. */
    public void setReady(boolean ready) {
        this.ready = ready;
        show();
    }

    /** true for a portrait video (higher than wide) */
    public void setWide(boolean wide) {
        if (this.wide == wide) {
            return;
        }
        this.wide = wide;
        applyMode();
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
        show();
    }

    /**
     * In fullscreen, back turns the screen upright again instead of closing it.
     *
     * @return true when back was used here
     */
    public boolean handleBackPressed() {
        if (!fullscreen) {
            return false;
        }
        handler.removeCallbacks(hideRunnable);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }
}
