/*
 * Recycler adapter that shows stream items as thumbnail cards, with a play icon on videos. Each
 * thumbnail loads through one Glide request manager tied to the given context, and card taps go to
 * the base adapter's click listener.
 */
package de.lorletec.ui.base.flavors.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;

import recycler.RecyclerSelector;

/**
 * Adapter to list pictures
 */
public class PhotomisssionDetailPicturesAdapter
        extends RecyclerSelector.AdapterBase<StreamItem, PhotomisssionDetailPicturesAdapter.PicturesAdapterImageViewHolder> {

    private RequestManager requestManager;

    public PhotomisssionDetailPicturesAdapter(Context context) {
        super(R.layout.view_item_home_screen_pictures);
        // Glide.with ties these loads to the context's lifecycle, so they stop along with that
        // screen.
        requestManager = Glide.with(context);
    }

    @Override
    public long getItemId(int position) {
        StreamItem item = items.get(position);
        // Derived from the hash of the item's id, so the same item keeps the same id across
        // reloads.
        return item.id.hashCode();
    }

    public class PicturesAdapterImageViewHolder extends RecyclerSelector.BaseItemHolder<StreamItem> {

        ImageView imageView;
        ImageView playView;
        CardView imageCard;

        @Keep
        public PicturesAdapterImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            playView = (ImageView) itemView.findViewById(R.id.play);
            imageCard = (CardView) itemView.findViewById(R.id.image_card);
            imageCard.setOnClickListener(createClickListener(this));
        }

        @Override
        public void bind(StreamItem item) {
            // Both branches set visibility because holders are recycled and may still show the
            // icon of a previous item.
            if (item.isVideo()) {
                playView.setVisibility(View.VISIBLE);
            } else {
                playView.setVisibility(View.GONE);
            }
            requestManager.load(item.getThumbUrl()).into(imageView);
        }
    }

}
