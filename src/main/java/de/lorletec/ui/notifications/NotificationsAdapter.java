/*
 * Binds ActivityFeedItem rows of a notifications list built on RecyclerSelector.AdapterBase, using
 * the view_notification_item layout. The constructor injects the imageLoader field through
 * AndroidInjectionHelper and keeps one Glide RequestManager for all rows. Each view holder
 * forwards row taps and report taps to the ItemListener. updateStatus rewrites the RSVP status of
 * the first item whose activity id matches, then redraws only that row.
 */
package de.lorletec.ui.notifications;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;

import de.mcshape.R;

import recycler.ItemHolder;
import recycler.RecyclerSelector;

import app.image.ImageLoader;

import app.di.AndroidInjectionHelper;

import app.activity.feed.ActivityFeedItem;

import app.feed2.NotificationFactory;

import app.ui.EmptyUtils;

public class NotificationsAdapter extends RecyclerSelector.AdapterBase<ActivityFeedItem, NotificationsAdapter.NotificationsViewHolder> {

    /**
     * Set from outside by NotificationsAdapterInjector. bind uses it for every row whose textColor
     * is 0.
     */
    ImageLoader imageLoader;

    private NotificationsAdapter.ItemListener listener;
    private RequestManager requestManager;

    public NotificationsAdapter(Context context, NotificationsAdapter.ItemListener listener) {
        super(R.layout.view_notification_item);
        AndroidInjectionHelper.injectContext(this, context);
        this.requestManager = Glide.with(context);
        this.listener = listener;
    }

    /**
     * sourceId must be non-null, since equals is called on it. The loop skips items without an
     * activity and stops at the first match. For example, with items [A without activity, B with
     * id x] and sourceId x, it skips A, updates B's status and text, and calls
     * notifyItemChanged(1).
     */
    public void updateStatus(Context context, String sourceId, String status) {
        if (EmptyUtils.isEmpty(items)) return;

        for (int i = 0; i < items.size(); i++) {
            ActivityFeedItem item = items.get(i);

            if (item.activity == null) continue;
            if (!sourceId.equals(item.activity.getId())) continue;

            item.activity.setStatus(status);

            NotificationFactory.applyRsvpStatus(context, item, status);

            notifyItemChanged(i);
            break;
        }
    }

    public interface ItemListener {

        void onItemClicked(ActivityFeedItem notification);

        void onReportClicked(ActivityFeedItem notification);
    }

    /**
     * Inner class, so each holder reads the adapter's listener, requestManager and imageLoader.
     */
    public class NotificationsViewHolder extends RecyclerSelector.BaseItemHolder<ActivityFeedItem> implements ItemHolder {
        TextView descriptionView;
        TextView dateView;
        RoundedImageView mediaView;
        RoundedImageView avatarView;
        TextView contentView;
        ImageView reportView;
        ViewGroup rootView;

        // DO NOT REMOVE THIS ONE
        @Keep
        public NotificationsViewHolder(View view) {
            // Views are looked up once here and reused on every bind.
            super(view);
            descriptionView = view.findViewById(R.id.description);
            dateView = view.findViewById(R.id.date);
            mediaView = view.findViewById(R.id.media);
            avatarView = view.findViewById(R.id.avatar);
            contentView = view.findViewById(R.id.content);
            reportView = view.findViewById(R.id.report);
            rootView = view.findViewById(R.id.root);

            // Click handlers are attached only when a listener exists. The handlers below call
            // listener without a null check and depend on this.
            if (listener != null) {
                rootView.setOnClickListener(this::onRootClicked);
                reportView.setOnClickListener(this::onReportClicked);
            }
        }

        private void onRootClicked(View v) {
            // A negative position means the holder has no adapter position, for example while its
            // row is being removed, so the tap is dropped.
            final int pos = getBindingAdapterPosition();
            if (pos < 0) return;
            if (EmptyUtils.isEmpty(getItems())) return;
            listener.onItemClicked(getItem(pos));
        }

        private void onReportClicked(View v) {
            final int pos = getBindingAdapterPosition();
            if (pos < 0) return;
            if (EmptyUtils.isEmpty(getItems())) return;
            listener.onReportClicked(getItem(pos));
        }

        /**
         * The fragment's swipe drawing moves this view rather than the whole item view.
         */
        @Override
        public View getClickTarget() {
            return rootView;
        }

        public View getItemView() {
            return itemView;
        }

        @Override
        public void bind(ActivityFeedItem notification) {
            // The report icon is hidden for rows without an activity. The fragment's report
            // handler reads the activity's id.
            if (notification.activity == null) {
                reportView.setVisibility(View.GONE);
            } else {
                reportView.setVisibility(View.VISIBLE);
            }
            descriptionView.setText(notification.text);
            dateView.setText(notification.createdText);
            contentView.setText(notification.subtitle);
            // An empty subtitle collapses its view rather than leaving a blank line.
            contentView.setVisibility(EmptyUtils.isEmpty(notification.subtitle) ? View.GONE : View.VISIBLE);

            if (EmptyUtils.isEmpty(notification.mediaUrl)) {
                mediaView.setVisibility(View.GONE);
            } else {
                mediaView.setVisibility(View.VISIBLE);
                requestManager.load(notification.mediaUrl).into(mediaView);
            }

            // Avatar
            final int color = notification.textColor;
            // A non-zero textColor is passed to setImageResource for the avatar. Otherwise
            // avatarUrl is loaded through imageLoader with the shared RequestManager.
            if (color != 0) {
                avatarView.setImageResource(color);
            } else {
                imageLoader.loadWithManager(requestManager, notification.avatarUrl, avatarView);
            }
        }
    }
}
