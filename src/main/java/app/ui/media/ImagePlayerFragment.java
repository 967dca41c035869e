/*
 * Shows one gallery item as a playable video page. newInstance packs the image, its position and
 * the screen width into the arguments, and onCreate keeps the image URL. onViewCreated then calls
 * loadMedia, which may queue a background job for missing social data, takes audio focus and binds
 * a VideoPlayerController to the layout's video, thumbnail and play views. Job results arrive on
 * the main thread through the two event-bus handlers and go to setImage. Lifecycle callbacks reach
 * the player only while it exists, and onDestroyView detaches the player and releases audio focus.
 */
package app.ui.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.requests.UserActivityDetailRequest;
import app.binding.GalleryVideoBinding;
import app.player.AudioFocusManager;
import app.request.media.MediaRequest;
import app.ui.EmptyUtils;

import de.lorletec.core.jobs.activity.GetActivityByIdJob;
import de.lorletec.core.jobs.media.GetMediaJob;
import de.lorletec.model.common.Image;
import de.lorletec.ui.view.exo.VideoPlayerController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import types.ActivityType2;

/**
 * A player page for a video
 */
public class ImagePlayerFragment extends BaseImageFragment<GalleryVideoBinding> {

    /**
     * Null until loadMedia builds it and again after onDestroyView, which is why every lifecycle
     * forward checks it first.
     */
    private VideoPlayerController player;
    /**
     * Created together with the player in loadMedia and released only in onDestroyView, inside the
     * branch that also tears down the player.
     */
    private AudioFocusManager loader;

    private String url;

    /**
     * The argument keys "IMAGE", "position" and "SCREEN_WIDTH" must match what the reading side
     * expects, so renaming one here breaks the page.
     */
    public static ImagePlayerFragment newInstance(Image item, int index, int screenWidth) {
        Bundle args = new Bundle();
        args.putParcelable("IMAGE", Parcels.wrap(item));
        args.putInt("position", index);
        args.putInt("SCREEN_WIDTH", screenWidth);

        ImagePlayerFragment f = new ImagePlayerFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup parent) {
        this.binding = GalleryVideoBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied once; loadMedia returns early when it is empty, so an item without a URL never
        // gets a player.
        this.url = image.url;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadMedia();
    }

    // event-bus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMediaEvent(final MediaRequest event) {
        // A true result from checkPermission for this fragment's requestId ends handling before
        // setImage is reached.
        if (event.checkPermission(getContext(), requestId)) {
            return;
        }

        setImage(event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserActivityById(final UserActivityDetailRequest event) {
        if (event.checkPermission(getContext(), requestId)) {
            return;
        }

        setImage(event.value);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (player != null) {
            player.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (player != null) {
            player.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The player is null when the URL was empty, in which case loader was never created
        // either, since both are made together after the empty-URL check.
        if (player != null) {
            player.detach();
            player = null;

            if (loader != null) {
                loader.release();
                loader = null;
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // pausePlayer reads isSelected after super.setSelected has run, so a page that has just
        // been deselected is paused.
        pausePlayer();
    }

    private void loadMedia() {
        // With an empty URL no job is queued, no audio focus is taken and player stays null, so
        // every lifecycle forward becomes a no-op.
        if (EmptyUtils.isEmpty(url)) {
            return;
        }

        // load more data (in the background)
        if (!image.socialDataLoaded) {
            // Each job is tagged with requestId, the same value the event handlers pass to
            // checkPermission; an item type other than MEDIA or ACTIVITY queues nothing.
            if (image.type == ActivityType2.MEDIA) {
                jobManager.addJob(new GetMediaJob(image.id, requestId));
            } else if (image.type == ActivityType2.ACTIVITY) {
                jobManager.addJob(new GetActivityByIdJob(image.id, requestId));
            }
        }

        // Focus is requested before the player is built, so audio focus is held even before
        // playback starts.
        loader = new AudioFocusManager(getContext(), 2);
        loader.requestFocus();

        player = new VideoPlayerController(getActivity(), session.context.settings.showPrivacy, null, null);
        // Views are bound before the media URL is set, so the controller already has its video and
        // thumbnail views when it receives the source.
        player.bindViews(binding.video, binding.thumb, binding.play, null, null, null, null);
        player.setMediaUrl(url);
    }

    private void pausePlayer() {
        if (player == null) {
            return;
        }
        // Only a page that is not selected is paused and shows its controls; the selected page
        // keeps playing.
        if (!isSelected) {
            player.pausePlayback();
            player.showControls();
        }
    }
}
