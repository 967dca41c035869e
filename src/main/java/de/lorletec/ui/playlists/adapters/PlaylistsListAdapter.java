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

/**
 * Lists playlists. A playlist with a category is shown by the category's title and image instead
 * of its own.
 */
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
        public PlaylistsViewHolder(View object) {
            super((View)object);
            this.imageView = (ImageView)object.findViewById(R.id.image);
            this.titleView = (TextView)object.findViewById(R.id.title);
            this.dateView = (TextView)object.findViewById(R.id.date);
            object.setOnClickListener(PlaylistsListAdapter.this.createClickListener(this));
        }

        @Override
        public void bind(Playlist playlist) {
            if (playlist.category != null) {
                this.titleView.setText((CharSequence)playlist.category.title);
                PlaylistsListAdapter.this.getRequestManager().load(playlist.category.imageUrl).into(this.imageView);
                // INVISIBLE keeps the date's space in the layout. The other branch must set it
                // visible again because holders are reused across rows.
                this.dateView.setVisibility(4);
            } else {
                // The thumbnail URL is chosen with the thumbnail options, and the image is sized
                // to their width and height.
                PlaylistsListAdapter.this.getRequestManager().load(playlist.getThumb(PlaylistsListAdapter.this.getThumbnailOptions())).override(PlaylistsListAdapter.this.getThumbnailOptions().width, PlaylistsListAdapter.this.getThumbnailOptions().height).into(this.imageView);
                this.titleView.setText((CharSequence)playlist.name);
                this.dateView.setVisibility(0);
                this.dateView.setText((CharSequence)DateTimeUtils.formatDateWith(playlist.created, DateFormatUtils.dateTimeFormat));
            }
        }
    }

}
