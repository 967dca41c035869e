/*
 * Binds Image items to simple picture rows. Each row loads the item's URL through one Glide
 * request manager made from the constructor's context and shows a play icon only for videos;
 * shouldPickImages reports an empty list.
 */
package app.ui.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.model.common.Image;
import de.mcshape.R;

import recycler.RecyclerSelector;

public class PictureAdapter extends RecyclerSelector.AdapterBase<Image, PictureAdapter.PictureViewHolder> {

    /**
     * One request manager is tied to the constructor's context and reused for every bound row.
     */
    private RequestManager glide;

    @Override
    public void bindItem(PictureViewHolder h, int position, Image img) {
        glide.load(img.getUrl()).into(h.image);
        // GONE rather than INVISIBLE, so still images leave no gap where the icon would be.
        h.playIcon.setVisibility(img.isVideo ? View.VISIBLE : View.GONE);
    }

    public PictureAdapter(Context ctx) {
        super(R.layout.view_item_simple_picture);
        glide = Glide.with(ctx);
    }

    /**
     * True while no picture is picked yet: the upload opens the picker first.
     */
    public boolean shouldPickImages() {
        return getItemCount() == 0;
    }

    @Override
    public PictureViewHolder createViewHolder(View view, int viewType) {
        return new PictureViewHolder(view);
    }

    public static class PictureViewHolder extends RecyclerSelector.BaseViewHolder {
        ImageView image;
        ImageView playIcon;

        public PictureViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so bindItem only sets data.
            image = itemView.findViewById(R.id.image);
            playIcon = itemView.findViewById(R.id.play);
        }
    }
}
