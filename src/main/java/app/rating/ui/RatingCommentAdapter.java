/*
 * A StreamAdapter for rating comments, where view types 0 and 4 get a holder that also shows a
 * star rating bar. addOrUpdateRating edits an existing row of the same user in place, or inserts a
 * new row just below the header. Each time a rating row binds its extras, the supplied refresh
 * task is removed from and then re-posted to the supplied handler, so rapid binds leave one
 * pending run instead of many.
 */
package app.rating.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.comments.StreamAdapter;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;

import recycler.RecyclerSelector;

import app.feed2.DateFormatter;
import app.ui.EmptyUtils;
import app.session.UserSession;

public class RatingCommentAdapter extends StreamAdapter {


    private Runnable refreshTask;
    private Handler callbackHandler;

    /**
     * hasHeader is set to true here, which makes addOrUpdateRating insert new rows at index 1
     * rather than 0.
     */
    public RatingCommentAdapter(Activity activity, UserSession userSession, String likeCountLabel, StreamActionListener listener, Runnable callback, Handler handler) {
        super(R.layout.activity_gym_details_comment_item, activity, userSession, listener);
        this.expandableText = true;
        this.hasHeader = true;
        this.currentUserId = likeCountLabel;
        this.refreshTask = callback;
        this.callbackHandler = handler;
    }

    @Override
    public RecyclerSelector.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0 and 4 both use the rating holder with the parent's layoutRes. Any other
        // type is built by StreamAdapter.
        switch (viewType){
            case 0:
            case 4:
                return new RatingCommentViewHolder(parent, layoutRes, viewType);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * The userId of profile must be non-null, because equals is called on it. Only the first row
     * with a matching userId is updated. For example, with rows [header, A, B] and no match for
     * user C, the new row goes to index min(1, 3) = 1, which gives [header, C, A, B]. With an
     * empty list, it goes to min(1, 0) = 0.
     */
    public void addOrUpdateRating(UserProfile profile, UserActivity rating, DateFormatter formatter){
        // check if there are old ratings

        if(!EmptyUtils.isEmpty(items)){
            for (int i = 0; i < items.size(); i++) {
                StreamItem item = items.get(i);

                if(profile.userId.equals(item.userId))
                {
                    // replace the body/comment and update the rating
                    item.commentSpanned = item.comment = rating.getBody();
                    item.rate = rating.getBodyNum();
                    // Only this row is rebound. Returning here stops a second row from being added
                    // for the same user.
                    notifyItemChanged(i);
                    return;
                }
            }
        }

        // No row exists yet for this user, so a fresh item is filled from the profile and the
        // rating.
        StreamItem item = new StreamItem();
        item.fillRating(profile, rating, formatter);
        // add newest on top, below the header (the list's first item is its placeholder once loaded)
        items.add(Math.min(hasHeader ? 1 : 0, items.size()), item);
        // A full refresh, because inserting on top shifts every existing position.
        notifyDataSetChanged();
    }


    public class RatingCommentViewHolder extends VideoItemHolder{

        RatingBar ratingBar;
        ViewGroup rootView;

        @SuppressLint("ClickableViewAccessibility")
        public RatingCommentViewHolder(ViewGroup root, int layoutId, int type) {
            super(root, layoutId, type);
            ratingBar = itemView.findViewById(R.id.rating);
            rootView = itemView.findViewById(R.id.root0);

            // Without a listener there is nothing to report, so no touch hook is installed.
            if(listener != null)
                ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A press is reported on ACTION_DOWN only. Every path returns false, so
                        // the RatingBar still gets the event and handles it as usual.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                listener.onItemPressed(v, getItem(RatingCommentViewHolder.this));
                                return false;
                        }

                        return false;
                    }
                });
        }


        @Override
        protected void onBindExtras() {

            // Removing before posting keeps at most one copy of refreshTask queued on this handler
            // from these binds.
            if( (callbackHandler != null) ) {
                callbackHandler.removeCallbacks(refreshTask);
                callbackHandler.post(refreshTask);
            }
        }

        @Override
        public void bind(StreamItem item, int pos) {
            // With likes greater than 0, the label gets the count and the accent colour, for
            // example 3 likes gives "label (3)". Otherwise it shows the bare label in the inactive
            // colour. Header and comment parts are then bound by the parent.
            ratingBar.setRating(item.rate);
            // likes count with background
            if(item.likes > 0) {
                likeButton.setText(likeLabel + " (" + item.likes + ")");
                likeButton.setTextColor(accentColor);
            } else {
                likeButton.setText(likeLabel);
                likeButton.setTextColor(inactiveColor);
            }
            bindHeader(item);
            bindComments(item);
        }
    }

}
