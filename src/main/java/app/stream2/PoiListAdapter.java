/*
 * Recycler adapter for points of interest, each shown as a card with a title and an image loaded
 * by Glide. The image size is computed once in the constructor and then used for every item to
 * pick the header or thumb URL. Clicks are wired on the card through the base adapter's click
 * listener.
 */
package app.stream2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.model.gyms.Poi;
import de.mcshape.R;

import image.ImageSize;
import recycler.RecyclerSelector;
import app.ui.ViewUtils;

public class PoiListAdapter extends RecyclerSelector.AdapterBase<Poi, PoiListAdapter.PoiViewHolder> {

    private RequestManager imageLoader;
    private ImageSize imageSize;

    public PoiListAdapter(Context context) {
        super(R.layout.view_item_home_screen_pois);
        this.imageLoader = Glide.with(context);
        final Resources res = context.getResources();
        // The height comes from the news item height dimension, so POI images match that row
        // height.
        int height = ViewUtils.getDimension(res, R.dimen.home_screen_news_height);
        // Width is the screen width minus 24 dp converted to px. For example, 1080 px at density 3
        // gives 1080 − 72 = 1008.
        int width = (int) (ViewUtils.getScreenWidth(context) - ViewUtils.dpToPx(res.getDisplayMetrics(), 24));
        imageSize = new ImageSize(width, height);
    }

    public class PoiViewHolder extends RecyclerSelector.BaseItemHolder<Poi> {
        ImageView imageView;
        TextView titleView;
        CardView cardView;

        public PoiViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.image);
            titleView = v.findViewById(R.id.title);
            cardView = v.findViewById(R.id.root);

            cardView.setOnClickListener(PoiListAdapter.this.createClickListener(PoiViewHolder.this));
        }

        @Override
        public void bind(Poi item) {
            titleView.setText(item.getTitle());
            imageLoader.load(item.getHeaderOrThumbUrl(imageSize)).into(imageView);
        }
    }

    @Override
    public PoiViewHolder createViewHolder(View v, int viewType) {
        return new PoiViewHolder(v);
    }
}
