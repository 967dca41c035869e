package de.lorletec.ui.comments;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.ui.home.model.StreamItem;

/**
 * Plays or pauses video rows as the list scrolls, by the fraction of each player on screen.
 * Registered as a touch listener only so it can see drags.
 */
public class AutoPlayScrollListener extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {

    /**
     * Fraction of the player that must be visible; playback needs strictly more than this.
     */
    public float visibilityThreshold;

    private LinearLayoutManager layoutManager;

    private boolean interacting;
    private boolean userDragging;
    private boolean horizontal;
    private boolean skipFirstItem;
    private boolean skipSpecialItems;

    // arrays for storing locations of items
    // and the recycler on screen
    private int[] itemLocation;
    private int[] listLocation;

    public int screenWidth;
    public int screenHeight;

    /**
     * Screen size is read once here; the public fields can be overwritten later.
     */
    public AutoPlayScrollListener(Activity activity, LinearLayoutManager layoutManager, boolean skipFirstItem, boolean skipSpecialItems, boolean smallThreshold) {
        this.layoutManager = layoutManager;

        this.itemLocation = new int[2];
        this.listLocation = new int[2];
        this.skipFirstItem = skipFirstItem;
        this.skipSpecialItems = skipSpecialItems;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        this.screenHeight = dm.heightPixels;
        this.screenWidth = dm.widthPixels;
        updateThreshold(smallThreshold);
    }

    public void updateThreshold(boolean smallThreshold) {
        if (smallThreshold) { // allow at least 3/4 of video to be displayed
            visibilityThreshold = 0.75f;
        } else { // allow at least half
            visibilityThreshold = 0.5f;
        }
    }

    /**
     * Once set, move events mark the user as dragging, and onScrolled then does nothing.
     */
    public void pause() {
        // change flag to true for user interaction so that we can ignore
        // any scroll events for recycler view
        interacting = true;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        // track dragging while interaction is enabled; never intercept
        userDragging = interacting && event.getActionMasked() == MotionEvent.ACTION_MOVE;
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
        // not interested in touch event
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // not interested in this event
    }

    /**
     * One-way switch: x coordinates and screenWidth are used from then on.
     */
    public void setHorizontal() {
        horizontal = true;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // don't bother proceeding
        // if layoutManager is not set
        if (layoutManager == null) return;

        // skip updates while the user is dragging the list
        if (userDragging) return;

        // getting the range of items that are being shown on screen
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        boolean listMeasured = false;
        // start position of the list on screen, measured once per pass
        int listStart = 0;

        // Inclusive range, so the last visible position is checked too.
        for(int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if(skipFirstItem && i == 0) continue;
            // Assumes the adapter is a StreamAdapter; any other adapter throws ClassCastException.
            StreamItem item = ((StreamAdapter)rv.getAdapter()).getItem(i);
            // view type 1001 is skipped when skipSpecialItems is set
            if (item != null && !item.isComment && !(skipSpecialItems && item.viewType == 1001)) {
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                if (holder instanceof StreamAdapter.VideoItemHolder) {
                    // make sure to only play active videos when component on screen
                    StreamAdapter.VideoItemHolder vh = ((StreamAdapter.VideoItemHolder)holder);
                    // Rows without an item, without play permission or without a player view are
                    // left as they are.
                    if (vh.item == null || !vh.item.allowPlayVideoOnStream() || vh.videoView == null) continue;

                    vh.videoView.getLocationOnScreen(itemLocation);
                    int showSize, playerStart, playerSize;
                    if (horizontal) {
                        showSize = screenWidth;
                        playerStart = itemLocation[0];
                        playerSize = vh.videoView.getWidth();
                    } else {
                        showSize = screenHeight;
                        playerStart = itemLocation[1];
                        playerSize = vh.videoView.getHeight();
                    }
                    int playerEnd = playerStart + playerSize;
                    // A player starting past the screen edge is skipped without being paused.
                    if (playerStart > showSize) {
                        continue;
                    }

                    // start position of the list on screen
                    if (!listMeasured) {
                        rv.getLocationOnScreen(listLocation);
                        if (horizontal) {
                            listStart = listLocation[0];
                        } else {
                            listStart = listLocation[1];
                        }
                        listMeasured = true;
                    }

                    // A player that ends before the list starts is paused.
                    if (playerEnd < listStart) {
                        vh.setPlaying(false, false);
                        continue;
                    }
                    vh.updateSoundIcon();

                    // fraction of the video player showing on screen
                    float playerVisible;
                    // A zero-size player never reaches a division here: the checks above skip it
                    // or it counts as fully visible.
                    if (playerStart < listStart) { // item above top of screen
                        // e.g. start 100, list start 200, size 400: end 500, (500 - 200) / 400 =
                        // 0.75.
                        playerVisible = (playerEnd - listStart) / (float) playerSize;
                    } else if (playerEnd <= showSize) { // item fully inside screen
                        playerVisible = 1.0f;
                    } else { // item below bottom of screen
                        // e.g. screen 1920, start 1600, size 400: (1920 - 1600) / 400 = 0.8.
                        playerVisible = (showSize - playerStart) / (float) playerSize;
                    }

                    // With threshold 0.75, exactly 0.75 visible does not play.
                    vh.setPlaying(playerVisible > visibilityThreshold, false);
                }
            }
        }
    }
}
