/*
 * Shows a grid of image previews for a RecyclerSelector adapter. All previews load through one
 * Glide manager whose defaults disable animation and use a stub drawable both as placeholder and
 * on error. A play icon marks video items. Lists given to setItems or addItems first pass through
 * removeDuplicates, which filters them in place against seenIds. That set is public and stays null
 * until resetSeen creates it.
 */
package app.activityfeed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.model.common.Image;
import de.mcshape.R;

import com.bumptech.glide.request.RequestOptions;

import recycler.RecyclerSelector;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.ui.EmptyUtils;

public class ImageGridAdapter extends RecyclerSelector.AdapterBase<Image, ImageGridAdapter.ImageViewHolder> {

    private final RequestManager glide;
    public HashSet<String> seenIds;

    public ImageGridAdapter(Activity activity) {
        // The layout id goes to the base adapter, which inflates the row views it later passes to
        // createViewHolder.
        super(R.layout.activity_basic_details_pictures);

        glide = Glide.with(activity)
                 .setDefaultRequestOptions(new RequestOptions().dontAnimate()
                .placeholder(R.drawable.ic_image_photo_stub)
                .error(R.drawable.ic_image_photo_stub));
    }

    public ImageGridAdapter(Activity activity, List<Image> items) {
        this(activity);
        this.items = items;
    }

    /**
     * Walks the list with its iterator so entries can be removed in place; the caller's own list
     * object loses them too. An image is dropped when its id is non-empty and already in seenIds;
     * otherwise its id, even an empty one, is added. Example: seenIds {a}, items [a, b, b] leaves
     * [b], and seenIds becomes {a, b}. Nothing runs when EmptyUtils reports seenIds or items as
     * empty.
     */
    private void removeDuplicates(List<Image> items) {
        if(!EmptyUtils.isEmpty(seenIds) && !EmptyUtils.isEmpty(items)) {
            Iterator<Image> iter = items.iterator();
            while(iter.hasNext()) {
                Image next = iter.next();
                if(!EmptyUtils.isEmpty(next.id) && seenIds.contains(next.id)) {
                    iter.remove();
                } else {
                    seenIds.add(next.id);
                }
            }
        }
    }

    @Override
    public void setItems(List<Image> items) {
        removeDuplicates(items);
        super.setItems(items);
    }

    @Override
    public void bindItem(ImageGridAdapter.ImageViewHolder holder, int position, Image item) {
        glide.load(item.previewUrl).into(holder.image);
        // The play view is looked up by id and may be absent from the layout, so it is only
        // toggled when found.
        if(holder.play != null) {
            if(item.isVideo) {
                holder.play.setVisibility(View.VISIBLE);
            } else {
                holder.play.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ImageGridAdapter.ImageViewHolder createViewHolder(View view, int i) {
        return new ImageGridAdapter.ImageViewHolder(view);
    }

    public void resetSeen() {
        seenIds = new HashSet<>();
    }

    @Override
    public void addItems(List<Image> newData, boolean overwrite) {
        removeDuplicates(newData);
        super.addItems(newData, overwrite);
    }

    public class ImageViewHolder extends RecyclerSelector.BaseViewHolder {
        ImageView image;
        CardView card;
        ImageView play;

        public ImageViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            card = itemView.findViewById(R.id.image_card);
            play = itemView.findViewById(R.id.play);
            // Card clicks go through the base adapter's listener for this holder, not through the
            // image view.
            card.setOnClickListener(ImageGridAdapter.this.createClickListener(this));
        }
    }
}
