/*
 * Shows a list of ProfilePoi items and splits them by each item's own type into header rows and
 * clickable rows. When the adapter is built with a header, setItems adds one blank ProfilePoi to
 * the incoming list before passing it to the base adapter. A row whose item has an empty id shows
 * the empty-studio text in place of a title and address. setClickEnabled rebinds every row so each
 * one picks up the current click state.
 */
package app.profile.stream;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lorletec.ui.profile.ProfilePoi;
import de.mcshape.R;

import recycler.RecyclerSelector;
import app.ui.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfilePoiAdapter extends RecyclerSelector.AdapterBase<ProfilePoi, RecyclerSelector.BaseViewHolder> {

    /**
     * Set once in the constructor; decides whether setItems inserts the blank entry.
     */
    private boolean hasHeader;

    /** Rows take clicks only while enabled, e.g. not while the picked studio is being saved. */
    private boolean clickable = true;

    public ProfilePoiAdapter(boolean hasHeader) {
        super(R.layout.activity_profile_select_poi_item);
        this.hasHeader = hasHeader;

        // With a header, the list holds a single blank item until setItems replaces it.
        if (hasHeader) {
            items = new ArrayList<>();
            items.add(new ProfilePoi());
        }
    }

    @Override
    public RecyclerSelector.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns the item's type, so items of type 1 or 2 get the header layout
        // and every other type gets the row layout in layoutRes.
        if (viewType == 2 || viewType == 1) {
            return new PoiHeaderHolder(parent, R.layout.activity_profile_select_poi_header_item);
        }

        return new PoiViewHolder(parent, layoutRes);
    }

    public void setClickEnabled(boolean clickable) {
        this.clickable = clickable;
        // A full rebind is needed because bind is where each row copies the flag into setClickable
        // and setEnabled.
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<ProfilePoi> items) {
        if (hasHeader) {
            boolean hasSquats = false;

            // The blank entry goes right after the first type 2 item, so types [1, 2, 0] become
            // [1, 2, blank, 0]; with no type 2 item it goes first. The caller's list is changed in
            // place, so it must accept add.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).type == 2) {
                    hasSquats = true;
                    items.add(i + 1, new ProfilePoi());
                    break;
                }
            }

            if (!hasSquats) {
                items.add(0, new ProfilePoi());
            }
        }

        super.setItems(items);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    public class PoiViewHolder extends RecyclerSelector.BaseItemHolder<ProfilePoi> {

        TextView titleView, addressView;

        public PoiViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            titleView = itemView.findViewById(R.id.title);
            addressView = itemView.findViewById(R.id.address);
            itemView.setOnClickListener(createClickListener(this));
        }

        @Override
        public void bind(ProfilePoi item) {
            // Applied again on every bind, so recycled rows follow the latest setClickEnabled
            // call.
            itemView.setClickable(clickable);
            itemView.setEnabled(clickable);

            if (EmptyUtils.isEmpty(item.id)) {
                titleView.setText(R.string.empty_studio);
                addressView.setVisibility(View.GONE);
            } else {
                titleView.setText(item.title);
                addressView.setText(item.address);
                addressView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class PoiHeaderHolder extends RecyclerSelector.BaseItemHolder<ProfilePoi> {

        TextView titleView;

        public PoiHeaderHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            titleView = itemView.findViewById(R.id.title);
        }

        @Override
        public void bind(ProfilePoi item) {
            titleView.setText(item.title);
        }
    }
}
