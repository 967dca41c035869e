/*
 * Shows a list of UserActivity items as video thumbnails, where tapping a row either opens the
 * video or, in selection mode, deletes it. The adapter holds one shared selectionMode flag.
 * onBindViewHolder passes it into each VideoViewHolder as that row's deletable flag, and
 * setSelectionMode rebinds all rows. A tap on a row's container either opens a confirmation dialog
 * that enqueues an ActivityDeleteJob on the adapter's jobQueue, or reports the activity and its
 * chosen media to the VideoActionListener. A long press goes to the listener's onVideoLongClick in
 * either mode.
 */
package de.lorletec.ui.videos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import app.di.AndroidInjectionHelper;
import app.feed2.ImageUrls;

import jobqueue.JobQueue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.activity.ActivityDeleteJob;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.useractivity.UserActivity;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.UUID;

import types.ActivityType2;

public class VideoAdapter extends RecyclerSelector.AdapterBase<UserActivity, VideoAdapter.VideoViewHolder> {

    public interface VideoActionListener {
        void onVideoClick(UserActivity activity, Media media);
        void onVideoLongClick();
    }

    /**
     * Package-visible so VideoAdapterInjector.setJobQueue can assign it; it is read only when a
     * delete is confirmed in a row's dialog.
     */
    JobQueue jobQueue;

    private final Context context;
    private RequestManager imageLoader;
    private boolean selectionMode = false;

    private VideoActionListener listener;

    /**
     * The listener may be null, and holders check it before every call; the Glide RequestManager
     * created here is shared by all holders for loading thumbnails.
     */
    public VideoAdapter(Context context, VideoActionListener listener) {
        super(R.layout.view_video_item);

        AndroidInjectionHelper.injectContext(this, context);
        this.imageLoader = Glide.with(context);

        this.context = context;
        this.listener = listener;
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.bind(this.items.get(position), selectionMode);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Rebinds every row so each holder picks up the new deletable flag and updates its delete
        // button and play overlay.
        this.notifyDataSetChanged();
    }

    public class VideoViewHolder extends RecyclerSelector.BaseViewHolder {

        ImageView thumbnail;
        ImageView playOverlay;
        ImageView deleteButton;

        private UserActivity activity;
        private Media media;

        /**
         * Generated once per holder, so every delete job sent from this holder carries the same
         * id, whichever activity the holder is bound to at the time.
         */
        private String requestId = UUID.randomUUID().toString();
        private boolean deletable;

        @Keep
        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.view_video_item_iv_thumbnail);
            playOverlay = (ImageView) itemView.findViewById(R.id.view_video_item_iv_play_overlay);
            deleteButton = (ImageView) itemView.findViewById(R.id.view_video_item_riv_delete);
            itemView.findViewById(R.id.view_video_item_rl_container).setOnClickListener(view -> onContainerClick(view));
            itemView.findViewById(R.id.view_video_item_rl_container).setOnLongClickListener(view -> onContainerLongClick(view));

        }

        private void onContainerClick(View view) {
            this.showDeleteDialog();

        }

        private boolean onContainerLongClick(View view) {
            return onLongPressAction();
        }

        // In delete mode asks for confirmation, otherwise forwards the click to the listener
        private void showDeleteDialog() {
            if (deletable) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.delete)
                        .setMessage(R.string.delete_video_confirmation)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // getOuterAdapter reaches the adapter's jobQueue because inside
                                // the anonymous listener this refers to the listener; the job
                                // targets the currently bound activity by its id.
                                getOuterAdapter().jobQueue.addJob(
                                        new ActivityDeleteJob(
                                                new ActivityApi.ActivityRequest(ActivityType2.ACTIVITY, activity.getId()), requestId
                                        )
                                );
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } else {
                if (listener != null) {
                    listener.onVideoClick(activity, media);
                }
            }
        }

        private boolean onLongPressAction() {
            if (listener != null) {
                listener.onVideoLongClick();
            }
            // Returning true consumes the long press, so Android does not also deliver a click
            // that would open the delete dialog or call onVideoClick.
            return true;
        }

        public void updateViews() {
            imageLoader.load(ImageUrls.getMediaImageUrl(media, true)).into(thumbnail);
            deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
            // In delete mode the play overlay fades to 15% opacity over 300 ms while the delete
            // button shows; leaving delete mode fades it back to full opacity.
            playOverlay.animate().alpha(deletable ? .15f : 1).setDuration(300)
                    .start();
        }

        public void bind(UserActivity activity, boolean deletable) {
            this.activity = activity;
            this.deletable = deletable;
            // Prefers the safe media's target and falls back to its video only when the target is
            // null; updateViews then loads the thumbnail for whichever was chosen.
            Media media = activity.getSafeMedia().getTarget();
            if (media != null) {
                this.media = activity.getSafeMedia().getTarget();
            } else {
                this.media = activity.getSafeMedia().getVideo();
            }
            this.updateViews();
        }

        final VideoAdapter getOuterAdapter() {
            return VideoAdapter.this;
        }
    }
}
