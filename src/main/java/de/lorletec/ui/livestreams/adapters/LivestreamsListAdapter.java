/*
 * Lists Livestream items, rendering entries flagged isCategory as category tiles and all others as
 * livestream cards, and forwards join, preview, favorite, watched and category-open actions to a
 * LivestreamActionListener. setItems keeps a copy of the full list in unfilteredList, because
 * opening a category replaces items with that category's children. For that reason updateFavorite
 * also searches the copy, so flags stay right for rows that are not on screen. A favorite or
 * watched toggle sets transactionActive and disables its control until updateFavorite or
 * updateWatched clears the flag and rebinds the row. setCompactMode switches the layout, the image
 * height and the click handling, but only holders created afterwards pick up the change.
 */
package de.lorletec.ui.livestreams.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.model.courses.Livestream;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.ArrayList;
import java.util.List;

import app.core.ThemeColors;
import app.feed2.DateFormatUtils;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import image.ImageSize;

public class LivestreamsListAdapter extends RecyclerSelector.AdapterBase<Livestream, RecyclerSelector.BaseItemHolder<Livestream>> {

    private RequestManager requestManager;
    private LivestreamActionListener listener;

    /**
     * Holds the list last passed to setItems, and it is not replaced when a category swaps items
     * for its children.
     */
    private List<Livestream> unfilteredList;

    /**
     * Tinted state-list backgrounds taken from the first upcoming-stream row, shared as templates
     * for later rows.
     */
    private StateListDrawable previewBackground;
    private StateListDrawable joinBackground;

    /**
     * Created lazily from a row's context on first use and then reused by every category row.
     */
    private Drawable starDrawable;
    private Drawable outlineStarDrawable;

    /**
     * The category whose image was tapped last, whose children are now in items.
     */
    private Livestream selectedLivestream;

    private ThemeColors theme;

    /**
     * Target size passed to Livestream.getThumb, which starts as screen width by
     * flexible_space_image_height and has its height replaced in compact mode.
     */
    private ImageSize imageSize;

    public boolean compactMode;

    public boolean showWatched;

    public LivestreamsListAdapter(Resources resources,
                                  Context context,
                                  ThemeColors theme,
                                  LivestreamActionListener listener) {
        super(R.layout.activity_livestreams_list_item);

        int w = ViewUtils.getScreenWidth(resources);
        int h = ViewUtils.getDimension(resources, R.dimen.flexible_space_image_height);

        imageSize = new ImageSize(w, h);

        this.theme = theme;
        this.listener = listener;

        this.requestManager = Glide.with(context);

        this.showWatched = true;
    }

    public void setCompactMode(Resources resources, LivestreamActionListener la) {
        // Only livestream holders read layoutRes, and only in their constructor, so rows already
        // inflated keep the old layout.
        this.layoutRes = R.layout.view_livestreams_company_fitness_list_item;
        // Keeps the screen-width image but shortens it to the news-height dimension for compact
        // rows.
        imageSize = new ImageSize(imageSize.width,
                ViewUtils.getDimension(resources, R.dimen.home_screen_news_height));
        this.compactMode = true;
        // Replaces the listener passed to the constructor, so from here on every action goes to
        // this one.
        listener = la;
    }

    /**
     * Keeps a copy of the unfiltered list.
     */
    @Override
    public void setItems(List<Livestream> list) {
        // A null or empty input still leaves a non-null empty copy, so updateFavorite can search
        // it safely. The super call still receives the original argument.
        if (EmptyUtils.isEmpty(list)) {
            unfilteredList = new ArrayList<>();
        } else {
            // This is a shallow copy, so for items set here a row object in items is the same
            // object as its entry in unfilteredList.
            unfilteredList = new ArrayList<>(list);
        }
        super.setItems(list);
    }

