/*
 * Shows one livestream or on-demand recording: it plays the video, lists the members taking part
 * with their heart rates, and lets the user join or leave a live stream or mark a recording as
 * watched. onCreate reads the Livestream and the join flag from the Intent and fills the header.
 * It then calls setupPlayer, initConnections and setupUsersList in that order. Background jobs
 * report back as EventBus events on the main thread, and each handler drops events whose
 * checkPermission call returns true for this requestId. A join event starts a heart-rate session
 * whose listener edits the shared members list, and the user's own readings feed a one-second
 * scheduler that sends changes.
 */
package de.lorletec.ui.livestreams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import app.binding.LivestreamDetailBinding;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import de.lorletec.Navigator;
import de.lorletec.common.model.LivestreamUser;
import de.lorletec.common.model.LivestreamUsersEvent;
import de.lorletec.common.model.LivestreamsHrEvent;
import de.lorletec.core.jobs.livestreams.HeartRateJob;
import de.lorletec.core.jobs.livestreams.JoinLivestreamJob;
import de.lorletec.core.jobs.livestreams.LivestreamJobs;
import de.lorletec.core.jobs.livestreams.WatchLivestreamJob;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.courses.LivestreamProfile;
import de.lorletec.core.model.media.Media;
import de.lorletec.ui.base.BindingActivity;
import de.lorletec.ui.livestreams.adapters.LivestreamsUsersAdapter;
import de.lorletec.ui.view.exo.VideoPlayerController;
import de.mcshape.R;

import image.ImageSize;

import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.livestream.HeartRateSessionSource;
import app.livestream.LivestreamController;
import app.livestream.LivestreamListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import player.PlayerControls;

import app.livestream2.PusherClient;

import recycler.RecyclerSelector;

import app.feed2.DateFormatUtils;
import app.feed2.ImageUrls;
import app.ui.CdnUrlBuilder;
import app.feed2.WebUrls;

import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;

public class LivestreamDetailActivity extends BindingActivity<LivestreamDetailBinding> {
    /**
     * Unwrapped from the intent in onCreate; every method reads it without a null check.
     */
    private Livestream livestream;

    private Handler handler;
    /**
     * Created in initConnections and possibly null, so each use is guarded. The helper is added as
     * a sensor on join and removed on leave and in onDestroy.
     */
    private LivestreamController beaconsManager;
    private HeartRateSessionSource helper;
    /**
     * For a live stream this is built in onCreate from refId, project and the access token. For a
     * recording it is overwritten in setupPlayer from the video's ids.
     */
    private String streamUrl;

    private PlayerControls playerControls;
    /**
     * Screen width in pixels, used both for the header image and the video thumbnail width.
     */
    private int thumbWidth;
    private boolean isLandscape;

    /**
     * Created once by setupUsersList. Rows are looked up by the hashCode of a user id string
     * through indexOfId and removeById.
     */
    private RecyclerSelector<LivestreamProfile, LivestreamsUsersAdapter.LivestreamsUsersViewHolder> usersList;
    /**
     * Taken from EXTRA_JOIN. joinLivestream does nothing while it is false, so without it the join
     * button cannot join a live stream.
     */
    private boolean joinRequested;
    /**
     * Set to true by a join event and to false by any other join-job event. It decides whether the
     * button leaves or joins, and whether onDestroy sends a leave.
     */
    private boolean joined;
    /**
     * Filled from settings on the first join event and null before that; the code paths that
     * dereference it without a check run only after joining.
     */
    private String currentUserId;

    /**
     * Created lazily by scheduleHrUpdates on the first own heart-rate reading; hrCounter holds the
     * latest reading truncated to an int.
     */
    private ScheduledThreadPoolExecutor hrScheduler;
    private AtomicInteger hrCounter;
    /**
     * Written by onUsersChanged and read later by applyMembersChanged; -1 in both means nothing
     * was inserted in that pass.
     */
    private int insertStart;
    private int insertCount;
    /**
     * Last heart rate sent by pushHrUpdate. It starts at 0, so a reading of 0 is never sent until
     * another value has been.
     */
    private float lastHr;

