/*
 * Inflates view_item_home_screen_news_thin, or wraps an inflated view, and binds four looked-up
 * children: two text fields, an image and a title. bind also exposes the CardView root twice, as
 * the private root and as the public container field. A missing child stops bind with an error
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeScreenNewsThinBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final AppCompatImageView image;

    /**
     * Same object as rootView, so changes made through container act on the view that getRoot()
     * returns.
     */
    @NonNull
    public final CardView container;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleNews;

    private HomeScreenNewsThinBinding(@NonNull CardView rootView, @NonNull TextView date,
            @NonNull AppCompatImageView image, @NonNull CardView container,
            @NonNull TextView title, @NonNull TextView titleNews) {
        this.rootView = rootView;
        this.date = date;
        this.image = image;
        this.container = container;
        this.title = title;
        this.titleNews = titleNews;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeScreenNewsThinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_item_home_screen_news_thin, parent, false);
        // Needs a non-null parent when true, because addView is called on it before bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeScreenNewsThinBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its ID for the error below.
        int id;
        missingId: {
            id = R.id.date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The container is the root itself, cast rather than looked up, so this step has no
            // missing-ID branch and leaves id unchanged. A root that is not a CardView throws
            // ClassCastException here, after date and image were already found.
            CardView container = (CardView) rootView;

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_news;
            TextView titleNews = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleNews == null) {
                break missingId;
            }

            // container fills both the root parameter and the container parameter.
            return new HomeScreenNewsThinBinding(container, date, image, container, title,
                    titleNews);
        }
        // id names whichever of date, image, title or title_news was missing first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
