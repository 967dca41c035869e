/*
 * Profile feed page that builds a CommentsList over the fragment's RecyclerView, configured by the
 * current FeedMode. setupAdapter creates the list through a builder whose callbacks do several
 * jobs: they create the adapter and seed it with placeholder items, pick the loading job for the
 * mode, route item clicks, and report an empty first page in saved mode to feedListener. pause and
 * releaseViews check commentsList for null. loadPage, onActivityResult and onWoymActivity rely on
 * setupAdapter having built it, and onWoymActivity also needs commentsAdapter.
 */
package app.profile.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import types.ActivityType2;
import app.image.ImageConfig;
import app.media.StreamSource;
import app.session.UserSession;
import app.ui.EmptyUtils;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.activity.ActivityStreamJob;
import de.lorletec.core.jobs.profile.StreamJob;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.comments.CommentsList;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import java.util.ArrayList;

public class ProfileStreamPage extends ProfileFeedFragment {

    /**
     * Built in setupAdapter and destroyed in releaseViews. It stays null when no ProfileActivity
     * host is present.
     */
    private CommentsList commentsList;
    /**
     * Assigned only inside the createAdapter callback given to the builder.
     */
    private de.lorletec.ui.comments.StreamAdapter commentsAdapter;


    /**
     * View type per mode: workout 5, saved 8, any other mode 4. The result goes to the builder's
     * setViewType.
     */
    private int getViewType() {
        switch (mode) {
            case MODE_WORKOUT:
                return 5;
            case MODE_SAVED:
                return 8;
        }
        return 4;
    }

    private StreamSource getCommentType() {
        // Only nutrition and workout modes get a comment type. Every other mode passes null to
        // setCommentType.
        if (mode != FeedMode.MODE_NUTRITION && mode != FeedMode.MODE_WORKOUT) {
            return null;
        }
        return StreamSource.PROFILE_STATUS_COMMENT;
    }

    @Override
    public void pause() {
        super.pause();
        // Saved mode skips re-initializing the comment input and autoplay. The null check covers a
        // pause before the list exists.
        if (commentsList != null && mode != FeedMode.MODE_SAVED) {
            commentsList.initCommentInput(rootView);
            commentsList.setAutoPlay(true, false);
        }
    }

    @Override
    public void onWoymActivity(UserActivity model, WOYM woymModel) {
        // Builds the item with the list's configured image size so it matches the items already
        // loaded.
        StreamItem item = new StreamItem(model, userProfile, formatter, false, commentsList.streamConfig.imageSize);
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
        // The cast throws ClassCastException if the host is some other activity. A null host
        // returns early and leaves commentsList unset.
        ProfileActivity profileActivity = (ProfileActivity) ProfileStreamPage.this.getHostActivity();
        if (profileActivity == null) {
            return;
        }
        // Saved mode uses layout type 2 and other modes use 0. The input views come from the host
        // activity, and view and comment types come from the helpers above.
        commentsList = new CommentsList.Builder(ProfileStreamPage.this.getHostActivity())
                .setFragmentManager(((ProfileActivity) ProfileStreamPage.this.getHostActivity()).getSupportFragmentManager())
                .setProfile(userProfile)
                .setOwnerId(userName)
                .setRefreshLayout(null)
                .setLayoutType(mode == FeedMode.MODE_SAVED ? 2 : 0)
                .setRecyclerView(list)
                .setContainer(profileActivity.getInputRoot())
                .setInputView(profileActivity.getInputContainer())
                .setListMode(12)
                .setPagingEnabled(true)
                .setViewType(getViewType())
                .setCommentType(getCommentType())
                .setCallbacks(new CommentsList.DefaultCallbacks() {

                    @Override
                    public de.lorletec.ui.comments.StreamAdapter createAdapter(final Activity activity, UserSession session, CommentsList commentsList, de.lorletec.ui.comments.StreamAdapter.StreamActionListener listener, UserProfile profile) {

                        // The adapter is the app.stream2 subclass. Its last flag is true only in
                        // my-feed mode.
                        commentsAdapter = new app.stream2.StreamAdapter(activity,
                                session, listener, userProfile, isPersonal, true, mode == FeedMode.MODE_MY_FEED);

                        // Turning off the header here means saved mode never gets the 1000
                        // placeholder below.
                        if (mode == FeedMode.MODE_SAVED) {
                            commentsAdapter.hasHeader = false;
                            commentsAdapter.useSpaceFooter = false;
                        }

                        ArrayList<StreamItem> data = new ArrayList<>();

                        // Example: a personal page in workout mode with hasHeader still true gives
                        // data [1000, 1001]. A non-personal page gives only [1001].
                        if (isPersonal && commentsAdapter.hasHeader) {
                            data.add(new StreamItem(1000));
                        }

                        data.add(new StreamItem(1001));

                        // Forces the space footer on for personal pages outside saved mode,
                        // whatever the adapter's default.
                        if (isPersonal && mode != FeedMode.MODE_SAVED) {
                            commentsAdapter.useSpaceFooter = true;
                        }

                        commentsAdapter.setMode(mode);
                        commentsAdapter.setItems(data, false);
                        return commentsAdapter;
                    }

                    @Override
                    public boolean onNewPostClick(Activity activity) {
                        // Nutrition maps to 1 and every other mode maps to 2.
                        final int modeForWoymModel = mode == FeedMode.MODE_NUTRITION ? 1 : 2;
                        WOYMActivity.startForModel(activity, modeForWoymModel, 1, "");
                        return true;
                    }

                    @Override
                    public boolean onItemClickIntercepted(View view, StreamItem item, int pos) {
                        // Livestream items open their detail screen with the source object taken
                        // from mTarget. All other items open comment details. Returning true marks
                        // the click as handled.
                        if (item.isSourceLivestream) {
                            LivestreamDetailActivity.startFromContext(context, (Livestream) ((BaseModel) item.mTarget).source_object, false);
                        } else {
                            commentsList.openDetails(item, pos);
                        }
                        return true;
                    }


                    @Override
                    public BaseJob buildActivitiesJob(boolean silent, String userId, ActivityType2 type, String sub_type, ImageConfig cfg, Integer page, Integer size) {
                        // ProfileStreamPage.this.userId is the fragment's field, and the userId
                        // parameter is passed as the last argument. Modes other than workout,
                        // nutrition and saved get no job (null).
                        switch (mode) {
                            case MODE_WORKOUT:
                                return StreamJob.workoutStream(ProfileStreamPage.this.userId, cfg, page, size, userId);
                            case MODE_NUTRITION:
                                return StreamJob.mealStream(ProfileStreamPage.this.userId, cfg, page, size, userId);
                            case MODE_SAVED:

                                return new ActivityStreamJob(ProfileStreamPage.this.userId, 3, cfg, page, size, userId);
                        }
                        return null;
                    }

                    @Override
                    public void onCommentsLoaded(ArrayList<StreamItem> data, int page) {
                        // Only an empty first page counts as an empty feed, and only in saved
                        // mode. Empty later pages are not reported.
                        if (mode == FeedMode.MODE_SAVED && EmptyUtils.isEmpty(data) && page == 1) {
                            feedListener.onEmptyFeed(mode);
                        }
                    }
                })
                .setNestedScrolling(true)
                .build();
    }

    @Override
    protected void loadPage(int page) {
        // No null check, so this runs only after setupAdapter has built commentsList.
        commentsList.loadPage(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        commentsList.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // Skips cleanup when setupAdapter returned early without a host.
        if (commentsList != null) {
            commentsList.destroy(true);
        }
    }
}
