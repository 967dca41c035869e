/*
 * Recycler adapter that lists news articles with a title, a date and a header image, using either
 * a card layout or a thin layout chosen at construction. When placeholders are requested, the list
 * starts with two entries of the placeholder type. Such entries are neither filled in on bind nor
 * passed to the click listener. Clicks reach the adapter's itemClickListener with position -1 and
 * the holder. Images load through a NewsImageLoader created with the same placeholder flag.
 */
package app.stream2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.GymDetailsNewsItemBinding;
import app.binding.HomeScreenNewsThinBinding;
import de.lorletec.core.db.model.NewsSimple;

import java.util.ArrayList;

import news.NewsImageLoader;
import recycler.RecyclerSelector;
import userprofile.SectionType;

/**
 * Show news articles
 */
public class NewsListAdapter extends RecyclerSelector.AdapterBase<NewsSimple, NewsListAdapter.NewsViewHolder> {

    private final NewsImageLoader imageLoader;
    /**
     * True selects the card view of GymDetailsNewsItemBinding; false selects the container of
     * HomeScreenNewsThinBinding.
     */
    private final boolean simpleLayout;
    // item type of placeholder entries
    private final int placeholderType;

    public class NewsViewHolder extends RecyclerSelector.BaseItemHolder<NewsSimple> {
        private final TextView titleView;
        private final TextView dateView;
        private final ImageView imageView;

        /**
         * The views are handed in from the binding rather than looked up, so both layouts can
         * share this holder.
         */
        public NewsViewHolder(View v, TextView title, TextView date, ImageView image) {
            super(v);
            titleView = title;
            dateView = date;
            imageView = image;
            v.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            if (NewsListAdapter.this.itemClickListener != null) {
                NewsSimple item = NewsListAdapter.this.getItem(this);
                // Clicks on placeholder rows, or on rows whose item cannot be resolved, are
                // ignored.
                if (item == null ||
                        item.type == placeholderType) {
                    return;
                }
                NewsListAdapter.this.itemClickListener.onItemClick(item, -1, view, NewsViewHolder.this);
            }
        }

        @Override
        public void bind(NewsSimple item) {
            // Placeholder rows keep whatever the inflated layout or an earlier bind left in the
            // views.
            if (item.type == placeholderType) {
                return;
            }
            titleView.setText(item.title);
            dateView.setText(item.date);
            imageLoader.load(item.imageHeader, imageView);
        }
    }

    /**
     * Uses the thin layout.
     */
    public NewsListAdapter(Context context, boolean placeholders) {
        this(context, placeholders, false);
    }

    public NewsListAdapter(Context context, boolean placeholders, boolean simpleLayout) {
        this.simpleLayout = simpleLayout;
        this.imageLoader = new NewsImageLoader(context, placeholders);
        items = new ArrayList<>();
        placeholderType = SectionType.list_placeholder.getValue();
        // Both placeholder entries are the same object, so changing one shows in both rows.
        if (placeholders) {
            NewsSimple ph = new NewsSimple(placeholderType);
            items.add(ph);
            items.add(ph);
        }
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View frame;
        TextView date;
        TextView title;
        ImageView image;
        if (simpleLayout) {
            GymDetailsNewsItemBinding binding = GymDetailsNewsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            frame = binding.cardView;
            title = binding.title;
            date = binding.date;
            image = binding.image;
        } else {
            HomeScreenNewsThinBinding binding = HomeScreenNewsThinBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            frame = binding.container;
            title = binding.title;
            date = binding.date;
            image = binding.image;
        }
        return new NewsViewHolder(frame, title, date, image);
    }
}
