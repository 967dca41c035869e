/*
 * Lists the ratings left on a profile through a CommentsList. setupAdapter builds that list with
 * callbacks. New posts and the viewer's own ratings open the rating screen. A ProfileRatingsList
 * adapter is prefilled from cachedResult, and the spinner is hidden as each page converts.
 * loadPage uses cachedResult once to fetch comments for the cached items, and later calls page
 * through commentsList. An OK result for request 217 reloads the first page.
 */
package app.profile.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import activity.ActivityCategory;
import types.ActivityType2;
import app.feed2.DateFormatter;
import app.feed2.ListViewBinder;
import app.image.ImageConfig;
import app.profile.stream.ProfileRatingsList;
import sorting.SortOrder;
import app.ui.EmptyUtils;
import app.ui.ResourceCache;
import app.session.UserSession;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.activity.GetActivitiesJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.comments.CommentsList;
import de.lorletec.ui.comments.StreamAdapter;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.rate.RateDetailActivity;
import de.mcshape.R;

import java.util.List;

public class ProfileRatingsPage extends ProfileFeedFragment {

    /**
     * The parameters go to unusual setters: the sort order's value goes to setCountry, the field
     * list to setPlaceId and the language to setLocale. Each page holds 20 items, the same number
     * passed to the CommentsList constructor.
     */
    public static BaseJob createRatingsJob(String timezone, String language, int page) {
        return GetActivitiesJob.create(timezone)
                .setObjectType(ActivityType2.PROFILE).setActivityType(ActivityCategory.RATINGS)
                .setCountry(SortOrder.CREATED_DESC.getValue())
                .setLocale(language)
                .setPlaceId("target,has_video,body_num,media.photo.cloudinary_id,media.video.cloudinary_id,owner.media.thumb.cloudinary_id,owner.media.thumb.imageUrl,owner.username,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count")
                .markComplete()
                .setSearchAndPersist("owner", true)
                .setPage(page)
                .setLimit(20)
                .build();
    }

    /**
     * Stays null when setupAdapter returns early because there is no host.
     */
    private CommentsList commentsList;

    @Override
    public void pause() {
        super.pause();
        // The list is checked for null because setupAdapter may not have built it.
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

        // The host must be a ProfileActivity, because the input root and container come from it.
        // With no host, the page gets no list.
        final ProfileActivity a = (ProfileActivity) getHostActivity();
        if (a == null) return;

        commentsList = new CommentsList(getHostActivity(),
                ((ProfileActivity) getHostActivity()).getSupportFragmentManager(),
                userProfile, userName, null, list,
                a.getInputRoot(), a.getInputContainer(),
                20, true, false, true, true,
                new CommentsList.DefaultCallbacks() {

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
                    public boolean onNewPostClick(Activity a) {
                        // Opens the rating screen with no existing rating, for a new one, and
                        // returns true.
                        RateDetailActivity.start(getHostActivity(), null, userId, userProfile.username, false,
                                ActivityType2.PROFILE, false, false);
                        return true;

                    }

                    @Override
                    public BaseJob buildActivitiesJob(boolean own,
                                                      String userId,
                                                      ActivityType2 type,
                                                      String timeZone,
                                                      ImageConfig imageConfig,
                                                      Integer page,
                                                      Integer limit) {
                        // The callback's userId goes in as the timezone argument of
                        // createRatingsJob, and timeZone as its language argument.
                        return createRatingsJob(userId, timeZone, page);
                    }

                    @Override
                    public StreamAdapter createAdapter(Activity activity,
                                                       UserSession session,
                                                       CommentsList list,
                                                       StreamAdapter.StreamActionListener adapterCallback,
                                                       UserProfile currentUser) {
                        // The fourth flag is true when userName differs from userId. Cached
                        // activities are stored in items, which loadPage later uses to fetch their
                        // comments.
                        ProfileRatingsList adapter = new ProfileRatingsList(activity, session, userName, !userName.equals(userId), adapterCallback);
                        if (cachedResult != null) {
                            items = (List<UserActivity>) cachedResult.value;
                            if (!EmptyUtils.isEmpty(items)) {
                                ResourceCache ac = new ResourceCache(getHostContext());
                                adapter.setItems(StreamItem.fromList(items, list.dateFormatter, true, list.streamConfig.imageSize, 0, ac), false);
                            }
                        }
                        return adapter;
                    }

                    @Override
                    public List<StreamItem> toStreamItems(List<UserActivity> data,
                                                          DateFormatter formatter,
                                                          ImageConfig imageConfig,
                                                          ResourceCache ac) {
                        // Each converted page hides the spinner that loadPage shows for page 1.
                        progressBar.setVisibility(View.GONE);
                        return super.toStreamItems(data, formatter, imageConfig, ac);
                    }

                    @Override
                    public void onItemSelected(StreamItem item) {
                        // Only ratings whose userId equals userName open for editing. Taps on any
                        // other item are ignored.
                        if (!userName.equals(item.userId)) {
                            return;
                        }
                        RateDetailActivity.start(getHostActivity(), item.rate, userId, userProfile.username, true,
                                ActivityType2.PROFILE, false, false);
                    }
                });

        commentsList.clearCommentInput();
        commentsList.setPlayer(videoPlayer);
        if (hidden) {
            commentsList.setAutoPlay(true, false);
        }

        commentsList.setParent(ActivityType2.PROFILE, userId, null);

        // With cached data, the list state is bound from the cache at once and the loading
        // indicator is turned off.
        if (cachedResult != null) {
            ListViewBinder.bindListState(commentsList.listAdapter, cachedResult, commentsList.pageSize);
            commentsList.listAdapter.setLoading(false);
        }
    }

    @Override
    protected void loadPage(int page) {
        // The first call after a cached result clears the cache and only fetches comments for the
        // cached items. Later calls load pages normally.
        if (cachedResult != null) {
            cachedResult = null;
            if (!EmptyUtils.isEmpty(items)) {
                commentsList.fetchCommentsForActivities(items);
            }
            return;
        }
        if (page == 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        commentsList.loadPage(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (commentsList != null) commentsList.onActivityResult(requestCode, resultCode, data);
        // result of the rating screen
        if (requestCode == 217 && resultCode == Activity.RESULT_OK) {
            loadPage(1);
        }
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        if (commentsList != null) {
            commentsList.destroy(true);
        }
    }
}
