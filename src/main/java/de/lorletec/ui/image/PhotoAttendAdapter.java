package de.lorletec.ui.image;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;

import app.ui.EmptyUtils;
import recycler.RecyclerSelector;

/**
 * Grid of stream photos with click, long-click and an editable mode showing delete icons.
 */
public class PhotoAttendAdapter extends RecyclerSelector.AdapterBase<StreamItem, PhotoAttendAdapter.ViewHolder> {
    private RequestManager glide;
    private boolean editable;
    private final OnPhotoLongClickListener listener;

    public PhotoAttendAdapter(Activity activity, OnPhotoLongClickListener onPhotoLongClickListener) {
        super(R.layout.view_photo_item);
        this.listener = onPhotoLongClickListener;
        this.glide = Glide.with(activity);
        // Stable ids come from getItemId, so every item needs a non-null id.
        setHasStableIds(true);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        // Does not rebind. Visible delete icons change only after the list is refreshed.
        this.editable = editable;
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<StreamItem> {
        ImageView photoView, deleteView;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.view_photo_item_image);
            deleteView = itemView.findViewById(R.id.view_photo_item_delete);
            registerHolder(this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // A negative position means the holder is no longer bound to an item.
                        // Guarding it avoids an out-of-range lookup.
                        int position = getAdapterPosition();
                        if (position >= 0 && !EmptyUtils.isEmpty(getItems())) {
                            // No holder is passed to click listeners.
                            itemClickListener.onItemClick(getItem(position), position, v, null);
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position >= 0 && !EmptyUtils.isEmpty(getItems())) {
                            listener.onPhotoLongClick(getItem(position));
                        }
                    }
                    // Returning false leaves the long press unconsumed, so the plain click
                    // listener can still fire when the finger lifts.
                    return false;
                }
            });
        }

        @Override
        public void bind(StreamItem item) {
            if (item.image == null) {
                photoView.setVisibility(View.GONE);
            } else {
                photoView.setVisibility(View.VISIBLE);
                glide.load(item.image.previewUrl).into(photoView);
                // The delete icon is only updated when the item has an image.
                deleteView.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Derived from the item id's hash code, so items whose ids hash equally share an id.
        return items.get(position).id.hashCode();
    }

    public interface OnPhotoLongClickListener {
        void onPhotoLongClick(StreamItem item);
    }
}
