package de.lorletec.ui.image;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.model.media.Media;
import de.lorletec.model.common.Image;
import de.lorletec.utils.ImageCompat;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.ArrayList;

/**
 * Grid adapter over Image. Medias are converted to Image before display.
 */
public class MediasAdapter extends RecyclerSelector.AdapterBase<Image, MediasAdapter.ViewHolder> {
    private final RequestManager glide;

    public MediasAdapter(FragmentActivity fragment, ArrayList<Image> images) {
        super(R.layout.view_photo_item);
        this.items = images;
        this.glide = Glide.with(fragment);
    }

    public void setMedias(ArrayList<Media> medias) {
        // Replaces the list given to the constructor.
        items = ImageCompat.fromMediaList(medias);
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<Image> {
        ImageView playIcon;
        ImageView youtubeIcon;
        ImageView photoView;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);

            playIcon = (ImageView) itemView.findViewById(R.id.play);
            youtubeIcon = (ImageView) itemView.findViewById(R.id.youtube);
            photoView = itemView.findViewById(R.id.view_photo_item_image);
            registerHolder(this);
        }

        @Override
        public void bind(Image item) {
            // A null item or one without a preview URL hides the photo and leaves the icons
            // untouched.
            String imageUrl = item != null ? item.previewUrl : null;
            if (imageUrl != null) {
                photoView.setVisibility(View.VISIBLE);
                glide.load(imageUrl).into(photoView);
                // YouTube wins over video. Icons change only when the layout has the YouTube icon,
                // and the play icon is assumed present with it.
                if (item.isYoutube && youtubeIcon != null) {
                    youtubeIcon.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.INVISIBLE);
                } else if (item.isVideo && youtubeIcon != null) {
                    youtubeIcon.setVisibility(View.INVISIBLE);
                    playIcon.setVisibility(View.VISIBLE);
                } else if (youtubeIcon != null) {
                    youtubeIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                }
            } else {
                photoView.setVisibility(View.GONE);
            }
        }
    }
}
