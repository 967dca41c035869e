/*
 * Abstract base activity for a profile screen. readIntentExtras uses the intent extras to pick the
 * profile and sets profileId, currentUserId, ownProfile and userProfile; currentProfile,
 * updateFollowers and the menu and back handling read that state later. EventBus subscribers on
 * the main thread take request results, check each one against eventTargetId, and then update
 * followers, show a toast or pass a loaded profile to onProfileLoaded. dispatchActivityClick sends
 * a clicked feed entry to a ProfileActionListener method that opens the matching detail screen.
 * The static start helpers put the extras that readIntentExtras reads back, and profileManager
 * must be injected before any of this runs.
 */
package de.lorletec.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.binding.ProfileActivityBinding;
import org.greenrobot.eventbus.Subscribe;
import app.feed.WoymComposeFragment;
import de.lorletec.Navigator;
import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.profile.ProfileLoadJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Album;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseBindingActivity;
import de.lorletec.ui.base.SessionActivity;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.image.GalleryResults;
import de.lorletec.ui.videos.FullScreenPlayerActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import app.dialog.ConfirmationDialogFragment;

import com.birbit.android.jobqueue.TagConstraint;

import app.profile.fields.FeedEntry;

import app.profile.feed.FeedMode;

import app.feed2.CustomDateFormatter;

import content.loader.ContentLoader;

import org.greenrobot.eventbus.ThreadMode;

import app.profile.model.StreamPath;

import app.mibenix.MibenixDetailFragment;

import app.requests.NamedRequest;
import app.requests.VoidRequest;

import core.requests.ProfileFlagRequest;
import core.requests.ProfileRequest;
import core.requests.ResourceActionRequest;
import core.requests.UserActivityActionRequest;

import types.ActivityTypeProvider;

import app.session.UserSession;

import app.profile.stream.StreamCallbacks;

import userprofile.ProfileFavoriteRecord;

