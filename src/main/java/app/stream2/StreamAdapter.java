/*
 * Extends the shared stream adapter with themed like colors and icons, a separate row type for
 * import activities, and extra view-type codes for shares, Mibenix activities and workouts. The
 * four-argument constructor sets up the base adapter, the avatar URL and the sync flags. The
 * seven-argument constructor adds the header, expansion and flat-list settings. loadColors reads
 * likeStyle, which is set through StreamAdapterBinder, so likeStyle must be assigned before colors
 * load. Import rows use ImportViewHolder, which runs the base bind and action binding before
 * ImportResultBinder fills the result section.
 */
package app.stream2;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.profile.model.BodyAnalysis;
import de.lorletec.api.model.StreamItemType;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.news.News;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;
import app.profile.fields.ProfileField;
import recycler.RecyclerSelector;
import resources.ColorResolver;
import app.session.UserSession;
import app.stream.StreamItemClickListener;
import app.stream.StreamMode;
import app.core.ThemeColors;
import app.ui.TintUtils;
import app.workout.model.SyncFlags;

public class StreamAdapter extends de.lorletec.ui.comments.StreamAdapter {

    /**
     * Theme colors for likes. When isReady() is false, the fixed streams_primary resources are
     * used instead.
     */
    ThemeColors likeStyle;

    /**
     * Text color of the like label when the item is not liked.
     */
    private int likeColor;
    /**
     * Text color of the like label when the item is liked.
     */
    private int likedColor;
    private final SyncFlags syncFlags;

    public StreamAdapter(Activity act, UserSession userSession, StreamActionListener listener, UserProfile userProfile, boolean highlight, boolean addCompact, boolean disableAction) {
        this(act, userSession, listener, userProfile);

        // These are set after the chained constructor, so they override whatever the base set.
        hasHeader = highlight;
        expandEnabled = !disableAction;
        flatList = addCompact;
    }

    @Override
    protected void loadColors(Context context) {

        likeColor = ContextCompat.getColor(context, R.color.primary_text);
        inactiveColor = ContextCompat.getColor(context, R.color.color_inactive);

        if (!likeStyle.isReady()) {
            primaryTint = ColorStateList.valueOf(primaryColor = ContextCompat.getColor(context, R.color.streams_primary));
            likedColor = ContextCompat.getColor(context, R.color.streams_primary);
            accentColor = ContextCompat.getColor(context, R.color.streams_primary);
            likedDrawable = TintUtils.tintDrawableFromRes(R.drawable.ic_action_favorite, R.color.streams_primary, context);
            likeDrawable = TintUtils.tintDrawableFromRes(R.drawable.ic_action_favorite, R.color.secondary_text, context);
        } else {
            // With a ready theme, the accent color drives the primary, liked and accent colors,
            // and the unliked icon keeps the drawable's own color.
            primaryTint = ColorStateList.valueOf(primaryColor = likeStyle.accentColor);
            likedColor = primaryColor;
            accentColor = primaryColor;
            likedDrawable = TintUtils.tintDrawable(ColorResolver.getDrawable(context, R.drawable.ic_action_favorite), primaryColor);
            likeDrawable = ColorResolver.getDrawable(context, R.drawable.ic_action_favorite);
        }
        // setCompoundDrawablesRelative uses the drawable's existing bounds, so without these calls
        // the icons would have empty bounds and not show.
        likedDrawable.setBounds(0, 0, likedDrawable.getIntrinsicWidth(), likedDrawable.getIntrinsicHeight());
        likeDrawable.setBounds(0, 0, likeDrawable.getIntrinsicWidth(), likeDrawable.getIntrinsicHeight());
    }

    @Override
    protected void setCompoundIcon(TextView like, TextView likeCount, StreamItem item) {
        if (like == null) {
            return;
        }

        // The text and color go on the like label, while the icon goes at the start of the count
        // label. likeCount must therefore be non-null whenever like is.
        if (item.isLiked) {
            like.setText("Liked");
            like.setTextColor(likedColor);
            likeCount.setCompoundDrawablesRelative(likedDrawable, null, null, null);
        } else {
            like.setText(R.string.like);
            like.setTextColor(likeColor);
            likeCount.setCompoundDrawablesRelative(likeDrawable, null, null, null);
        }
    }

    @Override
    public RecyclerSelector.BaseViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // Type 3 is the import code returned by getBaseViewType.
        if (itemType == 3) {
            return new ImportViewHolder(parent, R.layout.view_item_stream_import);
        } else {
            return super.onCreateViewHolder(parent, itemType);
        }
    }

    @Override
    protected int getBaseViewType(StreamItem item) {
        StreamItemType type = item.itemType;
        if (type != null) {
            switch (type) {
                case import_runtastic:
                case import_gfit:
                case import_hkit:
                    return 3;
            }
        } else if (ActivityType.SHARE.equals(item.type)) {
            if (item.mTarget instanceof News) {
                return 8;
            }
            if (item.mTarget instanceof BodyAnalysis) {
                return 9;
            }
        } else if (ActivityType.MIBENIX.equals(item.type) ||
                ActivityType.ATTEND.equals(item.type) && item.mTarget instanceof Mibenix) {
            return 6;
        } else if (listType == StreamMode.details && ActivityType.WORKOUT.equals(item.type)) {
            return 11;
        }
        return 0;
    }

    @Override
    protected StreamItemClickListener createClickListener() {
        // Every call returns a new binder with its own cached views.
        return new ImportResultBinder();
    }

    public StreamAdapter(Activity act, UserSession userSession, StreamActionListener listener, UserProfile userProfile) {
        super(act, userSession, listener);
        if (userProfile != null) {
            userAvatar = userProfile.avatarUrl;
        }
        // Sync flags read from the app preferences using the gfit setting names.
        syncFlags = new SyncFlags(userSession.getAppPreferences().getPreferences(), ProfileField.gfitSettingNames());
    }

    public class ImportViewHolder extends StreamItemHolder {

        /**
         * One binder per holder, so the views it caches belong to this holder's itemView.
         */
        private ImportResultBinder importBinder = new ImportResultBinder();

        public ImportViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bind(StreamItem item, int position) {
            super.bind(item, position);
            // Action binding runs with both flags false. ImportResultBinder runs last, so its
            // visibility settings are the final ones applied.
            bindActions(item, false, false);
            importBinder.onItemAction(item, itemView);
        }
    }
}
