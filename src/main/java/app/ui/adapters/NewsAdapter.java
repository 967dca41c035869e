/*
 * RecyclerView adapter that binds NewsSimple items to news rows: a header image loaded with Glide,
 * title, date, and like and rating icons with their counts. The constructor runs injection to get
 * ThemeColors, then prepares the icon drawables once, tinting the filled like icon and the go
 * button with the theme's accent color when it is ready. Row taps and go-button taps both go to
 * the item click listener inherited from AdapterBase. NewsAdapterBinder.setConfig is the setter in
 * this document that fills ratingConfig.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.db.model.NewsSimple;
import de.mcshape.R;

import app.di.AndroidInjectionHelper;

import java.util.Locale;

import recycler.RecyclerSelector.AdapterBase;
import recycler.RecyclerSelector.BaseViewHolder;
import androidx.appcompat.content.res.AppCompatResources;
import app.core.ThemeColors;
import app.ui.TintUtils;

public class NewsAdapter extends AdapterBase<NewsSimple, NewsAdapter.ViewHolder> {

    private RequestManager imageLoader;
    private Drawable favoriteIcon;
    private Drawable favoriteOutlineIcon;
    private Drawable starIcon;
    private Drawable starOutlineIcon;
    /**
     * Package-private so NewsAdapterBinder can assign it; it is read in the constructor and in
     * every new ViewHolder, so it must be non-null by then.
     */
    ThemeColors ratingConfig;

    public NewsAdapter(Context context) {
        super(R.layout.fragment_events_list_item);
        // Must run before the next lines, which dereference ratingConfig right away.
        AndroidInjectionHelper.injectContext(this, context);
        favoriteOutlineIcon = AppCompatResources.getDrawable(context, R.drawable.ic_action_favorite_outline);
        // With theme colors ready, the filled like icon takes the accent color; otherwise it falls
        // back to the primary color resource.
        if (ratingConfig.isReady()) {
            favoriteIcon = TintUtils.tintDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_action_favorite), ratingConfig.accentColor);
        } else {
            favoriteIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_action_favorite, R.color.primary, context);
        }
        starOutlineIcon = AppCompatResources.getDrawable(context, R.drawable.ic_toggle_star_outline);
        // The filled star is always tinted with the yellow resource, whatever the theme.
        starIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_toggle_star, R.color.primary_yellow, context);

        // Glide request manager tied to this context; each bind starts a load into the row's
        // header image view.
        imageLoader = Glide.with(context);
    }

    @Override
    public void bindItem(ViewHolder holder, int i, NewsSimple item) {
        imageLoader.load(item.imageHeader).into(holder.headerImage);
        holder.titleView.setText(item.title);
        holder.dateView.setText(item.date);

        // configure like and rate icons and counts
        holder.likeIcon.setImageDrawable(item.isLiked ? favoriteIcon : favoriteOutlineIcon);
        holder.rateIcon.setImageDrawable(item.isRated ? starIcon : starOutlineIcon);
        // One decimal in the device locale, e.g. 3.456 gives "3.5", or "3,5" in locales that use a
        // comma.
        holder.rateView.setText(String.format(Locale.getDefault(), "%.1f", item.avgRate));
        holder.likeView.setText(String.valueOf(item.likeCount));
    }

    @Override
    public ViewHolder createViewHolder(View v, int type) {
        return new ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // Stable id taken from the item's string id hash, so the same id always maps to the same
        // item id; id must not be null.
        return items.get(position).id.hashCode();
    }


    /**
     * Inner, non-static class so it can read the adapter's ratingConfig, items and
     * itemClickListener.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView headerImage;
        TextView titleView;
        TextView dateView;
        TextView likeView;
        ImageView likeIcon;
        TextView rateView;
        ImageView rateIcon;
        AppCompatButton goButton;

        public ViewHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            rateIcon = itemView.findViewById(R.id.rate_icon);
            rateView = itemView.findViewById(R.id.rate);
            likeIcon = itemView.findViewById(R.id.like_icon);
            likeView = itemView.findViewById(R.id.like);
            dateView = itemView.findViewById(R.id.date);
            goButton = itemView.findViewById(R.id.go);
            // The go button reports clicks separately, passing the button as the clicked view.
            goButton.setOnClickListener(this::onGoClicked);
            // Taps on the rest of the row go through the base adapter's click listener.
            itemView.setOnClickListener(createClickListener(this));
            // Without ready theme colors the button keeps the background from its layout.
            if (ratingConfig.isReady()) {
                TintUtils.setBackgroundColors(ratingConfig.accentColor, goButton);
            }
        }

        private void onGoClicked(View v) {
            int position = getAdapterPosition();
            // NO_POSITION appears while the row is being removed or is not yet laid out; such
            // clicks are ignored so items is never indexed with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Passes the item, its position and the button view, with null as the last argument.
            itemClickListener.onItemClick(items.get(position), position, v, null);
        }
    }
}
