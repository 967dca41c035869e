/*
 * Shows a compact row of avatar images for search results, with at most six avatars and a trailing
 * counter cell. setItems trims the incoming list and records how many keys were cut off.
 * getItemViewType chooses the counter layout for the last cell only when keys were cut off. The
 * avatar holder loads an image and the counter holder shows "+N". The hidden count is state shared
 * between setItems and the counter holder, and it is set before the list reaches the base adapter.
 */
package search2;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.mcshape.R;

import app.di.AndroidInjectionHelper;
import app.image.ImageLoader;
import recycler.RecyclerSelector;
import app.ui.ViewUtils;
import app.ui.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAvatarAdapter extends RecyclerSelector.AdapterBase<String, RecyclerSelector.BaseViewHolder> {

    /**
     * Number of keys dropped by setItems; read by getItemViewType and CounterViewHolder.
     */
    private int hiddenCount;
    private RequestManager glideRequests;
    private int itemSpacing;
    ImageLoader imageLoader;

    public SearchAvatarAdapter(Fragment fragment) {
        super(R.layout.view_search_item_avatar);
        AndroidInjectionHelper.injectWithFragment(this, fragment);
        this.glideRequests = Glide.with(fragment);
        // Negative spacing in pixels, so each avatar after the first overlaps its left neighbour
        // by 10dp.
        this.itemSpacing = -ViewUtils.dpToPx(fragment.getContext(), 10);
    }

    @Override
    public RecyclerSelector.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns type 2 for the counter cell; every other position uses the
        // avatar layout passed to the constructor.
        if (viewType == 2) {
            return new CounterViewHolder(parent, R.layout.view_search_item_avatar_last);
        }

        return new AvatarViewHolder(parent, layoutRes);
    }

    @Override
    public void setItems(List<String> items) {
        // Empty input clears the adapter instead of setting a list.
        if (EmptyUtils.isEmpty(items)) {
            clear();
        } else {
            // Example: 9 keys give hiddenCount 3 and a list of the first six keys plus an
            // empty-string placeholder, seven cells in total. Exactly 6 keys pass through
            // unchanged with hiddenCount 0.
            if (items.size() > 6) {
                this.hiddenCount = items.size() - 6;
                List<String> overflow = new ArrayList<>(6);
                for (int i = 0; i <= 5; i++) {
                    overflow.add(items.get(i));
                }
                // The empty string only reserves the seventh position for the counter cell.
                overflow.add("");
                super.setItems(overflow);
            } else {
                this.hiddenCount = 0;
                super.setItems(items);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the counter only while keys were hidden, so a list of six shows six
        // avatars.
        if (position == this.items.size() - 1 && hiddenCount > 0) {
            return 2;
        }

        return 1;
    }

    public class AvatarViewHolder extends RecyclerSelector.BaseItemHolder<String> {

        public AvatarViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void bind(String key, int position) {
            ImageView imageView = (ImageView) itemView;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            // The first avatar gets no negative margin so the row starts flush, and later ones
            // shift left by itemSpacing. The margin is set on every bind because holders are
            // recycled between positions.
            if (position == 0) {
                marginLayoutParams.leftMargin = 0;
            } else {
                marginLayoutParams.leftMargin = itemSpacing;
            }

            imageLoader.loadWithManager(glideRequests, key, imageView);
        }
    }

    public class CounterViewHolder extends RecyclerSelector.BaseItemHolder<String> {

        private final TextView counterView = itemView.findViewById(R.id.counter);

        public CounterViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void bind(String key) {
            // Shows the number of keys cut off by setItems, for example "+3" for nine keys.
            counterView.setText("+" + hiddenCount);
        }
    }
}
