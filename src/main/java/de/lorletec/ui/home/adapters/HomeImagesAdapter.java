/*
 * Binds Image items into rows of a layout the caller chooses, so every view lookup may return null
 * and is treated as optional. One ImageLoader, built in the constructor, loads the picture for
 * every row.
 */
package de.lorletec.ui.home.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import de.lorletec.model.common.Image;
import de.mcshape.R;

import app.image.ImageLoader;

import recycler.RecyclerSelector;

import app.ui.EmptyUtils;

public class HomeImagesAdapter extends RecyclerSelector.AdapterBase<Image, HomeImagesAdapter.ViewHolder> {

    /**
     * Built once from the fragment and the isDrawable flag, and used by every holder of this
     * adapter.
     */
    private ImageLoader imageLoader;

    public HomeImagesAdapter(Fragment fragment, boolean isDrawable, int layoutId) {
        super(layoutId);

        this.imageLoader = new ImageLoader(fragment, isDrawable);
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<Image> {

        private final ImageView image;

        private final TextView title;

        private final TextView date;

        private final ViewGroup root;

        @Keep
        public ViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            root = (ViewGroup) view.findViewById(R.id.root);

            // Only one view gets the click listener: the root if the layout has one, otherwise the
            // image. If neither exists, the row cannot be clicked.
            if (root != null) {
                root.setOnClickListener(createClickListener(this));
            } else if (image != null) {
                image.setOnClickListener(createClickListener(this));
            }
        }

        @Override
        public void bind(Image item) {

            if (title != null) {
                title.setText(item.description);
            }
            if (date != null) {
                date.setText(item.created);
            }
            if (image != null) {
                // A non-empty preview URL is loaded first; if the preview is empty or missing, the
                // full url is loaded instead.
                String url = !EmptyUtils.isEmpty(item.previewUrl) ? item.previewUrl : item.url;
                imageLoader.load(url, image);
            }
        }
    }
}
