/*
 * Binds Categories rows into a recycler list, where each row shows an image loaded through Glide,
 * a title, and a filled or outlined white star that reflects the favorite flag. The constructor
 * builds the Glide request manager and both tinted star drawables once, so each bind only chooses
 * between them. A tap on the star goes to the callback, and a tap anywhere else on the row goes
 * through the base adapter's click listener.
 */
package de.lorletec.ui.livestreams.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.callback.Callback;
import app.ui.TintUtils;

import de.lorletec.core.db.model.Categories;
import de.mcshape.R;

import recycler.RecyclerSelector;

/**
 * Adapter for category list-items
 */
public class LivestreamCategoryAdapter extends RecyclerSelector.AdapterBase<Categories, LivestreamCategoryAdapter.ViewHolder> {

    /**
     * All four fields are read when rows are bound or tapped; the constructor sets them.
     */
    private RequestManager requestManager;
    private Callback clickHandler;
    private Drawable favoriteDrawable;
    private Drawable notFavoriteDrawable;

    public LivestreamCategoryAdapter(Context context, Callback clickHandler) {
        super(R.layout.livestream_category_list_item);
        this.requestManager = Glide.with(context);
        this.clickHandler = clickHandler;
        favoriteDrawable = TintUtils.tintDrawableFromRes(R.drawable.ic_star_vector, R.color.white, context);
        notFavoriteDrawable = TintUtils.tintDrawableFromRes(R.drawable.ic_star_outline_vector, R.color.white, context);
    }

    /**
     * Looks up its three views once per inflated row and wires both click targets, so bind only
     * has to push data into them.
     */
    public class ViewHolder extends RecyclerSelector.BaseItemHolder<Categories> {

        ImageView favoriteIcon;
        ImageView imageView;
        TextView titleView;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);

            favoriteIcon = itemView.findViewById(R.id.favorite);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);

            // Only the star reports a favorite tap, and the row's own click listener handles the
            // rest of the item.
            favoriteIcon.setOnClickListener(view -> onFavoriteClick(view));

            itemView.setOnClickListener(LivestreamCategoryAdapter.this.createClickListener(this));
        }

        private void onFavoriteClick(View v) {
            handleFavoriteClick();
        }

        private void handleFavoriteClick() {
            // With no callback supplied, star taps do nothing and the icon keeps its current
            // drawable.
            if (clickHandler != null) {
                // The callback receives this holder rather than the bound Categories item, so the
                // receiver has to resolve the row from the holder.
                clickHandler.onSuccess(this);
            }
        }

        @Override
        public void bind(Categories category) {
            requestManager.load(category.imageUrl)
                          .into(imageView);
            titleView.setText(category.title);
            // Both drawables are shared by every row, and choosing one on each bind resets a
            // recycled row that last showed another category's state.
            favoriteIcon.setImageDrawable(category.isFavorite ? favoriteDrawable : notFavoriteDrawable);
        }
    }
}
