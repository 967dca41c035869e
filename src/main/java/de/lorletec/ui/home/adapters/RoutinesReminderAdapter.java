/*
 * Feeds a carousel of RoutineCarousel cards, each with a title, a day label and a thumbnail. It
 * starts with placeholder entries so the carousel has content before data arrives. Callers can
 * drop one card with removeCarousel, by carousel id or by routine id. Holders pass clicks to the
 * item click listener and skip placeholders.
 */
package de.lorletec.ui.home.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.api.modelnoproguard.routine.RoutineCarousel;
import de.mcshape.R;

import app.image.ImageLoader;

import recycler.RecyclerSelector;

import java.util.ArrayList;

import image.ImageSize;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ViewUtils;

public class RoutinesReminderAdapter extends RecyclerSelector.AdapterBase<RoutineCarousel, RoutinesReminderAdapter.ViewHolder> {

    private ImageLoader imageLoader;
    /**
     * The localized day word, read once in the constructor and put in front of each card's day
     * number.
     */
    private String dayLabel;

    /**
     * Computed once from the fragment's resources, so every thumbnail URL is requested at the same
     * size.
     */
    private final ImageSize thumbSize;

    public RoutinesReminderAdapter(Fragment fragment) {
        super(R.layout.view_item_home_screen_routines_reminder);

        this.imageLoader = new ImageLoader(fragment, true);
        this.dayLabel = fragment.getString(R.string.day);

        this.thumbSize = ViewUtils.getImageSize(fragment.getResources(), 150, R.dimen.home_screen_news_height);

        // initialize adapter with placeholders
        items = new ArrayList<>();
        // The list starts as three slots sharing one placeholder instance until real items
        // replace them. Clicks on placeholders are ignored.
        RoutineCarousel ph = new RoutineCarousel(true);
        items.add(ph);
        items.add(ph);
        items.add(ph);
    }

    /**
     * Removes only the first card whose id matches, then reports that single position so only that
     * row is removed from the view.
     */
    private void removeCarouselById(String id) {
        for (int i = 0; i < items.size(); i++) {
            RoutineCarousel carousel = items.get(i);
            if (carousel.id.equals(id)) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Cards without a routine are skipped. The first card whose routine id matches through
     * nonEmptyEquals is removed and its position reported.
     */
    private void removeCarouselByRoutineId(String routineId) {
        for (int i = 0; i < items.size(); i++) {
            Routine r = items.get(i).routine;
            if (r != null) {
                if (EqualityUtils.nonEmptyEquals(r.id, routineId)) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    /**
     * A non-empty id takes precedence, and routineId is used only when id is empty. On an empty
     * list nothing happens.
     */
    public void removeCarousel(String id, String routineId) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }

        if (!EmptyUtils.isEmpty(id)) {
            removeCarouselById(id);
        } else {
            removeCarouselByRoutineId(routineId);
        }
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<RoutineCarousel> {

        TextView date;
        TextView title;
        AppCompatImageView image;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            title = (TextView) itemView.findViewById(R.id.title);
            image = (AppCompatImageView) itemView.findViewById(R.id.image);

            // setup listener for item click
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            // get data for view and call listener with model
            if (itemClickListener != null) {
                RoutineCarousel item = getItem(this);
                // A missing item or a placeholder ends the click here, so the listener only
                // receives real carousel entries, with -1 as its second argument.
                if (item == null || item.isPlaceholder) return;
                itemClickListener.onItemClick(item, -1, v, this);
            }
        }

        @Override
        public void bind(RoutineCarousel item) {

            // Items with an empty type are not bound: the title, day and image keep whatever the
            // view already shows.
            if (EmptyUtils.isEmpty(item.type)) {
                return;
            }

            title.setText(item.getTitle());

            // With a day label of "Day" and item.day of 3, this shows "Day 3".
            date.setText(dayLabel + " " + item.day);

            // load image
            String thumbUrl = item.getAndSetThumbUrl(thumbSize);
            imageLoader.load(thumbUrl, image);
        }
    }
}
