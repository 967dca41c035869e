package app.activity.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.lorletec.api.modelnoproguard.activity.RatingDetailed;
import de.lorletec.core.model.useractivity.RatingActivityDetailed;

/**
 * Base for a rating page shown as a tab. titleRes is a string resource used as the tab label, and
 * flags are stored for subclasses. The hooks below do nothing, and subclasses override the ones
 * they need.
 */
public class RatingSection {
    public View itemView;
    public boolean attached;
    public int titleRes;
    public int flags;

    public RatingSection(int title, int flags) {
        titleRes = title;
        this.flags = flags;
    }

    protected void inflateView(LayoutInflater inflater) {}
    public void bindView(View itemView, RatingDetailed ratingObj, RatingActivityDetailed ratingDetail,
                     CharSequence comment, float ratingToApply, String body, float bodyNum) {}
    public void bind(RatingDetailed ratingObj, RatingActivityDetailed ratingDetail,
                     CharSequence comment, float ratingToApply, String body, float bodyNum) {}
    public void release() {}

    /**
     * Inflates lazily, only while itemView is null. This relies on inflateView assigning itemView;
     * otherwise null is returned.
     */
    public View getView(LayoutInflater inflater) {
        if (itemView == null) {
            inflateView(inflater);
        }
        return itemView;
    }

    /**
     * Takes the container's first child as this section's view. An empty container leaves itemView
     * null.
     */
    public void attachView(ViewGroup container) {
        itemView = container.getChildAt(0);
    }
}
