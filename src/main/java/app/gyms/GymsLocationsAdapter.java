/*
 * A recycler adapter that renders search-result points of interest as rows with an image, a title,
 * a rating, a favourite marker, an optional ticket button and a reversed strip of avatar photos.
 * The selected id decides which row shows the marker, and a photo map keyed by each poi's source
 * id feeds the avatar strips; both setters redraw every row. Ticket visibility and ticket clicks
 * follow one rule: they use the per-poi flags when usePoiFlags is set and the adapter-wide
 * defaults otherwise, and a click reports the chosen flags to the action listener.
 */
package app.gyms;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.core.model.poi.SearchResultPoi;
import de.mcshape.R;

import com.bumptech.glide.request.RequestOptions;

import recycler.RecyclerSelector;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.ThemeColors;
import app.image.ImageLoader;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.SpanUtils;
import search2.SearchAvatarAdapter;

public class GymsLocationsAdapter extends RecyclerSelector.AdapterBase<SearchResultPoi, GymsLocationsAdapter.PoiViewHolder> {
    /**
     * The id of the row that shows the favourite marker; it is compared with each poi id on bind.
     */
    private String selectedId;
    private RequestManager glide;
    private ThemeColors themeColors;
    /**
     * Avatar lists keyed by the source model's id, not the poi id; null until set or added, and an
     * empty map after clear.
     */
    private HashMap<String, ArrayList<String>> photoMap;
    private Fragment fragment;
    public interface OnPoiActionListener{
        void onAction(SearchResultPoi poi,View action, boolean guestpass, boolean trialTraining);
    }
    private OnPoiActionListener actionListener;
    private boolean usePoiFlags;
    private boolean defaultGuestpass;
    private boolean defaultTrialTraining;
    public GymsLocationsAdapter(Fragment fragment,ThemeColors themeColors, String selectedId, boolean usePoiFlags, boolean defaultGuestpass, boolean defaultTrialTraining,OnPoiActionListener actionListener) {
        super(R.layout.fragment_gyms_locations_list_item);
        this.selectedId = selectedId;
        this.themeColors = themeColors;

        this.fragment = fragment;

        this.actionListener = actionListener;
        this.glide = Glide.with(fragment);
        // Every load through this request manager shows the stub image until the real one arrives.
        this.glide.applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_image_photo_stub));
        this.usePoiFlags = usePoiFlags;
        this.defaultGuestpass = defaultGuestpass;
        this.defaultTrialTraining = defaultTrialTraining;
    }

    @Override
    public void bindItem(PoiViewHolder holder, int position, SearchResultPoi entity) {
        holder.bind(entity);
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from the hash of the poi id, so every item needs a non-null id.
        return items.get(position).id.hashCode();
    }

    @Override
    public PoiViewHolder createViewHolder(View view, int viewType) {
        return new PoiViewHolder(view);
    }

    public void setPhotoMap(HashMap<String, ArrayList<String>> photoMap) {
        this.photoMap = photoMap;
        // Replaces the whole map and rebinds all rows, since the avatars of any row may change.
        notifyDataSetChanged();
    }

    public void addPhotos(HashMap<String, ArrayList<String>> newPhotoMap) {
        // An update that EmptyUtils reports as empty is ignored, and no redraw happens.
        if (EmptyUtils.isEmpty(newPhotoMap)) {
            return;
        }
        if (photoMap == null) {
            // Copies the first map instead of keeping the caller's instance, so later putAll calls
            // don't write into it.
            photoMap = new HashMap<>(newPhotoMap);
        } else {
            // Lists for ids that are already present are replaced, not merged.
            photoMap.putAll(newPhotoMap);
        }
        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        super.clear();
        // Resets to an empty map rather than null, so bind treats it as empty and hides the
        // avatars.
        photoMap = new HashMap<>();
    }

    public class PoiViewHolder extends RecyclerSelector.BaseViewHolder {
        ImageView imageView;
        ImageView favoriteView;
        TextView titleView;
        TextViewTintDrawable rateView;
        RecyclerView avatarsView;
        Button ticketButton;

        private SearchAvatarAdapter avatarAdapter;
        private RecyclerSelector<String, RecyclerSelector.BaseViewHolder> avatarList;

        public PoiViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            rateView = itemView.findViewById(R.id.rate);
            avatarsView = itemView.findViewById(R.id.avatars);
            favoriteView = itemView.findViewById(R.id.favorite);
            ticketButton = itemView.findViewById(R.id.ticket);
            ticketButton.setOnClickListener(this::onTicketClick);
            itemView.setOnClickListener(createClickListener(this));
            avatarAdapter = new SearchAvatarAdapter(fragment);
            // Each row owns its own avatar list, and the reversed layout stacks its items from the
            // end.
            avatarList = new RecyclerSelector<>(avatarsView, avatarAdapter, false, false);
            ((LinearLayoutManager) avatarList.layoutManager).setReverseLayout(true);

            // The theme is applied to the ticket button only when the theme colours are present
            // and ready.
            if (themeColors!=null && themeColors.isReady()) {
                themeColors.applyPrimaryTint(itemView.getContext(), ticketButton);
            }
        }

        private void onTicketClick(View v) {
            if (actionListener == null) {//to be sure its not null
                return;
            }
            SearchResultPoi clickedObject = getItem(this);
            if (clickedObject ==null) { //to be sure again its not null
                return;
            }

            // Uses the same flag choice as bind, so a click reports exactly the flags that made
            // the button visible.
            boolean guestpass, trialTraining;
            if (usePoiFlags) {
                guestpass = clickedObject.enableGuestpass;
                trialTraining = clickedObject.enableTrialTraining;
            } else {
                guestpass = defaultGuestpass;
                trialTraining = defaultTrialTraining;
            }

            actionListener.onAction(clickedObject, v, guestpass, trialTraining);
        }

        public void bind(SearchResultPoi entity) {
            boolean guestpass, trial;
            if (usePoiFlags) {
                guestpass = entity.enableGuestpass;
                trial = entity.enableTrialTraining;
            } else {
                guestpass = defaultGuestpass;
                trial = defaultTrialTraining;
            }

            // Either flag shows the button; for example, usePoiFlags false with the defaults false
            // and true shows it on every row.
            if (guestpass || trial) {
                ticketButton.setVisibility(View.VISIBLE);
            } else {
                ticketButton.setVisibility(View.GONE);
            }
            ImageLoader.loadOptional(glide, entity.imgSrc, imageView, true);
            titleView.setText(entity.title);
            rateView.setText(SpanUtils.formatRating(entity.rating));

            // Only the row whose id equals selectedId shows the marker, and setSelectedId moves
            // it.
            if (EqualityUtils.stringsEqual(entity.id, selectedId)) {
                favoriteView.setVisibility(View.VISIBLE);
            } else {
                favoriteView.setVisibility(View.GONE);
            }
            boolean showAvatars = false;
            // When the map is empty, the avatar adapter is left untouched and only the strip's
            // visibility changes.
            if (!EmptyUtils.isEmpty(photoMap)) {
                // Looks up by the source model's id, so source must be a BaseModel or the cast
                // fails.
                ArrayList<String> photos = photoMap.get(((BaseModel) entity.source).getId());
                avatarAdapter.setItems(photos);
                if (EmptyUtils.isEmpty(photos)) {
                    showAvatars = false;
                } else {
                    showAvatars = true;
                }
            }
            if (showAvatars) {
                avatarsView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the strip's space, so rows keep one height with or without
                // avatars.
                avatarsView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