    @Override
    public int getItemViewType(int position) {
        Livestream livestream = getItem(position);
        // View type 1 means a category tile and 0 means a livestream card, and onCreateViewHolder
        // relies on this numbering.
        if (livestream.isCategory) {
            return 1;
        }

        return 0;
    }

    @Override
    public RecyclerSelector.BaseItemHolder<Livestream> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new CategoryViewHolder(parent, R.layout.livestream_category_list_item);
        }

        return new LivestreamsListViewHolder(parent);
    }

    public void updateFavorite(String id, boolean favorite) {
        if (!EmptyUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                Livestream l = items.get(i);
                if (id.equals(l._id)) {
                    // A match only counts when its flag differs or a toggle is pending. For
                    // example, after a tap the row has isFavorite false and transactionActive
                    // true, and a confirmed true sets the flag, clears the pending state and
                    // rebinds that one row. A match that needs no change does not stop the search.
                    if (l.isFavorite != favorite || l.transactionActive) {
                        l.isFavorite = favorite;
                        l.transactionActive = false;
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }

        // Reached when no visible row was changed, for instance while a category's children are
        // shown. The hidden copy is updated without any notify because it is not on screen.
        if (!EmptyUtils.isEmpty(unfilteredList)) {
            for (Livestream l : unfilteredList) {
                if (id.equals(l._id)) {
                    l.isFavorite = favorite;
                    l.transactionActive = false;
                    return;
                }
            }
        }
    }

    public void updateWatched(String id, boolean watched) {
        if (!EmptyUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                Livestream l = items.get(i);
                // Unlike updateFavorite, the first id match ends the search whether or not
                // anything changed, and unfilteredList is never touched.
                if (id.equals(l._id)) {
                    if (l.isWatched != watched || l.transactionActive) {
                        l.isWatched = watched;
                        l.transactionActive = false;
                        notifyItemChanged(i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Applies each entry's isWatched flag through updateWatched. Entries whose id is not visible
     * are skipped, and null or empty input does nothing.
     */
    public void updateWatchedList(ArrayList<Livestream> watchedListResponse) {
        if (EmptyUtils.isEmpty(watchedListResponse)) {
            return;
        }

        for (Livestream l : watchedListResponse) {
            updateWatched(l._id, l.isWatched);
        }
    }

    public interface LivestreamActionListener {
        void onJoinClick(Livestream livestream, int position, View view);
        void onFavoriteToggled(Livestream livestream, boolean setFavorite);
        void onWatchedToggled(Livestream livestream, boolean setWatched);
        void onPreviewClick(Livestream livestream, int position, View view);
        void onCategoryOpened();
    }

    public class CategoryViewHolder extends RecyclerSelector.BaseItemHolder<Livestream> {

        ImageView favoriteIcon;
        ImageView imageView;
        TextView titleView;

        public CategoryViewHolder(ViewGroup parent, int resource) {
            super(parent, resource);

            favoriteIcon = itemView.findViewById(R.id.favorite);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);

            favoriteIcon.setOnClickListener(view -> onFavoriteClick(view));

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is ignored when the holder has no bound item or the item is not a
                    // category.
                    selectedLivestream = getItem(CategoryViewHolder.this);
                    if (selectedLivestream == null || !selectedLivestream.isCategory) {
                        return;
                    }

                    // items now refers to the category's own children list, so later edits to rows
                    // change that list. unfilteredList still holds the top-level entries.
                    items = selectedLivestream.childs;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onCategoryOpened();
                    }
                }
            });
        }


        private void bindFavoriteState(Livestream livestream) {
            // The star stays disabled while a favorite request is pending, which blocks a second
            // toggle before the first is confirmed.
            favoriteIcon.setEnabled(!livestream.transactionActive);
            favoriteIcon.setImageDrawable(livestream.isFavorite ? getFavoriteDrawable(itemView) : getNotFavoriteDrawable(itemView));
        }

        private Drawable getFavoriteDrawable(View view) {
            if (starDrawable == null) {
                starDrawable = TintUtils.tintDrawableFromRes(R.drawable.ic_star_vector, R.color.white, view.getContext());
            }

            return starDrawable;
        }

        private Drawable getNotFavoriteDrawable(View view) {
            if (outlineStarDrawable == null) {
                outlineStarDrawable = TintUtils.tintDrawableFromRes(R.drawable.ic_star_outline_vector, R.color.white, view.getContext());;
            }

            return outlineStarDrawable;
        }

        private void onFavoriteClick(View v) {
            toggleFavorite();
        }

        private void toggleFavorite() {
            if (listener == null) {
                return;
            }

            Livestream livestream = getItem(this);
            if (livestream == null) {
                return;
            }

            // The pending flag is set before the listener call, and the row is rebound at once so
            // the star is disabled. The star still shows the old state until updateFavorite
            // delivers the result.
            livestream.transactionActive = true;
            listener.onFavoriteToggled(livestream, !livestream.isFavorite);
            bindFavoriteState(livestream);
        }

        @Override
        public void bind(Livestream livestream) {
            requestManager.load(livestream.thumbUrl).into(imageView);
            titleView.setText(livestream.title);
            bindFavoriteState(livestream);
        }
    }

    public class LivestreamsListViewHolder extends RecyclerSelector.BaseItemHolder<Livestream>
            implements CompoundButton.OnCheckedChangeListener {

        TextView titleView;
        TextView subtitleView;
        TextView dateView;
        ImageView imageView;
        View watchedParent;
        CheckBox watchedCheckBox;
        Button joinButton;
        Button previewButton;
        ImageView playIcon;

        @Keep
        public LivestreamsListViewHolder(ViewGroup parent) {
            // Reads the adapter's current layoutRes, which is either the default layout or the
            // compact one set by setCompactMode.
            super(parent, LivestreamsListAdapter.this.layoutRes);

            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            dateView = itemView.findViewById(R.id.date);
            imageView = itemView.findViewById(R.id.image);
            watchedParent = itemView.findViewById(R.id.watched_parent);
            watchedCheckBox = itemView.findViewById(R.id.watched);
            joinButton = itemView.findViewById(R.id.join);
            previewButton = itemView.findViewById(R.id.preview);
            playIcon = itemView.findViewById(R.id.play);

            // The join and preview buttons are optional in the inflated layout, so listeners are
            // attached only when they are found.
            if (joinButton != null) {
                joinButton.setOnClickListener(view -> onJoinClick(view));
            }

            if (previewButton != null) {
                previewButton.setOnClickListener(view -> onPreviewClick(view));
            }

            // In compact mode the holder is registered with the base adapter. Otherwise only the
            // image reports item clicks.
            if (compactMode) {
                LivestreamsListAdapter.this.registerHolder(this);
            } else {
                imageView.setOnClickListener(createClickListener(this));
            }
        }

        private void onJoinClick(View v) {
            if (listener == null) {
                return;
            }

            // The list may be empty, or the position may be gone, by the time a click is handled.
            if (getItemCount() <= 0) {
                return;
            }

            int pos = getAdapterPosition();
            if (pos < 0 || pos > items.size() - 1) {
                return;
            }

            // Disabling the button prevents repeated taps. A later bind of an upcoming stream
            // makes it clickable again.
            v.setClickable(false);
            listener.onJoinClick(items.get(pos), pos, v);
        }

        private void onPreviewClick(View v) {
            if (listener == null) {
                return;
            }

            if (getItemCount() <= 0) {
                return;
            }

            int pos = getAdapterPosition();
            if (pos < 0 || pos > items.size() - 1) {
                return;
            }

            v.setClickable(false);
            listener.onPreviewClick(items.get(pos), pos, v);
        }

        @Override
        public void bind(Livestream livestream) {
            titleView.setText(livestream.title);


            if (showWatched && livestream.on_demand) {
                watchedParent.setVisibility(View.VISIBLE);
                // The listener is detached while the checkbox is set from data, so a recycled row
                // does not report a toggle the user never made.
                watchedCheckBox.setOnCheckedChangeListener(null);
                watchedCheckBox.setChecked(livestream.isWatched);
                watchedCheckBox.setOnCheckedChangeListener(this);

                // While a watched request is pending, the checkbox stays unclickable as
                // onCheckedChanged left it.
                if (!livestream.transactionActive) {
                    watchedCheckBox.setClickable(true);
                }
            } else {
                watchedParent.setVisibility(View.GONE);
            }

            if (EmptyUtils.isEmpty(livestream.desc_short)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(livestream.desc_short);
            }

            requestManager.load(livestream.getThumb(imageSize))
                    .into(imageView);

            // Compact rows show only the date and a play icon. The whole row is tappable only for
            // on-demand or running streams, and the early return skips all button handling.
            if (compactMode) {
                dateView.setText(DateFormatUtils.numericDateTimeFormat
                        .format(livestream.livestream_date));

                if (livestream.on_demand || livestream.isStreamInProgress()) {
                    playIcon.setVisibility(View.VISIBLE);
                    itemView.setClickable(true);
                } else {
                    playIcon.setVisibility(View.GONE);
                    itemView.setClickable(false);
                }

                return;
            }

            // On-demand streams hide both buttons, make the image the tap target, and add the
            // video's formatted duration after the date.
            if (livestream.on_demand) {
                joinButton.setVisibility(View.GONE);
                previewButton.setVisibility(View.GONE);

                imageView.setClickable(true);
                dateView.setText(DateFormatUtils.numericDateTimeFormat.format(livestream.livestream_date)
                        + " (" + DateTimeUtils.formatDuration(livestream.on_demand_video.duration) + ")");
            } else if (livestream.isStreamDone()) {
                joinButton.setVisibility(View.GONE);
                previewButton.setVisibility(View.GONE);

                dateView.setText(DateFormatUtils.numericDateTimeFormat.format(livestream.livestream_date));
                imageView.setClickable(false);
            } else {
                imageView.setClickable(false);
                joinButton.setClickable(true);
                previewButton.setClickable(true);
                dateView.setText(DateFormatUtils.numericDateTimeFormat.format(livestream.livestream_date));

                if (!compactMode && theme.isReady()) {
                    // The first button's background is tinted once and cached; later rows get
                    // their own copy of that drawable.
                    if (joinBackground == null) {
                        // The cast requires the layout to give the button a StateListDrawable
                        // background.
                        joinBackground = (StateListDrawable) joinButton.getBackground();
                        TintUtils.tintStateDrawable(joinBackground, theme.accentColor);
                    } else {
                        joinButton.setBackground(joinBackground.getConstantState().newDrawable().mutate());
                    }

                    if (previewBackground == null) {
                        previewBackground = (StateListDrawable) previewButton.getBackground();
                        TintUtils.tintStateDrawable(previewBackground, theme.accentColor);
                    } else {
                        previewButton.setBackground(previewBackground.getConstantState().newDrawable().mutate());
                    }

                    // Text colors come from the theme only when it is ready, so otherwise the
                    // layout's colors remain.
                    joinButton.setTextColor(theme.buttonTextColor);
                    previewButton.setTextColor(theme.buttonTextColor);
                }
                joinButton.setVisibility(View.VISIBLE);
                previewButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (listener == null) {
                return;
            }

            Livestream livestream = getItem(this);
            if (livestream == null) {
                return;
            }

            // Marks the request pending and locks the checkbox until updateWatched rebinds the
            // row. Without a listener or a bound item, the box flips visually but nothing is
            // reported.
            livestream.transactionActive = true;
            compoundButton.setClickable(false);
            listener.onWatchedToggled(livestream, isChecked);
        }
    }
}
