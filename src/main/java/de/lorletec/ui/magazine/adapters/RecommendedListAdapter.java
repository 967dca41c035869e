/*
 * Binds News items into rows that each show a header or thumbnail image, a title and a formatted
 * event date, inside a RecyclerSelector. The constructor works out a size request from a dimension
 * resource and creates one Glide request manager, and every bind reuses both. Clicks are wired
 * once per holder through the selector's createClickListener.
 */
package de.lorletec.ui.magazine.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.model.news.News;
import de.mcshape.R;

import app.feed2.DateFormatUtils;
import app.feed2.ImageUrls;
import app.ui.ViewUtils;

import recycler.RecyclerSelector;

import java.util.List;

import app.format.EventDateFormatter;

import image.ImageSize;

public class RecommendedListAdapter extends RecyclerSelector.AdapterBase<News, RecommendedListAdapter.ViewHolder> {

    /**
     * Width 0 with the height taken from detail_page_news_height; passed to ImageUrls.getMediaUrl
     * on every bind to choose the image URL.
     */
    private ImageSize itemSpacing;
    private RequestManager imageLoader;

    /**
     * Despite its name, this holds the EventDateFormatter used for each row's date.
     */
    private EventDateFormatter settings;

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<News> {

        ImageView imageView;

        TextView titleView;

        TextView dateView;

        @Keep
        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.image);
            titleView = v.findViewById(R.id.title);
            dateView = v.findViewById(R.id.date);

            // Attached once when the holder is created rather than in bind, so recycled rows keep
            // a single listener.
            v.setOnClickListener(createClickListener(this));
        }

        @Override
        public void bind(News news) {
            // Uses the header media when available, otherwise the thumbnail, as
            // getHeaderOrThumbMedia picks it, sized by itemSpacing.
            imageLoader
                    .load(ImageUrls.getMediaUrl(news.getMedia().getHeaderOrThumbMedia(), itemSpacing))
                    .into(imageView);
            titleView.setText(news.getTitle());
            dateView.setText(DateFormatUtils.formatEventDate(news, settings, false, DateFormatUtils.longDateFormat));
        }
    }

    public RecommendedListAdapter(Context ctx, List<News> items, EventDateFormatter formatter) {
        super(R.layout.activity_gym_details_news_item);
        // The caller's list is kept by reference in the inherited items field.
        this.items = items;
        this.settings = formatter;
        itemSpacing = new ImageSize(0, ViewUtils.getDimension(ctx.getResources(), R.dimen.detail_page_news_height));
        // Glide.with(ctx) ties image loads to the given context's lifecycle.
        imageLoader = Glide.with(ctx);
    }
}
