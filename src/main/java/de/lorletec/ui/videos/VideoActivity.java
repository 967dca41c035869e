/*
 * Shows a profile's videos in a two-column staggered grid and pages through them. Page numbers
 * from an endless scroll listener go out as UserVideosJob actions tagged with sessionId. Results
 * come back as UserActivityHistoryRequest events that either replace or extend the adapter's
 * items. Tapping a video opens FullScreenPlayerActivity. A long press toggles the adapter's
 * selection mode together with a cancel menu item. An upload event or a delete event reloads the
 * list from page 1.
 */
package de.lorletec.ui.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.core.ThemeColors;

import app.binding.VideoActivityBinding;

import de.lorletec.core.jobs.profile.UserVideosJob;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.lorletec.ui.base.SessionActivity;
import de.mcshape.R;

import app.requests.UserActivityUpdateRequest;

import javax.inject.Inject;

import app.paging.EndlessScrollListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.media.StreamSource;

import app.error.NetworkException;

import app.ui.EmptyUtils;
import app.ui.TintUtils;

import core.requests.UserActivityHistoryRequest;

public class VideoActivity extends SessionActivity<VideoActivityBinding> implements VideoAdapter.VideoActionListener {

    @Inject
    ThemeColors tutorialHelper;

    private VideoAdapter videoAdapter;
    private MenuItem cancelItem;
    private String profileId;

    private void reloadVideos() {
        loadVideos(1);
    }

    /**
     * Does nothing while profileId is empty, so no job is sent for a missing profile.
     */
    private void loadVideos(int page) {
        if (!EmptyUtils.isEmpty(profileId)) {
            dispatchAction(new UserVideosJob(profileId, page, sessionId));
        }
    }

    public static void start(Activity context, String profileId) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("PROFILE_ID", profileId);
        context.startActivityForResult(intent, 229);
    }

    @Override
    protected VideoActivityBinding createBinding(LayoutInflater layoutInflater) {
        return VideoActivityBinding.inflate(layoutInflater);
    }

    @Override
    public void onVideoClick(UserActivity userActivity, Media media) {
        FullScreenPlayerActivity.start(this, userActivity, media);
    }

    /**
     * Needs cancelItem, which is assigned in onCreateOptionsMenu, so the menu must exist before a
     * long press.
     */
    @Override
    public void onVideoLongClick() {
        videoAdapter.setSelectionMode(!videoAdapter.isSelectionMode());
        cancelItem.setVisible(videoAdapter.isSelectionMode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.videos);
        }
        backEnabled = true;

        // Saved state wins over the intent extras. Both carry PROFILE_ID, so it is read the same
        // way either way; with neither present the screen closes.
        Bundle bundle = savedInstanceState == null ? (getIntent() != null ? getIntent()
            .getExtras() : null) : savedInstanceState;

        if (bundle == null) {
            finish();
            return;
        }

        profileId = bundle.getString("PROFILE_ID");

        binding.videosList.setItemAnimator(null);
        StaggeredGridLayoutManager glm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
            .VERTICAL);
        binding.videosList.setLayoutManager(glm);
        // Each page number the listener reports is requested through loadVideos; page 1 comes from
        // reloadVideos below.
        binding.videosList.addOnScrollListener(new EndlessScrollListener(glm, 20) {
            @Override
            public void onLoadMore(int currentPage) {
                loadVideos(currentPage);
            }
        });
        binding.videosList.setAdapter(videoAdapter = new VideoAdapter(this, this));

        reloadVideos();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_videos, menu);
        TintUtils.tintMenuIcons(menu, R.color.primary_text_inverse, this);

        // Relies on the menu resource's order: index 0 is hidden unless profileId equals the
        // selected profile, and index 1 is kept as the cancel item. profileId must be non-null
        // here.
        if (!profileId.equals(prefs.getSelectedProfileId())) {
            MenuItem item = menu.getItem(0);
            item.setVisible(false);
        }

        cancelItem = menu.getItem(1);
        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteActivityEvent(UserActivityUpdateRequest r) {
        // Events that carry a cause are ignored; any other delete or update reloads from page 1,
        // with no session check.
        if (r.hasCause()) {
            return;
        }
        reloadVideos();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserVideosEvent(UserActivityHistoryRequest r) {
        if (validate(r, sessionId)) return;

        // A resId of 1 replaces the whole list and any other value appends, so a reload clears the
        // older pages.
        if (r.resId == 1) {
            videoAdapter.setItems(r.value);
        } else {
            videoAdapter.addItems(r.value);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base handler runs first, but its result is ignored and true is always returned. The
        // add-video dialog is set to video only, with NO_ACTION and the USER_VIDEO upload type.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_videos_add_video:
                BaseImageUploadDialogFragment.builder(getSupportFragmentManager(), sessionId)
                    .configuration(tutorialHelper).type(StreamSource.NO_ACTION).videoType(VideoUploadService.VideoUploadType.USER_VIDEO)
                    .showImages(false).showVideo(true).show();
                break;
            case R.id.menu_videos_cancel:
                videoAdapter.setSelectionMode(false);
                cancelItem.setVisible(false);
                break;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PROFILE_ID", profileId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoUploadEvent(NetworkException r) {
        // After validate passes for this session, the upload-finished toast is shown and the list
        // is reloaded from page 1.
        if (validate(r, sessionId)) return;
        Toast.makeText(this, R.string.upload_finished_successfully, Toast.LENGTH_SHORT).show();

        reloadVideos();
    }

    @Override protected void onContentReady() {
        // The toolbar is tinted only once the injected ThemeColors reports it is ready.
        if (tutorialHelper.isReady()) {
            tutorialHelper.applyTint(this, binding.toolbar);
        }
    }

}
