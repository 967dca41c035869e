/*
 * Loads the sections of a profile screen through background jobs and shows, hides or empties each
 * section as result events arrive. loadProfileData registers the presenter on the EventBus and
 * queues jobs tagged with a FeedMode; the @Subscribe handlers, run on the main thread, drop
 * results for which checkPermissions(activity, sessionId) returns true and pass the rest to
 * showItem, which maps the mode to a section title. eventBus and jobQueue are injected from the
 * constructor, so a presenter built with a null activity cannot load; release unregisters it and
 * drops the view and activity.
 */
package app.elletix;

import android.app.Activity;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.BodyScanListJob;
import de.lorletec.core.jobs.profile.BodycheckJob;
import de.lorletec.ui.profile.ProfileHeader;
import de.lorletec.ui.profile.ProfileScreen;
import de.mcshape.R;

import app.profile.feed.FeedMode;
import app.profile.feed.CourseSchedulePage;
import app.profile.feed.NewsEventsPage;
import app.profile.feed.ProfileBodyScanFragment;
import app.profile.feed.ProfileRatingsPage;

import app.di.AndroidInjectionHelper;
import app.network.PermissionCheck;
import app.requests.UserActivityListRequest;
import app.ui.EmptyUtils;
import model.ItemKeyPair;
import news.NewsListRequest;
import jobqueue.JobQueue;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import types.ActivityTypeProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfilePresenter {

    EventBus eventBus;

    JobQueue jobQueue;

    private ProfileScreen profileView;
    private Activity activity;
    private String profileId;
    /**
     * A random id per presenter, passed into each job and into checkPermissions so results can be
     * matched to this presenter.
     */
    private String sessionId;
    public String ownerId;

    public ProfilePresenter(Activity activity, ProfileScreen profileView, String profileId, String ownerId) {
        this.sessionId = UUID.randomUUID().toString();
        // With a null activity nothing else is assigned and no injection runs, so eventBus and
        // jobQueue stay null.
        if (activity == null) {
            return;
        }

        this.profileView = profileView;
        this.activity = activity;
        this.profileId = profileId;
        this.ownerId = ownerId;
        AndroidInjectionHelper.injectActivity(this, activity);
    }

    private void showItemIfNotHandled(PermissionCheck check, boolean onlyContainer) {
        // A true result from checkPermissions means the result is skipped.
        if (check == null || check.checkPermissions(activity, sessionId)) {
            return;
        }
        showItem(check, onlyContainer);
    }

    private void showItem(PermissionCheck check, boolean onlyContainer) {
        // extra must hold a FeedMode, or the cast below throws; a null extra is ignored.
        Object loaderId = check.extra;
        if (loaderId == null) {
            return;
        }
        FeedMode mode = (FeedMode) loaderId;
        // an empty first page hides the section, unless only the container is toggled
        if (!onlyContainer && check.resId.intValue() == 1) {
            // Example: resId 1 with an empty list and onlyContainer false hides the section, while
            // the same result with onlyContainer true is shown.
            Object value = check.value;
            if (value == null || value instanceof List && ((List) value).isEmpty()) {
                profileView.hideSection(mode);
                return;
            }
        }
        // Modes not listed in this switch leave their section untouched.
        switch (mode) {
            case MODE_NEWS:
                profileView.showSection(mode, R.string.news, check);
                break;
            case MODE_SAVED:
                profileView.showSection(mode, R.string.saved_posts, check);
                break;
            case MODE_EVENTS:
                profileView.showSection(mode, R.string.events, check);
                break;
            case MODE_WORKOUT:
                profileView.showSection(mode, R.string.workout_profile_title, check);
                break;
            case MODE_NUTRITION:
                profileView.showSection(mode, R.string.nutrition_profile_title, check);
                break;
            case MODE_COURSES:
                profileView.showSection(mode, R.string.kursplan_kurse, check);
                break;
            case MODE_BODYSCAN:
                profileView.showSection(mode, R.string.bodyscan, check);
                break;
            case MODE_BODYCHECK:
                profileView.showSection(mode, R.string.bodycheck, check);
                break;
            case MODE_RATINGS:
                profileView.showSection(mode, R.string.ratings, check);
                break;
        }
    }

    protected void runJob(BaseJob job, FeedMode fm) {
        // The mode goes into both the job params and the tag, and jobQueue must already be
        // injected.
        job.jobParams.feedMode = fm;
        job.setTag(fm);
        jobQueue.addJob(job);
    }

    /**
     * Needs injection first, because eventBus and jobQueue are used without null checks. pageId
     * reaches only the events, news and ratings jobs.
     */
    public void loadProfileData(boolean loadBodyScanQ, boolean loadBcQ, boolean loadBookmarksQ, boolean loadNewsEvents, int pageId){
        // Registration is checked first, so repeated calls register only once.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        ActivityTypeProvider type;
        FeedMode fm;
        if (loadNewsEvents) {
            // The events job runs for ownerId with both flags true, while the news job runs for
            // profileId with null and false.
            type = ActivityTypeProvider.event; fm = FeedMode.MODE_EVENTS;
            runJob(NewsEventsPage.createEventsJob(sessionId, type, fm, true, true, ownerId, pageId), fm);
            type = ActivityTypeProvider.article; fm = FeedMode.MODE_NEWS;
            runJob(NewsEventsPage.createEventsJob(sessionId, type, fm, null, false, profileId, pageId), fm);
            runJob(CourseSchedulePage.loadCourses(sessionId, profileId), FeedMode.MODE_COURSES);
            runJob(ProfileRatingsPage.createRatingsJob(sessionId, profileId, pageId), FeedMode.MODE_RATINGS);
        }
        if (loadBookmarksQ) {
            // Bookmark sections are shown at once with a null check and no job.
            profileView.showSection(FeedMode.MODE_NUTRITION, R.string.nutrition_profile_title, null);
            profileView.showSection(FeedMode.MODE_WORKOUT, R.string.workout_profile_title, null);
        }
        if (loadBodyScanQ) {
            fm = FeedMode.MODE_BODYSCAN;
            // Body scan and bodycheck use the same builder and differ only in the mode.
            runJob(ProfileBodyScanFragment.buildFeedJob(sessionId, fm), fm);
        }
        if (loadBcQ) {
            fm = FeedMode.MODE_BODYCHECK;
            runJob(ProfileBodyScanFragment.buildFeedJob(sessionId, fm), fm);
        }
    }

    public void release() {
        // eventBus is nulled only when it was registered, and jobQueue is not cleared.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
            eventBus = null;
        }
        activity = null;
        profileView = null;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsListEvent(NewsListRequest result) {
        // A first events page with a null value is shown as a bare container only for library
        // results and is otherwise ignored; every other result goes through the empty-page check
        // in showItem.
        if (!result.checkPermissions(activity, sessionId)) {
            if (result.extra == FeedMode.MODE_EVENTS && result.resId.intValue() == 1 && result.value == null) {
                if (result.isLibrary) {
                    showItem(result, true);
                }
            } else {
                showItem(result, false);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCoursesListEvent(ItemKeyPair result) {
        showItemIfNotHandled(result, false);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBodyscanIqJobEvent(BodyScanListJob.BodyScanPage result) {
        // A null page hides the section when the header reports no body scan data; profileView
        // must be a ProfileHeader here, or the cast throws.
        if (result != null && !result.checkPermissions(activity, sessionId)) {
            if (result.value != null) {
                showItem(result, false);
            } else {
                if (!((ProfileHeader) profileView).hasBodyScanData()) {
                    profileView.hideSection(FeedMode.MODE_BODYSCAN);
                } else {
                    if (!EmptyUtils.isEmpty((Collection) result.value)) {
                        showItem(result, false);
                    } else {
                        profileView.showEmptySection(FeedMode.MODE_BODYSCAN);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodycheckJobEvent(BodycheckJob.BodycheckResult result) {
        if (result != null && !result.checkPermissions(activity, sessionId)) {
            showItem(result, false);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivitiesEvent(UserActivityListRequest result) {
        // onlyContainer is true, so an empty first page of activities does not hide its section.
        showItemIfNotHandled(result, true);
    }
}
