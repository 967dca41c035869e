/*
 * Binds Playlist items into list rows that hold an image, a title and a date, loading images
 * through the Glide RequestManager given at construction. Each holder looks up its three views
 * once and sends row clicks through the adapter's createClickListener. A playlist with a category
 * shows that category's title and image and hides the date. A playlist without one shows its own
 * thumbnail at the configured ImageSize, its name and its creation date.
 */
package de.lorletec.ui.playlists.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.feed2.DateFormatUtils;
import app.ui.DateTimeUtils;

import com.bumptech.glide.RequestManager;

import de.lorletec.core.model.playlists.Playlist;
import de.mcshape.R;

import image.ImageSize;

import recycler.RecyclerSelector;

public class PlaylistsListAdapter extends RecyclerSelector.AdapterBase<Playlist, PlaylistsListAdapter.PlaylistsViewHolder> {
    private final RequestManager requestManager;
    private final ImageSize thumbnailOptions;

    /**
     * Rows are loaded with the given Glide requests, a playlist's own thumbnail in the given size.
     */
    public PlaylistsListAdapter(int layoutRes, RequestManager requestManager, ImageSize thumbnailOptions) {
        super(layoutRes);
        this.requestManager = requestManager;
        this.thumbnailOptions = thumbnailOptions;
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public ImageSize getThumbnailOptions() {
        return thumbnailOptions;
    }

    public class PlaylistsViewHolder extends RecyclerSelector.BaseItemHolder<Playlist> {
        ImageView imageView;
        TextView titleView;
        TextView dateView;

        @Keep
        public PlaylistsViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.image);
            this.titleView = view.findViewById(R.id.title);
            this.dateView = view.findViewById(R.id.date);
            // The click listener is set once per holder here rather than in bind, so a recycled
            // row keeps one listener instead of gaining another on each bind.
            view.setOnClickListener(PlaylistsListAdapter.this.createClickListener(this));
        }

        @Override
        public void bind(Playlist playlist) {
            if (playlist.category != null) {
                this.titleView.setText(playlist.category.title);
                PlaylistsListAdapter.this.getRequestManager().load(playlist.category.imageUrl).into(this.imageView);
                // INVISIBLE, unlike GONE, keeps the date's space in the layout, so category rows
                // lay out like the others.
                this.dateView.setVisibility(View.INVISIBLE);
            } else {
                // The same ImageSize both picks the thumbnail URL through getThumb and, through
                // override, sets the width and height Glide decodes to.
                PlaylistsListAdapter.this.getRequestManager().load(playlist.getThumb(PlaylistsListAdapter.this.getThumbnailOptions())).override(PlaylistsListAdapter.this.getThumbnailOptions().width, PlaylistsListAdapter.this.getThumbnailOptions().height).into(this.imageView);
                this.titleView.setText(playlist.name);
                // Visibility is set in both branches because holders are recycled; without this, a
                // row that last showed a category would keep its hidden date.
                this.dateView.setVisibility(View.VISIBLE);
                this.dateView.setText(DateTimeUtils.formatDateWith(playlist.created, DateFormatUtils.dateTimeFormat));
            }
        }
    }

}
