/*
 * Shows a profile's status stream or random stream through a CommentsList. setupAdapter builds
 * that list with callbacks. createAdapter makes the stream adapter and seeds it with fixed rows.
 * buildActivitiesJob picks the stream request by mode. The input callbacks hide or show the host's
 * bottom bar. loadPage and onActivityResult call commentsList directly, so setupAdapter must have
 * built it first. pause and resume switch autoplay, and releaseViews destroys the list.
 */
package app.profile.feed;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import types.ActivityType2;
import app.image.ImageConfig;
import app.media.StreamSource;
import app.profile.fields.FeedEntry;
import app.ui.EmptyUtils;
import app.session.UserSession;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.jobs.profile.StreamJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.comments.CommentsList;
import de.lorletec.ui.comments.StreamAdapter;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import java.util.ArrayList;

/**
 * Status feed and random stream
 */
public class ProfileFeedPage extends ProfileFeedFragment {

    private CommentsList commentsList;
    /**
     * Assigned only inside the createAdapter callback, so it stays null until the CommentsList
     * asks for its adapter.
     */
    private de.lorletec.ui.comments.StreamAdapter commentsAdapter;

    @Override
    public void pause() {
        super.pause();
        // setupAdapter can return before building the list when the host is not a
        // FragmentActivity, so the list is checked here before use.
        if (commentsList != null) {
            commentsList.initCommentInput(rootView);
            commentsList.setAutoPlay(true, false);
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (commentsList != null) {
            commentsList.setAutoPlay(false, false);
        }
    }

    /**
     * Adds a newly posted activity to the stream and does nothing while no adapter exists. WOYM's
     * spanned text replaces the item's comment text when it is present. Own-feed formatting
     * applies only in MODE_MY_FEED.
     */
    public void addStreamItem(UserActivity activity, WOYM woym) {
        if (commentsAdapter == null) {
            return;
        }
        StreamItem item = new StreamItem(activity, userProfile, formatter, false, commentsList.streamConfig.imageSize);
        if (woym.textSpanned != null) {
            item.commentSpanned = woym.textSpanned;
        }
        FeedEntry.fillStreamItem(item, activity, getAppResources(), mode == FeedMode.MODE_MY_FEED, false, commentsList.streamConfig);
        commentsAdapter.addItem(item, true);
    }

    @Override
    protected boolean isInfoProMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_page_feed;
    }

    @Override
    protected void setupAdapter() {
        Activity a = getHostActivity();
        // The builder needs the support fragment manager, so a host of any other type leaves the
        // page without a list.
        if (!(a instanceof FragmentActivity)) return;

        // On a personal page with no userId, the page falls back to the session's own profile key
        // and profile.
        if (isPersonal) {
            if (EmptyUtils.isEmpty(userId)) {
                userId = session.profileKey;
                userProfile = session.getUserProfile();
            }
        }

        list.setNestedScrollingEnabled(false);

        commentsList = new CommentsList.Builder(a)
                .setSession(session)
                .setFragmentManager(((FragmentActivity) a).getSupportFragmentManager())
                .setRefreshLayout(null)
                .setRecyclerView(list)
                .setNestedScrolling(true)
                .setListMode(12)
                .setCallbacks(new CommentsList.DefaultCallbacks() {

                    // These callbacks cast the host to ProfileActivity. The bottom bar is hidden
                    // while the comment input is shown and restored when the input is closed or
                    // reset.
                    @Override
                    public void onInputClosed() {
                        ((ProfileActivity) getHostActivity()).setBottomBarVisible(true);
                    }

                    @Override
                    public void onInputReset() {
                        ((ProfileActivity) getHostActivity()).setBottomBarVisible(true);
                    }

                    @Override
                    public void onInputShown() {
                        ((ProfileActivity) getHostActivity()).setBottomBarVisible(false);
                    }

                    @Override
                    public StreamAdapter createAdapter(Activity activity,
                                                       UserSession session,
                                                       CommentsList list,
                                                       StreamAdapter.StreamActionListener adapterCallback,
                                                       UserProfile currentUser) {
                        commentsAdapter = new app.stream2.StreamAdapter(
                                activity,
                                session,
                                adapterCallback,
                                userProfile,
                                isPersonal,
                                true,
                                mode == FeedMode.MODE_MY_FEED);
                        // The seeded rows are the header (1000) only on personal pages, then the
                        // post input row (1001). A personal page starts with [1000, 1001] and any
                        // other page with [1001].
                        ArrayList<StreamItem> items = new ArrayList<>();
                        if (isPersonal) {
                            commentsAdapter.hasHeader = true;
                            // header row
                            items.add(new StreamItem(1000));
                        }
                        // post input row
                        items.add(new StreamItem(1001));
                        commentsAdapter.setItems(items, false);
                        return commentsAdapter;
                    }

                    @Override
                    public BaseJob buildActivitiesJob(boolean own,
                                                      String userId,
                                                      ActivityType2 type,
                                                      String timeZone,
                                                      ImageConfig imageConfig,
                                                      Integer page,
                                                      Integer limit) {
                        // MODE_MY_FEED asks for the status stream, and MODE_FEED asks for the
                        // random stream only on personal pages. Every other case returns null. The
                        // page's own userId is the first argument, and the callback's userId is
                        // passed last.
                        switch (mode) {
                            case MODE_MY_FEED:
                                return StreamJob.statusStream(ProfileFeedPage.this.userId, false, imageConfig, page, limit, userId);
                            case MODE_FEED:
                                if (isPersonal) {
                                    return StreamJob.randomStream(ProfileFeedPage.this.userId, null, imageConfig, page, limit, userId);
                                }
                        }
                        return null;
                    }

                    @Override
                    public boolean shouldSkipDelete(StreamItem item, String body) {
                        // When a shared item wraps an imported workout, this callback also patches
                        // that workout's is_shared_to_timeline to false. It always returns false.
                        if (item.type != null && item.type.equals(ActivityType.SHARE)) {
                            if (item.mTarget instanceof UserActivity) {
                                UserActivity ua = (UserActivity) item.mTarget;
                                if (ua.getActivityType().equals(ActivityType.WORKOUT) && ua.is_imported) {
                                    jobRunner.addJob(SaveActivityJob.patchActivity(ua.getId(), "is_shared_to_timeline", Boolean.FALSE, requestId));
                                }
                            }
                        }
                        return false;
                    }
                })
                .player(videoPlayer, hidden)
                .setViewType(1)
                .setCommentType(StreamSource.PROFILE_STATUS_COMMENT)
                .build();
    }

    @Override
    protected void loadPage(int page) {
        commentsList.loadPage(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        commentsList.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        if (commentsList != null) {
            commentsList.destroy(true);
        }
    }
}