import app.ui.EmptyUtils;
import app.ui.ViewUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public abstract class BaseProfileFragment extends SessionActivity<ProfileActivityBinding> implements StreamCallbacks {
    /**
     * Target string matched in the WOYM listener in onPostReady; only actions carrying this target
     * reach the feed.
     */
    protected static final String TARGET_PROFILE = "TARGET_PROFILE";
    /**
     * Intent extra keys read by readIntentExtras; when both are present, EXTRA_PROFILE_ID wins
     * over EXTRA_PROFILE.
     */
    public static final String EXTRA_START_PAGE = "EXTRA_START_PAGE";
    public static final String EXTRA_PROFILE_ID = "EXTRA_PROFILE_ID";
    public static final String EXTRA_PROFILE = "EXTRA_PROFILE";

    /**
     * Request codes matched in handleActivityResult; both start the same profile reload.
     */
    private static final int REQUEST_ACTIVITIES = 228;
    private static final int REQUEST_SPORTZ = 229;

    /**
     * Set by ProfileFragmentInjector; readIntentExtras calls getUserId on it first, so it must be
     * injected before then.
     */
    protected UserSession profileManager;
    ContentLoader repository;
    CustomDateFormatter tabHost;

    /**
     * Random per instance; cancelPendingRequests passes it, with eventTargetId, as a job tag.
     */
    protected String feedEventId = UUID.randomUUID().toString();
    protected String postEventId = UUID.randomUUID().toString();
    private WOYM woymCreator;

    public ProfileScreen feedFragment;
    /**
     * Random per instance; subscribers pass it to validate or hasPermission, ProfileLoadJob params
     * are built with it, and cancelPendingRequests cancels by it.
     */
    protected String eventTargetId = UUID.randomUUID().toString();
    protected String profileId;
    /**
     * currentUserId is the logged-in user, and profileId is the profile shown; they are equal
     * exactly when ownProfile is set.
     */
    protected String currentUserId;
    /**
     * Only filled for another user's profile; for the own profile currentProfile reads the session
     * instead.
     */
    protected UserProfile userProfile;
    protected boolean ownProfile;
    protected HashMap<String, FeedEntry> imageItems = new HashMap<>();
    protected LinkedHashMap<String, FeedEntry> linkedImageItems = new LinkedHashMap<>();
    protected HashMap<String, FeedEntry> profileItems = new HashMap<>();
    protected HashMap<String, FeedEntry> feedItems = new HashMap<>();
    public ProfileActionListener actionListener;
    /**
     * A non-null value here means a screen sits on the back stack; handleBackNavigation pops it
     * and clears both references.
     */
    protected Fragment contentFragment;
    protected WoymComposeFragment composeFragment;
    /**
     * Null unless EXTRA_START_PAGE was passed; if no profile extra is present, a non-null value
     * makes readIntentExtras fall back to profileManager.profileKey.
     */
    protected FeedMode startPage;

    /**
     * Set by handleBlockedProfile; once true, onCreateOptionsMenu returns false and no menu is
     * shown.
     */
    protected boolean blocked = false;
    /**
     * True while a load runs; onDataChanged then leaves the progress as it is.
     */
    protected boolean loading;

    @Override
    protected ProfileActivityBinding createBinding(LayoutInflater inflater) {
        return ProfileActivityBinding.inflate(inflater);
    }

    public void onPostReady(WOYM woym) {
        // Removes the compose screen before creation starts; clearing composeFragment keeps
        // handleBackNavigation from popping a second time.
        getSupportFragmentManager().popBackStack();
        composeFragment = null;

        // keep separate reference for release
        woymCreator = woym;

        // feedFragment is copied to a local so that the null check and the call use the same
        // reference.
        woym.startCreating(this, dispatcher, sessionManager.getEventBus(), new WOYM.WoymActionListener() {
            @Override
            public void onActionClicked(UserActivity activity, WOYM creator, String target) {
                if (TARGET_PROFILE.equals(target)) {
                    final ProfileScreen feed = feedFragment;
                    if (feed != null) {
                        feed.onActivityAction(activity, creator);
                    }
                }
            }

            @Override
            public void onWoymChanged(WOYM creator) {
                WOYM.WoymActionListener.super.onWoymChanged(creator);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The creator is released after super.onDestroy, and only if onPostReady stored one.
        super.onDestroy();
        // woymCreator is null when onPostReady never ran.
        if (woymCreator != null) {
            woymCreator.release();
        }
    }

    @Override
    public void onAllRequestsDone() {
        super.onAllRequestsDone();
        // Posted to the swipe layout, so the spinner stops from its UI queue and not inside the
        // callback.
        binding.swipeRefresh.post(this::stopRefreshing);
    }

    private void stopRefreshing() {
        binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onShowFeed(boolean toClubTab) {

    }

    @Override
    public void onContentOpened() {
        // While content is open, pull-to-refresh is off and the feed is hidden.
        disableRefresh();
        hideFeedFragment();
    }

    public void hideFeedFragment() {
        final ProfileScreen fragment = feedFragment;
        if (fragment != null) {
            fragment.setVisibility(View.GONE);
        }
    }

    public void disableRefresh() {
        binding.swipeRefresh.setEnabled(false);
    }

    @Override
    public void onFeedModeSelected(FeedMode mode) {

    }

    @Override
    public void onShowStream(boolean customFeed) {

    }

    @Override
    public void onFollowersClicked() {

    }

    @Override
    public void onShareClicked() {

    }

    @Override
    public void onAvatarClicked() {
        // Both URLs come from currentProfile(), so the avatar is the session's profile when
        // ownProfile is set and userProfile otherwise; the gallery shows it with no social
        // options.
        final Image image = new Image(currentProfile().getAvatarImageUrl(this));
        image.previewUrl = currentProfile().avatarUrl;
        new GalleryResults.GalleryBuilder(this)
                .addImage(image)
                .setSocialOptions(GalleryActivity.SocialState.NONE)
                .start();
    }

    @Override
    public void onFollowingClicked() {

    }

    @Override
    public void onMessageClicked() {

    }

    @Override
    public void onHeaderClicked() {

    }

    @Override
    public void onDataChanged() {
        if (loading) {
            return;
        }
        // A change that arrives while no load runs puts the screen into the loading state.
        setLoading(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (blocked) {
            return false;
        }
        // Subclasses can swap the menu by overriding getOptionsMenuResId.
        getMenuInflater().inflate(getOptionsMenuResId(), menu);
        return super.onCreateOptionsMenu(menu);
    }

    /** Loads the profile shown, from the server when forced */
    protected abstract void loadProfileData(boolean forceReload);

    protected int getOptionsMenuResId() {
        return R.menu.menu_profile_fragment;
    }

    @Override
    protected ViewGroup getSnackbarRoot() {
        // Snackbars attach to the same coordinator that getCoordinatorRoot exposes.
        return binding.coordinatorRoot;
    }

    public ViewGroup getCoordinatorRoot() {
        return binding.coordinatorRoot;
    }

    /**
     * One callback per kind of target a feed entry can open; dispatchActivityClick decides which
     * one is called.
     */
    public interface ProfileActionListener {
        void openEvent(News news);

        void openWorkoutOfDay(News news);

        void openImage(Image image);

        void openCourse(Course course);

        void openNews(News news);

        void playMedia(Media media);

        void openOffer(News news);

        void openMibenix(Mibenix caption);

        void openGym(Poi poi);

        void openArticle(News news);

        void openAlbum(String id, String title);

        void openImageUrl(String url, ImageView imageView);
    }

    /**
     * Acts only for StreamPath.FOLLOWERS. An unfollow lowers followersCount and removes the
     * current user's record; a follow raises it and adds a record (currentUserId, profileId).
     * Either way the header is then rebound, e.g. a count of 3 becomes 2 after an unfollow.
     */
    protected void updateFollowers(StreamPath futureState, UserActivity activity, boolean follow) {
        if (futureState == StreamPath.FOLLOWERS) {
            List<ProfileFavoriteRecord> followers = currentProfile().getFollowers();
            if (!follow) {
                // With no followers listed, an unfollow returns before the count changes and
                // before the feed is rebound.
                if (EmptyUtils.isEmpty(followers)) {
                    return;
                }
                currentProfile().followersCount--;
                for (ProfileFavoriteRecord pf : followers) {
                    if (pf.profileId.equals(currentUserId)) {
                        // The break right after remove ends the for-each; going on iterating after
                        // a remove would throw ConcurrentModificationException.
                        followers.remove(pf);
                        break;
                    }
                }
            } else {
                // account was followed
                currentProfile().followersCount++;
                if (followers == null) {
                    followers = new ArrayList<>();
                }
                followers.add(new ProfileFavoriteRecord(currentUserId, profileId));
            }
            // feedFragment must be set by now. The second argument is the project's
            // enableAppointment flag for the own profile and profileRecord.isDirty() for others.
            if (ownProfile) {
                feedFragment.bindProfile(currentProfile(), profileManager.getProjectData().enableAppointment);
            } else {
                feedFragment.bindProfile(currentProfile(), currentProfile().profileRecord.isDirty());
            }
        }
    }

    protected void initActionListener() {
        // Reads currentUserId, so readIntentExtras must have run first.
        actionListener = createActionListener(this, currentUserId);
    }

    public static ProfileActionListener createActionListener(Activity activity, String profileId) {
        // Subclass of the no-op listener: openOffer and openAlbum are not overridden here, so
        // those clicks open nothing.
        return  new EmptyProfileActionListener() {
            @Override
            public void openEvent(News news) {
                // Events, news and articles all open the same magazine details screen.
                Navigator.openMagazineDetails(activity, news);
            }

            @Override
            public void openWorkoutOfDay(News news) {
                Navigator.openWodDetails(activity, news);
            }

            @Override
            public void openImage(Image item) {
                // A null or empty image opens nothing.
                if (item != null && !item.isEmpty()) {
                    new GalleryResults.GalleryBuilder(activity, 15)
                            .addImage(item)
                            .start();
                }
            }

            @Override
            public void openCourse(Course course) {
                Navigator.openCourseDetails(activity, course);
            }

            @Override
            public void openNews(News news) {
                Navigator.openMagazineDetails(activity, news);
            }

            @Override
            public void playMedia(Media media) {
                FullScreenPlayerActivity.start(activity, null, media);
            }

            @Override
            public void openMibenix(Mibenix mibenix) {
                MibenixDetailFragment.start(activity, mibenix);
            }

            @Override
            public void openGym(Poi poi) {
                GymDetailsActivity.startWithPoi(activity, poi);
            }

            @Override
            public void openArticle(News article) {
                Navigator.openMagazineDetails(activity, article);
            }

            @Override
            public void openImageUrl(String url, ImageView imageView) {
                // An empty URL opens nothing; otherwise the gallery shows the single URL with no
                // social options.
                if (EmptyUtils.isEmpty(url)) {
                    return;
                }

                new GalleryResults.GalleryBuilder(activity, 15)
                        .addImageUrl(url)
                        .setSocialOptions(GalleryActivity.SocialState.NONE).start();
            }
        };
    }

    /**
     * Scans the followers and returns true at the first record whose profileId equals myId; a null
     * or empty list gives false.
     */
    public static boolean isFollowedBy(UserProfile profile, String myId) {
        List<ProfileFavoriteRecord> followers = profile.getFollowers();
        if (!EmptyUtils.isEmpty(followers)) {
            for (ProfileFavoriteRecord fr: followers) {
                if (fr.profileId.equals(myId)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected boolean handleBlockedProfile(Profile profile) {
        // On a match, sets blocked, cancels this instance's jobs and shows a dialog whose
        // dismissal finishes the activity; the true result tells the caller to stop.
        if (profile.isBlocks(profileManager.getUserId())) {
            blocked = true;
            cancelPendingRequests();
            final String msg = getString(R.string.profile_doesnt_exist);
            ConfirmationDialogFragment.showConfirmationWithDismiss(getSupportFragmentManager(),
                    msg, null,
                    new ConfirmationDialogFragment.DismissCallback() {
                        @Override
                        public void onDismissed(DialogInterface dialog) {
                            finish();
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Returns false when the screen cannot be shown. The profile comes from EXTRA_PROFILE_ID,
     * which gives a Profile holding only the id, or else from the EXTRA_PROFILE parcelable. With
     * neither, a start page alone falls back to profileManager.profileKey. E.g.
     * startProfileWithPage sends only EXTRA_START_PAGE, so profileId becomes profileKey.
     */
    protected boolean readIntentExtras() {
        currentUserId = profileManager.getUserId();

        final Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_START_PAGE)) {
            startPage = (FeedMode) intent.getSerializableExtra(EXTRA_START_PAGE);
        }
        Profile profile = null;
        if (intent.hasExtra(EXTRA_PROFILE_ID)) {
            profileId = intent.getStringExtra(EXTRA_PROFILE_ID);
            profile = new Profile();
            profile.setId(profileId);
        } else {
            // Null when neither profile extra was sent, which leaves profileId null.
            profile = intent.getParcelableExtra(EXTRA_PROFILE);
            if (profile != null) {
                profileId = profile.getId();
            }
        }

        if (profileId == null) {
            if (startPage == null) {
                // No profile and no start page means there is nothing to show.
                return false;
            } else {
                profileId = profileManager.profileKey;
            }
        }

        if (profileId.equals(currentUserId)) {
            // The own profile needs a non-empty session profile and project data, because
            // currentProfile reads the session in that case.
            if (profileManager.getUserProfile().isEmpty()) {
                return false;
            }
            if (profileManager.getProjectData().isEmpty()) {
                return false;
            }
            ownProfile = true;
        } else {
            // With EXTRA_PROFILE_ID this wraps a Profile that holds only the id until a load fills
            // it.
            userProfile = new UserProfile(profile);
        }

        // The own-profile branch has already checked project data, so this check only decides the
        // result for other profiles.
        return !profileManager.getProjectData().isEmpty();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the open overlay first, then the feed, then the my-feed to feed switch;
        // only if none of these handles it does the default run.
        if (handleBackNavigation()) {
            return;
        }

        super.onBackPressed();
    }

    protected boolean handleBackNavigation() {
        // Pops one back-stack entry for either overlay, hides the keyboard and clears both
        // references.
        if (composeFragment != null || contentFragment != null) {
            ViewUtils.hideKeyboard(this);
            getSupportFragmentManager().popBackStack();
            composeFragment = null;
            contentFragment = null;
            return true;
        }

        return handleFeedBackPress();
    }

    protected boolean handleFeedBackPress() {
        final ProfileScreen fragment = feedFragment;
        // The feed gets the first chance to use the back press.
        if (fragment != null && fragment.handleBackPressed()) {
            return true;
        }
        // Runs whenever the feed did not use the press, before the mode check.
        binding.content.removeAllViews();

        if (ownProfile) {
            final ProfileScreen feed = feedFragment;
            // On the own profile, back from MODE_MY_FEED switches to MODE_FEED and does not leave
            // the screen.
            if (feed != null && feed.currentMode == FeedMode.MODE_MY_FEED) {
                feed.setMode(FeedMode.MODE_FEED);
                return true;
            }
        }
        return false;
    }

    /**
     * Sticky, so a request posted before registration is still delivered; it is removed once
     * accepted so that it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCreateProfileActivityEvent(UserActivityActionRequest request) {
        if (!request.hasPermission(eventTargetId)) {
            return;
        }
        sessionManager.removeStickyEvent(request);

        // If showToast returns true, the handler stops before the followers change.
        if (request.showToast(this)) {
            return;
        }
        // A created activity counts as a follow, with request.action as the path checked in
        // updateFollowers.
        updateFollowers(request.action, request.value, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHidePostEvent(VoidRequest resourceRequest) {
        if (validate(resourceRequest, eventTargetId)) {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteProfileActivityEvent(ResourceActionRequest request) {
        if (validate(request, eventTargetId)) {
            return;
        }
        // A deleted activity counts as an unfollow; no UserActivity is needed for that.
        updateFollowers(request.action, null, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportPostEvent(NamedRequest request) {
        if (validate(request, eventTargetId)) {
            return;
        }

        Toast.makeText(this, getString(R.string.report_send), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProfileSettingsEvent(ProfileRequest request) {
        validate(request, eventTargetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProfileEvent(ProfileFlagRequest result) {
        if (validate(result, eventTargetId)) {
            return;
        }

        // Only another user's profile can block the viewer; invalidateOptionsMenu makes
        // onCreateOptionsMenu see blocked and drop the menu, and the profile is not passed on.
        if (!ownProfile && handleBlockedProfile(result.value)) {
            invalidateOptionsMenu();
            return;
        }
        // The subclass hook runs before dispatchNextPending.
        onProfileLoaded(result);
        dispatchNextPending();
    }

    /**
     * Empty hook that subclasses override to bind a loaded profile.
     */
    protected void onProfileLoaded(ProfileFlagRequest profile) {
    }

    protected void cancelPendingRequests() {
        // Cancels, with no callback, every job tagged with either eventTargetId or feedEventId,
        // since TagConstraint.ANY matches on any one tag.
        dispatcher.cancel(null, TagConstraint.ANY, eventTargetId, feedEventId);
    }

    /**
     * Null for another profile until readIntentExtras has set userProfile.
     */
    protected UserProfile currentProfile() {
        if (ownProfile) {
            return profileManager.getUserProfile();
        }

        return userProfile;
    }

    public void openItemImage(FeedEntry ent, ImageView from, ProfileActionListener listener) {
        // Unpacks the entry's fields into the static dispatcher.
        dispatchActivityClick(from, ent.type, ent.target, listener, ent.isVideo, ent.videoMedia, ent.image, ent.thumbUrl);
    }

    /**
     * Checks run in this order: a bare image URL, status types, a missing target, then the
     * target's class. E.g. a News target whose first section equals the workout_of_day value calls
     * openWorkoutOfDay, and a STATUS entry with isVideo calls playMedia.
     */
    @Deprecated
    public static void dispatchActivityClick(final ImageView from,
                                             ActivityType type,
                                             ActivityStatsProvider target,
                                             ProfileActionListener listener,
                                             boolean isVideo, Media video, Image image, String imageUrl) {

        // No target and no type, but a URL: open the URL alone.
        if (target == null && type == null && !EmptyUtils.isEmpty(imageUrl)) {
            listener.openImageUrl(imageUrl, from);
            return;
        }

        // Status types are handled before the target check, so they work without a target.
        if (type == ActivityType.GLOBAL_STATUS || type == ActivityType.STATUS) {
            if (isVideo) {
                listener.playMedia(video);
            } else {
                listener.openImageUrl(imageUrl, from);
            }
            return;
        }

        if (target == null) {
            return;
        }

        if (target instanceof Poi) {
            // An ATTEND entry with an image opens that image and not the gym or the news item.
            if (type == ActivityType.ATTEND && image != null) {
                listener.openImage(image);
            } else {
                listener.openGym((Poi) target);
            }
        } else  if (target instanceof News) {
            if (type == ActivityType.ATTEND && image != null) {
                listener.openImage(image);
            } else {
                final News news = (News) target;
                String[] sections = news.getSections();
                // Only the first section is compared; empty sections or no match fall through to
                // openNews.
                if (!EmptyUtils.isEmpty(sections) && sections[0].equals(ActivityTypeProvider.workout_of_day.getValue())) {
                    listener.openWorkoutOfDay(news);
                } else if (!EmptyUtils.isEmpty(sections) && sections[0].equals(ActivityTypeProvider.article.getValue())) {
                    listener.openArticle(news);
                } else if (!EmptyUtils.isEmpty(sections) && sections[0].equals(ActivityTypeProvider.event.getValue())) {
                    listener.openEvent(news);
                } else if (!EmptyUtils.isEmpty(sections) && sections[0].equals(ActivityTypeProvider.offer.getValue())) {
                    listener.openOffer(news);
                } else {
                    listener.openNews(news);
                }
            }
        } else if (target instanceof Media) {
            // A Media target without an image opens nothing, even when isVideo is true.
            if (image == null) {
                return;
            }

            if (isVideo) {
                listener.playMedia(video);
            } else {
                listener.openImage(image);
            }
        } else if (target instanceof Profile) {
            final Profile profile = (Profile) target;
            // Profiles open a new profile screen from the view's context and do not go through the
            // listener; without a view nothing opens.
            if (from != null) {
                startProfile(from.getContext(), profile, null);
            }
        } else if (target instanceof Course) {
            listener.openCourse((Course) target);

        } else if (target instanceof Mibenix) {
            listener.openMibenix((Mibenix) target);

        } else if (target instanceof Album) {
            Album album = (Album) target;
            listener.openAlbum(target.getId(), album.getTitle());

        } else if (target instanceof UserActivity) {
            final UserActivity userActivity = (UserActivity) target;

            final ActivityType activityType = userActivity.getActivityType();
            switch (activityType) {
                case GLOBAL_STATUS:
                case STATUS:
                case COMMENT:
                case LIKE:
                case ATTEND:
                case FOLLOW:
                case SHARE:
                case WIN:
                case UPLOAD:
                case RATE:
                    // The listed types open the video or the image; every other type opens
                    // nothing.
                    if (isVideo) {
                        listener.playMedia(video);
                    } else {
                        listener.openImage(image);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Both codes dispatch the same ProfileLoadJob tagged with eventTargetId; the method returns
     * false in every case.
     */
    protected boolean handleActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ACTIVITIES:
                dispatchActionWithCount(ProfileLoadJob.createParams(eventTargetId).setLocale(profileId).build(), false);
                break;

            case REQUEST_SPORTZ:
                dispatchActionWithCount(ProfileLoadJob.createParams(eventTargetId).setLocale(profileId).build(), false);
                break;
        }

        return false;
    }

    /**
     * Sends only a start page, so readIntentExtras falls back to profileManager.profileKey for the
     * profile.
     */
    public static void startProfileWithPage(final Activity activity, FeedMode startPage) {
        if (!isContextActive(activity)) {
            return;
        }

        final Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra(EXTRA_START_PAGE, startPage);
        activity.startActivity(intent);
    }

    public static void startProfile(final Context context, final Profile profile, final String actType) {
        startProfileWithClass(context, ProfileActivity.class, profile, actType);
    }

    /**
     * Stops for a null profile or an inactive context; a profile for which isBlocks(actType) is
     * true shows an alert and does not start the screen.
     */
    public static void startProfileWithClass(final Context context, final Class<?> clz, final Profile profile, final String actType) {
        if (profile == null) {
            return;
        }

        if (!isContextActive(context)) {
            return;
        }

        if (profile.isBlocks(actType)) {
            final String msg = context.getString(R.string.profile_doesnt_exist);
            ConfirmationDialogFragment.showAlert(context, msg, null);
            return;
        }

        final Intent intent = new Intent(context, clz);
        intent.putExtra(EXTRA_PROFILE, profile);
        context.startActivity(intent);
    }

    /**
     * Sends only the id; readIntentExtras then builds a Profile that holds just that id.
     */
    public static void startProfileIdWithClass(final Context context, final Class<?> clz, final String profileId) {
        if (!isContextActive(context)) {
            return;
        }

        final Intent intent = new Intent(context, clz);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        context.startActivity(intent);
    }

    public static void startProfileId(final Context context, final String profileId) {
        startProfileIdWithClass(context, ProfileActivity.class, profileId);
    }

    /**
     * Only a null activity stops this; isContextActive is not checked, and the screen starts for a
     * result with request code 202.
     */
    public static void startMyProfile(Activity activity, String profileId) {
        if (activity == null) {
            return;
        }

        Log.d("DBG", "startMyProfile: 1");

        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        activity.startActivityForResult(intent, 202);
    }

    /**
     * Null gives false; an activity context that is a BaseBindingActivity returns its
     * requireAuthorized() result, and any other context gives true.
     */
    private static boolean isContextActive(Context context) {
        if (context == null) {
            return false;
        }

        context = ViewUtils.findActivityContext(context);

        if (context instanceof BaseBindingActivity) {
            final BaseBindingActivity activity = (BaseBindingActivity) context;
            return activity.requireAuthorized();
        }

        return true;
    }

    /**
     * No-op implementation, so a subclass overrides only the targets it handles.
     */
    public static class EmptyProfileActionListener implements ProfileActionListener {
        @Override
        public void openEvent(News event) { }

        @Override
        public void openWorkoutOfDay(News workoutOfDay) { }

        @Override
        public void openImage(Image image) { }

        @Override
        public void openCourse(Course course) { }

        @Override
        public void openNews(News news) { }

        @Override
        public void playMedia(Media media) { }

        @Override
        public void openOffer(News offer) { }

        @Override
        public void openMibenix(Mibenix mibenix) { }

        @Override
        public void openGym(Poi club) { }

        @Override
        public void openArticle(News article) { }

        @Override
        public void openAlbum(String type, String caption) { }

        @Override
        public void openImageUrl(String url, ImageView imageView) { }
    }
}
