/*
 * Feeds one or two rating sections to a RecyclerSelector, and also supplies their tab titles to a
 * TabLayoutMediator. Position 0 is always a SimpleRatingSection. Position 1 is a RatingItemView
 * only when hasDetails is set. Item ids and view types both equal the position, so each view
 * holder finds its own section by index. The adapter caches the rating, comment, body and detail
 * values. updateRating and updateActivity rebind a section only when its inputs actually change,
 * and bind and bindView always pass the cached values to the sections.
 */
package app.activity.ui;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.core.ThemeColors;
import recycler.RecyclerSelector;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

import de.lorletec.api.modelnoproguard.activity.RatingDetailed;
import de.lorletec.core.model.useractivity.RatingActivityDetailed;
import de.lorletec.core.model.useractivity.UserActivity;
import de.mcshape.R;

import java.util.ArrayList;

public class RatingAdapter extends RecyclerSelector.AdapterBase<RatingSection, RatingAdapter.RatingViewHolder>
        implements TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Detail object passed to every section; it is replaced only by a non-null, unequal update in
     * updateRating.
     */
    public RatingDetailed detailedRating;
    public RatingCallback callback;
    public String body;
    public float bodyNum;
    public RatingActivityDetailed ratingDetail;
    public CharSequence comment;
    /**
     * Starts at 0, so updateRating with a value of 0 on a fresh adapter neither stores the comment
     * nor rebinds section 0.
     */
    public float ratingValue;
    public boolean hasDetails;

    public RatingAdapter(boolean hasDetails, ThemeColors colors, RatingCallback callback) {
        super(-1);

        setHasStableIds(true);
        this.callback = callback;
        this.hasDetails = hasDetails;
        if (hasDetails) {
            items = new ArrayList<>(2);
            items.add(new SimpleRatingSection(callback, colors));
            items.add(new RatingItemView(callback, colors));
        } else {
            items = new ArrayList<>(1);
            items.add(new SimpleRatingSection(callback, colors));
        }
    }

    /**
     * Returns null when there is no detail section; otherwise it reads the current values from the
     * RatingItemView at index 1.
     */
    public RatingActivityDetailed getDetailRating() {
        if (!hasDetails) return null;
        return ((RatingItemView) items.get(1)).getRatingDetails();
    }

    public float getSimpleRating() {
        return ((SimpleRatingSection)items.get(0)).getRating();
    }

    @Override
    public RatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type equals the position, so 0 gives the simple layout and 1 gives the details
        // layout.
        if (viewType == 0) {
            return new RatingViewHolder(parent, viewType, R.layout.activity_gym_details_rating_simple);
        } else {
            return new RatingViewHolder(parent, viewType, R.layout.activity_gym_details_rating_details);
        }
    }

    /**
     * Every section must be a RatingItemBase for this cast to succeed. The cached values are
     * copied first, so later binds use this activity's data.
     */
    public void setActivity(UserActivity activity) {
        this.ratingDetail = activity.bodyNumDetailed;
        this.body = activity.getBody();
        this.bodyNum = activity.getBodyNum();
        for (RatingSection r : items) {
            ((RatingItemBase)r).bindActivity(activity);
        }
    }

    public void applyRatingValue(int rating) {
        // Every section must also implement RatingCallback. An empty review text is passed along
        // with the rating.
        for (RatingSection r : items) {
            ((RatingCallback)r).onRatingChanged(rating, "");
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(getItem(position).titleRes);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void updateRating(RatingDetailed ratingObjUpdate, CharSequence comment, float ratingValue) {
        // Section 0 is rebound only when the value differs. For example, a second call with the
        // same 4.0 but a new comment keeps the old comment.
        if (ratingValue != this.ratingValue) {
            this.comment = comment;
            this.ratingValue = ratingValue;
            items.get(0).bind(detailedRating, this.ratingDetail, this.comment, this.ratingValue, body, bodyNum);
        }
        if (!hasDetails) {
            return;
        }
        if (ratingObjUpdate != null && !ratingObjUpdate.equals(detailedRating)) {
            this.detailedRating = ratingObjUpdate;
            items.get(1).bind(detailedRating, this.ratingDetail, this.comment, this.ratingValue, body, bodyNum);
        }
    }

    public void updateActivity(UserActivity activity) {
        // Rebinds section 0 when the numeric body or the body text differs from the cache. A null
        // activity changes nothing.
        if (activity != null && (activity.getBodyNum() != bodyNum
                || !EqualityUtils.stringsEqual(activity.getBody(), body))) {
            this.body = activity.getBody();
            this.bodyNum = activity.getBodyNum();
            items.get(0).bind(detailedRating, ratingDetail, this.comment, this.ratingValue, body, bodyNum);
        }
        if (!hasDetails) {
            return;
        }
        if (activity != null && activity.bodyNumDetailed != null && !activity.bodyNumDetailed.equals(this.ratingDetail)) {
            this.ratingDetail = activity.bodyNumDetailed;
            items.get(1).bind(detailedRating, ratingDetail, this.comment, this.ratingValue, body, bodyNum);
        }
    }

    public void release() {
        // Returns early on an empty list; otherwise every section releases its resources.
        if (EmptyUtils.isEmpty(items)) return;
        for (RatingSection s : items) {
            s.release();
        }
    }

    public class RatingViewHolder extends RecyclerSelector.BaseItemHolder<RatingSection> {

        public RatingViewHolder(ViewGroup parent, int pos, int layout) {
            super(parent, layout);
            // pos is the view type, which equals the section's index, so the holder binds that
            // section's views to the cached values once when it is created.
            RatingAdapter.this.items.get(pos).bindView(itemView, RatingAdapter.this.detailedRating,
                        RatingAdapter.this.ratingDetail, RatingAdapter.this.comment,
                        RatingAdapter.this.ratingValue, RatingAdapter.this.body, RatingAdapter.this.bodyNum);
            if (pos == 0) {
                // This one-shot listener removes itself on the first layout and reports the simple
                // section's measured height to the callback, if one is set.
                itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                               int oldTop, int oldRight, int oldBottom) {
                        itemView.removeOnLayoutChangeListener(this);
                        if (callback != null) callback.onHeightChanged(bottom - top);
                    }
                });
            }
        }

        @Override
        public void bind(RatingSection section, int pos) {
            section.bind(RatingAdapter.this.detailedRating, ratingDetail, comment, ratingValue, body, bodyNum);
        }
    }
}