    PusherClient pusherConfig;

    /**
     * Makes the player-ready member query run only once per activity instance, even if playback
     * becomes ready again after buffering.
     */
    private boolean loadRequested;
    /**
     * True only for a video taller than it is wide; a zero dimension resets it to false.
     */
    private boolean wideVideo;

    /**
     * Safe to call on every reading, because only the first call creates the single-thread
     * executor. That executor runs pushHrUpdate every second after a one-second delay, on its own
     * thread rather than the UI thread.
     */
    private void scheduleHrUpdates() {
        if (hrScheduler == null) {
            hrScheduler = new ScheduledThreadPoolExecutor(1);
            hrCounter = new AtomicInteger();
            hrScheduler.scheduleAtFixedRate(this::pushHrUpdate, 1, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * The leave button is hidden when the stream has no pusher channel. This runs after onCreate
     * made the button visible for recordings, so a recording without channels also ends with the
     * button hidden.
     */
    private void initConnections() {
        beaconsManager = Navigator.createBeaconsManager(this, null);
        if (beaconsManager != null) {
            beaconsManager.resume();
        }

        helper = Navigator.createHelper(settings().getUserId(), pusherConfig);
        if (EmptyUtils.isEmpty(livestream.pusherChannels)) {
            binding.leave.setVisibility(View.GONE);
        }
    }

    private void setupPlayer() {

        binding.player.setListener(new VideoPlayerController.PlayerEventAdapter() {
            @Override
            public void onTimelineChanged() {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Ready with playWhenReady means playback has actually started; only then is the
                // livestream queried with its members, and the result arrives in
                // onGetLivestreamEvent.
                if (playbackState == Player.STATE_READY && playWhenReady) {
                    if (loadRequested) {
                        return;
                    }
                    loadRequested = true;
                    runJob(LivestreamJobs.query(requestId).includeMembers().byId(livestream._id).build());
                }
            }

            @Override
            public void onBufferingEnded() {

            }

            @Override
            public void onSeekStarted() {
                // Tells the controls about the seek so they can react while playback jumps.
                playerControls.onSeek();
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // A playback error is final here: the player is released and hidden, and the
                // message stays until the activity is left.
                binding.message.setText(R.string.ls_connect_error);
                binding.message.setVisibility(View.VISIBLE);
                binding.player.setVisibility(View.INVISIBLE);
                binding.player.release();
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                // All three size callbacks go through updateAspect so the wide flag and the
                // controls stay in step.
                updateAspect(videoSize.width, videoSize.height);
            }

            @Override
            public void onPrepared() {
                playerControls.setReady(true);
            }

            @Override
            public void onDimensionsChanged(int width, int height) {
                updateAspect(width, height);
                binding.message.setVisibility(View.GONE);
            }

            @Override
            public void onSizeChanged(int width, int height) {
                updateAspect(width, height);
                binding.player.hideBufferingIndicator();
            }

            @Override
            public void onRenderedFirstFrame() {
                binding.player.hideBufferingIndicator();
                binding.message.setVisibility(View.GONE);
                // Joining waits for the first rendered frame of a live stream, and happens only if
                // the intent asked for it; joinLivestream ignores the call once joined.
                if (!livestream.isOnDemand()) {
                    if (joinRequested) {
                        joinLivestream();
                    }
                }
            }
        });
        // Pending and processing streams only get a message text and load nothing. A recording
        // loads its video URL and a thumbnail. A live stream without a pusher channel shows a
        // toast, and otherwise plays the URL built in onCreate.
        if (livestream.isStreamPending()) {
            binding.message.setText(R.string.stream_pending);
        } else if (livestream.isStreamProcessing()) {
            binding.message.setText(R.string.stream_processing);
        } else if (livestream.isOnDemand()) {
            Media m = livestream.on_demand_video;
            // A recording without a video loads nothing, and the player stays stopped as set up in
            // onCreate.
            if (m != null) {
                String cloudinaryName = m.getCloudinaryName();
                String cloudinaryId = livestream.on_demand_video.getCloudinaryId();
                streamUrl = ImageUrls.videoUrl(cloudinaryName, cloudinaryId, "");
                int w = thumbWidth;
                String artwork = CdnUrlBuilder.videoThumbnailUrl(cloudinaryName, cloudinaryId, w + 1, 0, w, 0, 0);

                binding.player.loadMedia(streamUrl, artwork, null);
            }

        } else if (EmptyUtils.isEmpty(livestream.pusherChannels)) {
            Toast.makeText(LivestreamDetailActivity.this, "Connection error", Toast.LENGTH_SHORT).show();
        } else {
            binding.player.loadUrl(streamUrl);
        }
    }

    /**
     * Creates the selector only once, so calling it again keeps the current list and adapter.
     */
    private void setupUsersList() {
        if (usersList == null) {
            LivestreamsUsersAdapter a = new LivestreamsUsersAdapter(this);
            usersList = new RecyclerSelector<>(binding.usersList, a, false);
            usersList.init();
        }
    }

    private void joinLivestream() {
        // Runs only when a join was requested, the user is not yet joined, and a channel exists to
        // start the session on.
        if (!joinRequested || joined) {
            return;
        }
        if (EmptyUtils.isEmpty(livestream.pusherChannels)) {
            return;
        }

        // The button stays disabled until the join event re-enables it, which prevents a second
        // join job while one is running.
        binding.leave.setClickable(false);
        if (beaconsManager != null) {
            beaconsManager.addSensor(helper);
        }
        runJob(new JoinLivestreamJob(livestream._id, JoinLivestreamJob.ACTION_JOIN, livestream.project, requestId));
    }

    private void onFullscreenClick(View v) {
        showControls();
    }

    private void onJoinClick(View v) {
        onWatchedClick();
    }

    /**
     * Posted from the heart-rate thread; rows are not touched once the activity is finishing.
     */
    private void notifyProfileChanged(final int index) {
        if (isFinishing()) {
            return;
        }
        usersList.adapter.notifyItemChanged(index);
    }

    /**
     * Runs on the scheduler thread. For example, readings of 92.7 then 92.2 both store 92, so only
     * the first tick sends a HeartRateJob. A later reading of 95 sends 95.0 and updates the user's
     * own row. The job is sent even when the user's row is not in the list.
     */
    private void pushHrUpdate() {
        if (isFinishing()) {
            return;
        }

        // only send the own heart rate when it changed since the last tick
        float curr = hrCounter.get();
        if (curr == lastHr) {
            return;
        }
        lastHr = curr;
        runJob(new HeartRateJob(livestream._id, livestream.project, curr));

        final int pos = usersList.adapter.indexOfId(currentUserId.hashCode());
        if (pos < 0) {
            return;
        }

        LivestreamProfile p = usersList.adapter.getItem(pos);
        if (p == null) {
            return;
        }
        p.hr = curr;
        runOnUiThread(() -> notifyProfileChanged(pos));
    }

    /**
     * joined is not cleared here; that happens when the leave event arrives in
     * onJoinLivestreamsEvent.
     */
    private void leaveLivestream() {
        if (beaconsManager != null) {
            beaconsManager.removeSensors(helper);
        }
        runJob(new JoinLivestreamJob(livestream._id, JoinLivestreamJob.ACTION_LEAVE, livestream.project, requestId));
    }

    /**
     * Requests only the member fields the rows display, with each member's profile populated. It
     * goes through the same query builder as the player-ready request.
     */
    private void loadMembers() {
        runJob(LivestreamJobs.query(requestId).fields("members.hr,members.profile.first_name,members.profile.media.thumb.cloudinary_name," +
                "members.profile.media.thumb.cloudinary_id," +
                "members.profile.media.thumb.width," +
                "members.profile.media.thumb.height," +
                "members.profile.username," +
                "members.profile.poi.title," +
                "members.profile.poi.city").populate("members.profile", false).byId(livestream._id).build());
    }

    private void showControls() {
        playerControls.show();
    }

    /**
     * Handles three cases: a recording toggles its watched flag, a joined user leaves, and anyone
     * else tries to join. The first two disable the button until their event returns.
     */
    private void onWatchedClick() {

        if (livestream.isOnDemand()) {
            binding.leave.setClickable(false);
            runJob(new WatchLivestreamJob(livestream._id, !livestream.isWatched, requestId));
        } else if (joined) {
            binding.leave.setClickable(false);
            leaveLivestream();
        } else {
            joinLivestream();
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the player controls the first chance to consume the back press.
        if (playerControls.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected LivestreamDetailBinding createBinding(LayoutInflater inflater) {
        // The fullscreen button is looked up by id inside the layout, and its click shows the
        // player controls.
        binding = LivestreamDetailBinding.inflateWithoutParent(inflater);
        toolbar = binding.toolbar;
        binding.layout.findViewById(R.id.exo_fullscreen).setOnClickListener(this::onFullscreenClick);
        binding.leave.setOnClickListener(this::onJoinClick);
        return binding;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setFullscreen(getWindow());
        handler = new Handler(Looper.getMainLooper());

        Intent i = getIntent();
        // Precondition: the intent must carry EXTRA_LIVESTREAM, as start and startFromFragment
        // supply; nothing here handles its absence.
        this.livestream = Parcels.<Livestream>unwrap(i.getParcelableExtra(EXTRA_LIVESTREAM));
        this.joinRequested = i.getBooleanExtra(EXTRA_JOIN, false);
        if (this.actionBar != null) {
            this.actionBar.setTitle(R.string.class_details);
        }

        binding.title.setText(livestream.title);
        if (EmptyUtils.isEmpty(livestream.desc)) {
            binding.description.setVisibility(View.GONE);
        } else {
            binding.description.setText(livestream.desc);
        }
        // Uses the on_demand field rather than isOnDemand. For a recording, the date is followed
        // by the video duration in parentheses.
        if (livestream.on_demand && livestream.on_demand_video != null) {
            binding.date.setText(DateFormatUtils.numericDateTimeFormat.format(livestream.livestream_date) + " (" + DateTimeUtils.formatDuration(livestream.on_demand_video.duration) + ")");
        } else {
            binding.date.setText(DateFormatUtils.numericDateTimeFormat.format(livestream.livestream_date));
        }

        //noinspection ConstantConditions
        int thumbHeight = ViewUtils.getDimension(getResources(), R.dimen.flexible_space_image_height);
        thumbWidth = getResources().getDisplayMetrics().widthPixels;
        // A recording is kept from playing, and its controls are hidden until the user acts; its
        // button toggles the watched state. A live stream shows the message until the first frame
        // and builds its URL with the user's access token.
        if (livestream.isOnDemand()) {
            binding.player.setPlayWhenReady(false);
            binding.player.stopPlayback();
            binding.player.hideControlsImmediately();
            binding.leave.setText(livestream.isWatched ? R.string.unmark_as_watched : R.string.mark_as_watched);
            binding.leave.setVisibility(View.VISIBLE);
            if (livestream.isWatched) {
                binding.watched.setVisibility(View.VISIBLE);
            }
        } else {
            binding.message.setVisibility(View.VISIBLE);

            streamUrl = WebUrls.rtmpUrl(livestream.refId, livestream.project, settings().getAppPreferences().getAccessToken());

            binding.player.showLoading();
            binding.player.initPlayer();
        }

        // Eight times the value dpToPx returns for 1, so if that value is 2.5 the controller
        // height is 20 pixels.
        final int controllerHeight = (int) (ViewUtils.dpToPx(getResources().getDisplayMetrics(), 1) * 8f);
        this.isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ImageSize size = new ImageSize(thumbWidth, thumbHeight);

        Glide.with(this).load(livestream.getThumb(size)).into(binding.header);

        // && binds tighter than ||, so the button is passed for any recording, or for a live
        // stream opened with a join request that has a channel.
        final boolean showLeave = joinRequested && !EmptyUtils.isEmpty(livestream.pusherChannels) || livestream.on_demand;
        playerControls = new PlayerControls(this, livestream.isWatched, binding.watched, binding.layout, binding.usersList, handler, binding.player,
                showLeave ? binding.leave : null, controllerHeight, binding.fullscreenContent, binding.nonFullscreenViews, binding.title, binding.description, binding.date);

        ViewCompat.setOnApplyWindowInsetsListener(binding.layout, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                // clear padding when the view does not fit system windows
                if (!view.getFitsSystemWindows()) {
                    view.setPadding(0, 0, 0, 0);
                }
                return ViewCompat.onApplyWindowInsets(view, insets);
            }
        });

        // Order matters here: setupPlayer uses streamUrl and thumbWidth, which were set above, and
        // playerControls must exist before the player callbacks use it.
        setupPlayer();
        initConnections();
        setupUsersList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scheduler is stopped first so that no further pushHrUpdate tick runs against the
        // torn-down views.
        if (hrScheduler != null) {
            hrCounter.set(0);
            hrScheduler.shutdown();
            hrScheduler = null;
        }

        // A leave job is sent only if the user joined and no join or leave job is in flight; the
        // button is disabled while one runs.
        if (joined && binding.leave.isClickable()) {
            leaveLivestream();
        }
        binding.player.release();
        if (beaconsManager != null) {
            beaconsManager.removeSensors(helper);
            beaconsManager.release();
            beaconsManager = null;
        }
        // Nulling helper makes onJoinLivestreamsEvent ignore join events that arrive after
        // destruction.
        if (helper != null) {
            helper.release();
            helper = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLivestreamEvent(LivestreamJobs.LivestreamsLoadedEvent event) {
        if (event.checkPermission(this, requestId)) {
            return;
        }
        //in case of a failure, check if we are already connected
        if (event.value == null || event.value.livestream == null || EmptyUtils.isEmpty(event.value.livestream.getProfiles())) {
            // When joined, only the user's own entry is kept; otherwise the list is emptied.
            // Either way, an empty list is hidden.
            if (joined) {
                if (!usersList.getItems().isEmpty()) {
                    for (Iterator<LivestreamProfile> it = usersList.getItems().iterator(); it.hasNext(); ) {
                        LivestreamProfile p = it.next();
                        if (currentUserId.equals(p.id)) {
                            continue;
                        }
                        it.remove();
                    }
                }
            } else {
                usersList.clear();
            }

            if (usersList.getItems().isEmpty()) {
                binding.usersList.setVisibility(View.GONE);
            }
            return;
        }
        binding.usersList.setVisibility(View.VISIBLE);
        ArrayList<LivestreamProfile> items = event.value.livestream.getProfiles();
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        // Drops the current user from the server list, at most once; the loop stops at the first
        // match. A joined user's own entry, added on join, is kept first.
        for (Iterator<LivestreamProfile> it = items.iterator(); it.hasNext(); ) {
            LivestreamProfile p = it.next();
            if (currentUserId != null && currentUserId.equals(p.id)) {
                it.remove();
                break;
            }
        }
        // Example: if the adapter holds [me, B] and the server returns [B, me, C], the loop above
        // leaves [B, C], and this re-adds the adapter's own entry to give [me, B, C].
        final int own = joined ? usersList.adapter.indexOfId(currentUserId.hashCode()) : -1;
        if (own >= 0) {
            items.add(0, usersList.adapter.getItem(own));
        }
        usersList.setItems(items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinLivestreamsEvent(JoinLivestreamJob.JoinLivestreamEvent event) {
        // Events are ignored once helper has been released in onDestroy or while the activity is
        // finishing.
        if (event.checkPermission(this, requestId) || helper == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        if (event.action == JoinLivestreamJob.ACTION_JOIN) {
            binding.message.setText(R.string.connecting);
            binding.leave.setText(R.string.leave);
            binding.leave.setClickable(true);
            // In landscape the button is made fully transparent but stays clickable.
            if (isLandscape) {
                binding.leave.setAlpha(0f);
            }
            binding.leave.setVisibility(View.VISIBLE);
            binding.usersList.setVisibility(View.VISIBLE);

            if (currentUserId == null) {
                currentUserId = settings().getUserId();
            }
            ArrayList<LivestreamProfile> items = new ArrayList<>();
            // The user's own row is built from the selected profile id and the stored user
            // profile, before the server's member list arrives.
            items.add(new LivestreamProfile(settings().getAppPreferences().getSelectedProfileId(), settings().getUserProfile().toProfile()));
            usersList.adapter.addItems(items);

            joined = true;
            loadMembers();
            // The session always uses the first pusher channel. Its callbacks may come from other
            // threads, so UI work is posted with runOnUiThread.
            helper.startSession(livestream.pusherChannels.get(0), new LivestreamListener() {

                private void showConnected() {
                    Toast.makeText(LivestreamDetailActivity.this, R.string.connected, Toast.LENGTH_SHORT).show();
                }

                private void notifyHrChanged(final ArrayList<Integer> changed) {
                    if (isFinishing()) {
                        return;
                    }
                    for (Integer i : changed) {
                        usersList.adapter.notifyItemChanged(i);
                    }
                }

                // Reads insertStart and insertCount when it runs, not when it was posted.
                private void applyMembersChanged(final ArrayList<Integer> removed) {
                    if (isFinishing()) {
                        return;
                    }
                    if (!EmptyUtils.isEmpty(removed)) {
                        for (Integer i : removed) {
                            usersList.adapter.notifyItemRemoved(i);
                        }
                    }

                    // Range insertion relies on insertItems having placed the new rows
                    // contiguously from insertStart.
                    if (insertCount > 0) {
                        usersList.adapter.notifyItemRangeInserted(insertStart, insertCount);
                    }

                    if (usersList.adapter.getItemCount() > 0) {
                        binding.usersList.setVisibility(View.VISIBLE);
                    } else {
                        binding.usersList.setVisibility(View.GONE);
                    }
                }

                // The adapter data is changed and notified on the UI thread. insertStart and
                // insertCount are reset to -1 as a "nothing inserted"
                // marker, and applyMembersChanged checks for a count above 0.
                @Override
                public void onUsersChanged(LivestreamUsersEvent event) {
                    if (event == null) {
                        return;
                    }
                    // Re-posts itself so that the adapter data changes below always happen on the
                    // main thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        runOnUiThread(() -> onUsersChanged(event));
                        return;
                    }
                    final ArrayList<Integer> removed = new ArrayList<>();
                    insertStart = -1;
                    insertCount = -1;

                    //remove users
                    if (!EmptyUtils.isEmpty(event.leave)) {
                        for (String s : event.leave) {
                            int i = usersList.adapter.removeById(s.hashCode(), false);
                            if (i < 0) {
                                continue;
                            }

                            removed.add(i);
                        }
                    }

                    //add users
                    if (!EmptyUtils.isEmpty(event.join)) {
                        ArrayList<LivestreamProfile> users = new ArrayList<>();
                        // Skips the user's own entry and anyone already listed. For example, a
                        // repeated join for B adds nothing, so insertCount stays -1 and no UI
                        // update is posted.
                        for (LivestreamUser u : event.join) {
                            if (currentUserId.equals(u.id)) {
                                continue;
                            }
                            if (usersList.adapter.indexOfId(u.id.hashCode()) < 0) {
                                users.add(new LivestreamProfile(u));
                            }
                        }
                        if (!EmptyUtils.isEmpty(users)) {
                            insertStart = usersList.adapter.insertItems(users);
                            insertCount = users.size();
                        }
                    }

                    if (!removed.isEmpty() || insertCount > 0) {
                        runOnUiThread(() -> applyMembersChanged(removed));
                    }
                }

                @Override
                public void onHeartRates(List<LivestreamsHrEvent> livestreamsHrEvents) {
                    if (EmptyUtils.isEmpty(livestreamsHrEvents)) {
                        return;
                    }

                    final ArrayList<Integer> changed = new ArrayList<>();

                    for (LivestreamsHrEvent e : livestreamsHrEvents) {
                        //get position in the adapter
                        final int pos = usersList.adapter.indexOfId(e.id.hashCode());
                        LivestreamProfile p;
                        if (pos >= 0) {
                            p = usersList.adapter.getItem(pos);
                            if (p == null) {
                                continue;
                            }
                            if (p.hr != e.hr.curr) {
                                p.hr = e.hr.curr;
                                changed.add(pos);
                            }
                        }
                    }
                    if (!changed.isEmpty()) {
                        runOnUiThread(() -> notifyHrChanged(changed));
                    }
                }

                @Override
                public void onHeartRate(float hr) {
                    // Starts the scheduler on the first reading. A reading of 88.9 is stored as
                    // 88.
                    scheduleHrUpdates();
                    hrCounter.set((int) hr);
                }

                @Override
                public void onStreamStarted() {
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(this::showConnected);
                }

                // The other side ended the stream: this member leaves it too.
                @Override
                public void onStreamEnded() {
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(LivestreamDetailActivity.this::leaveLivestream);
                }
            });
        } else {
            // Any action other than a join is treated as a completed leave: the list is cleared,
            // the session is restarted, and the button offers to join again.
            binding.usersList.setVisibility(View.GONE);
            usersList.clear();
            helper.restart();
            joined = false;
            Toast.makeText(this, R.string.disconnected, Toast.LENGTH_SHORT).show();
            binding.leave.setText(R.string.join);
            binding.leave.setClickable(true);
        }

    }

    static final String EXTRA_LIVESTREAM = "EXTRA_LIVESTREAM";
    static final String EXTRA_JOIN = "EXTRA_JOIN";

    /**
     * start and startFromFragment both put the same two extras and use the same request code, 241.
     * The caller receives the result set in onLivestreamWatched.
     */
    public static void start(final Activity a, final Livestream livestream, boolean join) {

        Intent i = new Intent(a, LivestreamDetailActivity.class);
        i.putExtra(EXTRA_LIVESTREAM, Parcels.wrap(livestream));
        i.putExtra(EXTRA_JOIN, join);

        a.startActivityForResult(i, 241);
    }

    /**
     * Does nothing when the context is not an Activity.
     */
    public static void startFromContext(final Context c, final Livestream livestream, boolean join) {
        if (c instanceof Activity) {
            start((Activity) c, livestream, join);
        }
    }

    public static void startFromFragment(final Fragment f, final Livestream livestream, boolean join) {

        Intent i = new Intent(f.getContext(), LivestreamDetailActivity.class);
        i.putExtra(EXTRA_LIVESTREAM, Parcels.wrap(livestream));
        i.putExtra(EXTRA_JOIN, join);

        f.startActivityForResult(i, 241);
    }

    /**
     * For example, 720x1280 gives true, 1920x1080 gives false, and 0x1080 gives false.
     */
    private void updateAspect(int width, int height) {
        if (width != 0 && height != 0) {
            wideVideo = height > width;
        } else {
            wideVideo = false;
        }
        playerControls.setWide(wideVideo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivestreamWatched(WatchLivestreamJob.LivestreamWatchedEvent event) {
        if (event.checkPermission(this, requestId)) {
            return;
        }
        // The watched flag is taken from the server's reply, not from the value that was
        // requested.
        livestream.isWatched = event.watched;
        binding.leave.setClickable(true);
        binding.leave.setText(livestream.isWatched ? R.string.unmark_as_watched : R.string.mark_as_watched);

        // The result is set as soon as the state changes, so the caller sees the latest watched
        // state and stream id when this screen closes.
        Intent result = new Intent();
        result.putExtra("EXTRA_WATCHED", livestream.isWatched);
        result.putExtra("EXTRA_ID", livestream._id);
        setResult(RESULT_OK, result);

        playerControls.setWatched(livestream.isWatched);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // Colors are applied only once the configuration reports that it is ready; otherwise the
        // defaults stay.
        if (getConfiguration().isReady()) {
            binding.player.setBufferingColor(getConfiguration().primaryColor);
            TintUtils.setTextAndBackgroundColors(getConfiguration().primaryColor, getConfiguration().accentColor, binding.leave);
        }
    }
}
