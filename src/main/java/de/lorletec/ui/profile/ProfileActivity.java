/*
 * Runs the profile screen for the user's own profile or someone else's. It reads the intent
 * extras, builds a ProfileHeader that drives the tab pager, and starts a profile load the first
 * time the screen starts. Results come back as EventBus events, which are matched against
 * eventTargetId or requestId, and are then pushed into the header through applyProfile,
 * bindProfile and refreshSections. The class also listens for stream clicks and opens other
 * screens. It handles follow and train-together actions, some of them through dialogs, and shares
 * the fields ownProfile, userProfile, feedFragment and streamCache across these paths.
 */
package de.lorletec.ui.profile;

import app.profile.stream.ProfileStreamAdapter;
import app.profile.stream.StreamAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.lorletec.AppConfig;
import de.lorletec.LorleTecApp;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.activity.ReportJob;
import de.lorletec.core.jobs.profile.ProfileActivityJob;
import de.lorletec.core.jobs.profile.ProfileDeleteJob;
import de.lorletec.core.jobs.profile.ProfileLoadJob;
import de.lorletec.core.jobs.profile.ProfileSettingsJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.core.jobs.profile.TrainTogetherJob;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.gyms.Service;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.Workout;
import de.lorletec.ui.ServiceDetailsActivity;
import de.lorletec.ui.base.ProgressBarProvider;
import de.lorletec.ui.comments.CommentsList;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.image.PhotosActivity;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.profile.edit.BaseEditProfileActivity;
import de.lorletec.ui.videos.VideoActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import app.profile.feed.FeedMode;
import app.profile.fields.FeedEntry;
import app.profile.model.StreamPath;
import app.binding.ProfileActivityBinding;
import app.binding.ProfileListHeaderBinding;
import app.feed.WoymComposeFragment;
import app.feed2.WebUrls;
import app.core.ThemeColors;
import app.beacon.BleBeaconManager;
import app.dialog.ConfirmationDialog;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.ui.ToolbarInsets;
import app.ui.ViewUtils;
import content.loader.ResultStore;
import core.requests.PrivacySettingsRequest;
import core.requests.ProfileFlagRequest;
import core.requests.ProfileJobRequest;
import core.requests.StringListRequest;
import core.requests.StringRequest;
import org.parceler.Parcels;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.UUID;

public class ProfileActivity extends BaseProfileFragment implements ProfileStreamAdapter.StreamListener, WoymComposeFragment.ComposeListener, ProgressBarProvider, CommentsList.InputHost {

    /**
     * Theme helper handed to the header. Once isReady, onContentReady uses it to tint the toolbar,
     * refresh spinner and root layout.
     */
    ThemeColors tutorialHelper;

    /**
     * Store keyed by eventTargetId. onItemClick passes it to the detail screen with a shared key,
     * request code 243 takes an item back from it, and onDestroy removes this screen's entry.
     */
    ResultStore streamCache;

    /**
     * Created lazily on the first switch toggle in notifyLookingChanged and reused for every later
     * update job; onUpdateProfileEvent only reacts to events carrying it.
     */
    private String requestId;
    private ActionBar actionBar;
    /**
     * Set after a state restore. The next activity result that handleActivityResult does not
     * consume recreates the activity instead of being processed.
     */
    private boolean pendingRestart;
    /**
     * Becomes true on the first non-flag result in onProfileLoaded; before that, loadProfileData
     * may request the channel and services even for non-pro profiles.
     */
    private boolean profileLoaded;
    /**
     * Keeps onStart from starting a load more than once per instance, so returning to the screen
     * does not reload it.
     */
    private boolean loadStarted;
    private boolean tabsInitialized;
    /**
     * Header layout found inside the collapsing toolbar; hidden while the status composer is open
     * and shown again when the back stack empties.
     */
    private ProfileListHeaderBinding headerHolder;

    /**
     * Besides returning the binding, stores it and the progress bar in the inherited fields and
     * binds the header by its root id.
     */
    @Override
    protected ProfileActivityBinding createBinding(LayoutInflater inflater) {
        binding = ProfileActivityBinding.inflate(inflater);
        progressBar = binding.progressBar;
        headerHolder = ProfileListHeaderBinding.bind(binding.collapsingToolbar.findViewById(R.id.header_main_root));
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after the base setup, nothing else is built.
        if (isFinishing()) {
            return;
        }

        setSupportActionBar(binding.toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // When the extras cannot be read the screen closes before any tabs or listeners exist;
        // finish is only called if it is not already finishing.
        if (!readIntentExtras()) {
            if (isFinishing()) {
                return;
            }
            finish();
            return;
        }

        // Runs before setupTabs, which hands actionListener to the header it builds.
        initActionListener();

        setupTabs();
        setupSwipeRefresh();
    }

    private void setupTabs() {
        tabsInitialized = true;
        // FeedEntry resources are set before the header is built.
        FeedEntry.initResources(getResources());
        updateTitle();
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(binding.eventsFilter);
        // This activity is passed twice as a listener. The events filter bar goes in as an extra
        // view, and the header gets the scroll container and pager to drive.
        feedFragment = new ProfileHeader(
                this,
                tutorialHelper,
                getSupportFragmentManager(),
                currentProfile(),
                ownProfile,
                currentUserId,
                binding.scrollContent,
                binding.pager,
                actionListener,
                this,
                this,
                viewList);

        // Carries the requested start page to the header; onFocusModeShown clears both copies once
        // the pager has switched to it.
        feedFragment.pendingStartPage = startPage;

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Only when the back stack is empty and the mode is not MY_FEED: title restored,
                // pull-to-refresh re-enabled if the header had been hidden, scroll reset and
                // header shown again.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0 && feedFragment.currentMode != FeedMode.MODE_MY_FEED) {
                    updateTitle();
                    if(headerHolder.rootLayout.getVisibility() == View.GONE) {
                        binding.swipeRefresh.setEnabled(true);
                    }
                    feedFragment.setScrollOffset(0);
                    headerHolder.rootLayout.setVisibility(View.VISIBLE);
                }
                // The status composer a stream's "Update status" row adds to content
                // (CommentsList.onNewItemClicked) shows in place of the header while it is there (the
                // header is back as above once it is closed), and Back closes it first
                // (handleBackNavigation); content stays shown in MY_FEED mode, whose page it holds.
                composeFragment = (WoymComposeFragment) getSupportFragmentManager().findFragmentByTag("WOYM");
                if (composeFragment != null) {
                    headerHolder.rootLayout.setVisibility(View.GONE);
                }
                binding.content.setVisibility(composeFragment != null || feedFragment.currentMode == FeedMode.MODE_MY_FEED ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setupSwipeRefresh() {
        // Action bar height from the theme. The spinner starts at one bar height and ends at two,
        // e.g. d = 168 px gives 168 to 336 px, so it appears below the toolbar.
        final int d = ViewUtils.getThemeDimension(this, R.attr.actionBarSize);
        binding.swipeRefresh.setProgressViewOffset(true, d, d*2);
        // Pull-to-refresh is allowed only in scroll state 0 of the app bar listener; any other
        // state disables it.
        binding.appbar.addOnOffsetChangedListener(new ToolbarInsets.ScrollStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int state) {
                if (state == 0) {
                    binding.swipeRefresh.setEnabled(true);
                } else {
                    binding.swipeRefresh.setEnabled(false);
                }
            }
        });
        binding.swipeRefresh.setColorSchemeResources(R.color.primary_dark);
        // If the header is already ready, a refresh only runs onAllRequestsDone. Otherwise it sets
        // loading, forces a full profile load past the one-hour window, and reloads the header.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipes before setupTabs has built the header do nothing.
                if (feedFragment == null) {
                    return;
                }
                if(feedFragment.isHeaderReady()) {
                    onAllRequestsDone();
                } else {
                    ProfileActivity.this.loading = true;
                    loadProfileData(true);
                    feedFragment.reloadHeader();
                }
            }
        });
    }

    /**
     * Negative-button handler for the switch dialog in notifyLookingChanged; the button index is
     * ignored.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * A username goes into the action bar title, with the my-profile subtitle on the own profile.
     * Without a username, only the own profile gets a title, and another user's profile keeps
     * whatever title it has.
     */
    private void updateTitle() {
        if (!EmptyUtils.isEmpty(currentProfile().username)) {
            if (actionBar != null) {
                actionBar.setTitle(currentProfile().username);
                if (ownProfile) {
                    actionBar.setSubtitle(R.string.my_profile_title);
                }
            }
        } else if (ownProfile) {
            setTitle(R.string.my_profile_title);
        }
    }

    @Override
    protected int getOptionsMenuResId() {
        return R.menu.menu_profile;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Another user's profile hides edit and shows report; the own profile hides chat. Items
        // missing from the menu are skipped, and icons are tinted after the visibility changes.
        if (!ownProfile) {
            MenuItem itemE = menu.findItem(R.id.edit);
            if (itemE != null) {
                itemE.setVisible(false);
            }

            MenuItem itemR = menu.findItem(R.id.report);
            if (itemR != null) {
                // for profile which is not own, show the report option
                itemR.setVisible(true);
            }
        } else {
            // the profile belongs to the user, don't show the chat option
            MenuItem itemC = menu.findItem(R.id.chat);
            if (itemC != null) {
                itemC.setVisible(false);
            }
        }
        TintUtils.tintMenuIcons(menu, R.color.primary_text_inverse, this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is consumed only when handleBackNavigation handled it, e.g. by closing the
                // composer; otherwise it falls through to super like every other item.
                if (handleBackNavigation()) {
                    return true;
                }
                break;
            case R.id.chat:
                ChatActivity.startWithProfile(this, currentProfile().toFullProfile());
                break;
            case R.id.edit:
                BaseEditProfileActivity.launch(this, 0);
                break;
            case R.id.report:
                ReportJob.showReportDialog(this, profileId, 2, dispatcher, eventTargetId);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Marks that the next unconsumed activity result should recreate the screen.
        pendingRestart = true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A blocked profile is never loaded.
        if (blocked) {
            return;
        }

        if (!loadStarted) {
            loadStarted = true;
            loadProfileData(false);
        }
    }

    /**
     * Used when the body check changes on the own profile. If the settings have beacons off, the
     * stored flag is cleared and the beacon manager shut down.
     */
    private void checkBeaconPrompt() {
        if (ownProfile && !profileManager.getSettings().beaconsEnabled) {
            prefs.putBoolean("beacons_enabled", false);
            BleBeaconManager.shutdown();
        }
    }

    /**
     * The header is rebound with the latest user profile first, even when beacons are disabled by
     * config. Then, with beacons on, the description dialog shows unless the dismissed preference
     * is set; with beacons off, the stored flag is cleared and the manager shut down.
     */
    private void refreshBeaconState() {
        if (feedFragment != null) {
            feedFragment.bindProfile(profileManager.getUserProfile(), profileManager.getProjectData().enableAppointment);
        }
        if (AppConfig.beaconsDisabled) {
            return;
        }
        if (profileManager.getSettings().beaconsEnabled) {
            // prompt for beacon permission, if not dismissed
            if (!prefs.getBoolean("beacon_prompt_dismissed")) {
                ConfirmationDialog.showDialog(this, null,
                    getString(R.string.use_beacon_description_premium, getResources().getString(R.string.app_name)),
                        getString(R.string.ok), null, null, null);
            }
        } else {
            // turn it off
            prefs.putBoolean("beacons_enabled", false);
            BleBeaconManager.shutdown();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the outcome of the call permission that onCallClick requests.
        CallPhonePermissions.onCallPhonePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // handleActivityResult gets the first chance; a consumed result never reaches super, the
        // restart check or the header.
        if(handleActivityResult(requestCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // After a state restore the first unconsumed result recreates the activity, and the result
        // itself is dropped.
        if (pendingRestart) {
            pendingRestart = false;
            androidx.core.app.ActivityCompat.recreate(this);
            return;
        }

        if (feedFragment != null) {
            // The header sees every remaining result before the request-code switch below.
            feedFragment.dispatchActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 242: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A successful result carries a parcel-wrapped WOYM, which is unwrapped and
                    // passed to onPostReady.
                    onPostReady((WOYM) Parcels.unwrap(data.getParcelableExtra("EXTRA_WOYM")));
                }
            }
            break;
            case 243: {
                // Runs for any result code and takes the stream item stored under eventTargetId.
                // If there is one, it is shown in gallery mode.
                StreamItem srcStreamItem = (StreamItem) streamCache.take(eventTargetId);
                if (srcStreamItem != null && feedFragment != null) {
                    feedFragment.showStreamItem(srcStreamItem, FeedMode.MODE_GALLERY);
                }
            }
            break;
            case 214: {
                // Only an OK result refreshes the beacon state; anything else leaves the method.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                refreshBeaconState();
            }
            break;
            case 220: {
                if (feedFragment != null) {
                    feedFragment.bindProfile(profileManager.getUserProfile(), profileManager.getProjectData().enableAppointment);
                }
            }
            break;
            case 252: {
                // Result code 101 opens the web view with the studio id from settings and the app
                // language.
                if (resultCode == 101) {
                    WebViewActivity.launch(this, getString(R.string.virtual_coach), WebUrls.vcFormUrl(profileManager.getSettings().studioId, LorleTecApp.getLanguageCode()));
                }
            }
            break;
            case 247: {
                // An OK result carrying EXTRA_FORCE_HOME is passed on to this screen's caller, and
                // the screen closes.
                if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("EXTRA_FORCE_HOME", false)) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
            break;
        }

    }

    @Override
    protected void onProfileLoaded(final ProfileFlagRequest event) {
        // Flag results only update the header. They return before profileLoaded is set and before
        // the settings job is sent.
        if (event.flag != null) {
            if (feedFragment != null) {
                feedFragment.applyFlag(event.flag);
            }
            return;
        }

        // mark as loaded
        profileLoaded = true;
        // For another user, transientFlag starts true, which blocks the train-together request
        // dialog. It changes only when the operation-3 job sent here for partner-seeking profiles
        // reports back through onTrainTogetherEvent. If the profile is not seeking a partner, no
        // job is sent and the flag stays true.
        if (!ownProfile) {
            userProfile = new UserProfile(event.value);
            setTitle(userProfile.username);
            userProfile.transientFlag = true;
            if(userProfile.profileRecord != null && userProfile.profileRecord.seekForTrainingPartner) {
                dispatcher.addJob(TrainTogetherJob.createParams(eventTargetId)
                    .setOperation(3)
                    .setLocale(profileId).build());
            }
        }

        boolean loadCourses;
        boolean loadMemberships;
        // Own profile: courses follow the project's enableHC flag and memberships always load.
        // Another user's profile loads neither.
        if (ownProfile) {
            loadCourses = profileManager.getProjectData().enableHC;
            loadMemberships = true;
        } else {
            loadCourses = loadMemberships = false;
        }
        // Courses are always requested, while loadCourses is passed separately; the POI comes from
        // the loaded Profile.
        dispatchAction(ProfileSettingsJob.createParams(eventTargetId)
            .withCourses(true)
            .withPoiId(((Profile) event.value).poi)
            .withProfileSettings(ownProfile, userProfile, currentProfile().userId, currentProfile().subProjectId, loadCourses, loadMemberships)
            .setLocale(profileId)
            .build());

        // Appointments come from the project data only for the own profile. Another user's profile
        // is bound with appointments off here, and onGetProfileAdvancedInfoEvent may rebind it
        // with appointments on.
        if (feedFragment != null) {
            feedFragment.applyProfile(event.value);

            if (ownProfile) {
                feedFragment.bindProfile(currentProfile(), profileManager.getProjectData().enableAppointment);
            } else {
                feedFragment.bindProfile(currentProfile(), false);
            }
        }
    }

    protected void loadProfileData(boolean forceReload) {

        if (ownProfile) {
            // within an hour of the last full load only the basic data is refreshed
            if (!forceReload && !prefs.isStale("LAST_GET_PROFILE_DATA_TIME", 3600000L)) {
                // Light load: no membership data and no channel. It returns without touching the
                // timestamp, so the hour (3600000 ms) is counted from the last full load.
                dispatchAction(ProfileLoadJob.createParams(eventTargetId)
                    .setMembershipLoad(false)
                    .withApprovedProfessional()
                    .withChannel(null)
                    .setLocale(profileId)
                    .build());
                if (feedFragment != null) {
                    feedFragment.filterModes(ownProfile && !EmptyUtils.isEmpty(currentProfile().profileRecord.bodyScanIqId), feedFragment.isBodycheckEnabled(), true, currentProfile().pro);
                }
                return;
            }

            // The timestamp is marked before the full load is dispatched. Another user's profile
            // always gets a full load.
            prefs.markUpdated("LAST_GET_PROFILE_DATA_TIME");
        }

        ProfileLoadJob.ProfileLoadJobParams params = ProfileLoadJob.createParams(eventTargetId);

        // The channel and services are requested only with the feature on and either no profile
        // loaded yet or a pro profile. With member groups enabled on a first load the search
        // becomes
        // services,poi,member_groups,member_groups.facilities,membership,membership.membership_plan.
        if (AppConfig.pusherEnabled && (!profileLoaded || currentProfile().pro)) {
            params.withChannel("pusher_channels").setSearchAndPersist("services,poi", true);
        } else {
            params.setSearchAndPersist("poi", true);
        }

        if(profileManager.getProjectData().enableMemeberGroup) {
            params.search += ",member_groups,member_groups.facilities";
        }
        params.search += ",membership,membership.membership_plan";

        dispatchAction(params
            .setMembershipLoad(ownProfile)
            .setLocale(profileId)
            .build());

        // The first argument is true only for the own profile with a body scan id set.
        if (feedFragment != null) {
            feedFragment.filterModes(ownProfile && !EmptyUtils.isEmpty(currentProfile().profileRecord.bodyScanIqId), feedFragment.isBodycheckEnabled(), true, currentProfile().pro);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockUserEvent(StringListRequest event) {
        // When validate returns true for this screen's eventTargetId the event is skipped;
        // otherwise the header refreshes its blocked state.
        if (validate(event, eventTargetId)) {
            return;
        }
        if(feedFragment != null) {
            feedFragment.refreshBlockedState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProfileAdvancedInfoEvent(ProfileJobRequest event) {
        // Events rejected by validate, or events with no value, are ignored.
        if (validate(event, eventTargetId) || event.value == null) {
            return;
        }

        ProfileSettingsJob.ProfileSettingsParams step = event.step;
        if(ownProfile) {
            if(event.value.bodycheckChanged) {
                checkBeaconPrompt();
            }
        } else {
            // track new photos and videos count
            if (step.countMedia && event.value.photoCount != null && currentProfile().photoCount != event.value.photoCount.intValue()) {
                event.value.settingsChanged = true;
                currentProfile().photoCount = event.value.photoCount;
            }

            if (step.countMedia && event.value.videoCount != null && currentProfile().videoCount != event.value.videoCount.intValue()) {
                event.value.settingsChanged = true;
                currentProfile().videoCount = event.value.videoCount;
            }
        }

        if (feedFragment == null) {
            return;
        }

        boolean updated = false;
        // A rebind happens on a body check change, or for another user when appointments are
        // enabled. refreshSections below runs only when no rebind happened for this event.
        if (event.value.bodycheckChanged || (!ownProfile && event.value.appointmentEnabled)) {
            if (ownProfile) {
                feedFragment.bindProfile(currentProfile(), profileManager.getProjectData().enableAppointment);
            } else {
                feedFragment.bindProfile(currentProfile(), event.value.appointmentEnabled);
            }
            updated = true;
        }

        if (event.value.settingsChanged && !updated) {
            feedFragment.refreshSections(true, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrainTogetherEvent(TrainTogetherJob.TrainTogetherRequest event) {
        // Events that fail checkPermission for eventTargetId are skipped.
        if (event.checkPermission(this, eventTargetId)) {
            return;
        }

        // Operation 3 is the one onProfileLoaded dispatches. A result with a singleStatus keeps
        // the request dialog blocked, and any other result unblocks it; every operation refreshes
        // the looking button.
        if (event.operation == 3) {
            userProfile.transientFlag = event.value != null && event.value.singleStatus != null;
        }
        if (feedFragment != null) {
            feedFragment.updateLookingButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProfileEvent(StringRequest event) {
        // Only events for the requestId created by the switch toggle pass; before any toggle
        // requestId is null.
        if (event.checkPermission(this, requestId)) {
            return;
        }
        if (feedFragment != null) {
            feedFragment.updateLookingButton();
        }
    }

    @Override
    protected void onDestroy() {
        // cleanup
        super.onDestroy();
        if (feedFragment != null) {
            feedFragment.releaseResources();
        }
        // Drops this screen's shared stream entry after the header has released its resources.
        streamCache.remove(eventTargetId);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProfileUpdatedOnServerEvent(PrivacySettingsRequest event) {
        // Every delivery, including a repeated one, is reposted to the session bus before the
        // checks below.
        sessionManager.getEventBus().post(event);

        if (event.hasCause()) {
            return;
        }

        if(event.allowLikes) {
            refreshBeaconState();
            // allowLikes is cleared after the refresh so the same event object, if delivered
            // again, does not refresh again.
            event.allowLikes = false;
        }
    }

    @Override
    protected void cancelPendingRequests() {
        super.cancelPendingRequests();
        // The header's resources are released along with the inherited requests.
        if (feedFragment != null) {
            feedFragment.releaseResources();
        }
    }

    //region Stream listener

    @Override
    public View getInputContainer() {
        return binding.commentView;
    }

    @Override
    protected void onContentReady() {
        // Tinting is skipped until the helper is ready.
        if (tutorialHelper.isReady()) {
            tutorialHelper.applyPrimaryTint(this, binding.toolbar, binding.swipeRefresh);
            tutorialHelper.applyTint(this, binding.coordinatorRoot);
        }
    }

    public void onProfileSwitched(boolean networkCall) {
    }

    @Override
    public void onProfileClick(View view, FeedEntry entry) {
    }

    @Override
    public void onMediaClick(View view, final ImageView imageView, final FeedEntry entry) {
        // Service entries open service details built from the entry's Service data; all other
        // entries open the image with the tapped view.
        if (entry.mode == FeedMode.MODE_SERVICES) {
            ServiceDetailsActivity.startFromActivity(this, new ServiceItem((Service) entry.data));
        } else {
            openItemImage(entry, imageView, actionListener);
        }
    }

    @Override
    public void onLike(View view, FeedEntry item) {
    }

    @Override
    public void onPhotosClicked() {
        // The photo screen also gets the username and avatar so it can show whose photos they are.
        PhotosActivity.start(this, profileId, currentProfile().username, currentProfile().avatarUrl);
    }

    @Override
    public void onVideosClicked() {
        VideoActivity.start(this, profileId);
    }

    @Override
    public void openWebsite() {
        // Each link helper reads its target from profileRecord at click time.
        WebUrls.openWebsite(this, currentProfile().profileRecord.websiteUrl);
    }

    @Override
    public void openFacebook() {
        WebUrls.openWebsite(this, currentProfile().profileRecord.facebookUrl);
    }

    @Override
    public void openInstagram() {
        WebUrls.openWebsite(this, currentProfile().profileRecord.instagramUrl);
    }

    @Override
    public void sendEmail() {
        WebUrls.sendEmail(this, currentProfile().profileRecord.email);
    }

    public void callPhone() {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission, which
        // onCallClick requests.
        startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + currentProfile().profileRecord.phone)));
    }

    @Override
    public void onCallClick() {
        CallPhonePermissions.requestCallPhonePermission(this);
    }

    @Override
    public void onPoiClicked(boolean own) {
        // Profiles without a studio id have no gym to open.
        if (EmptyUtils.isEmpty(currentProfile().profileRecord.studioId)) {
            return;
        }

        GymDetailsActivity.startWithPoi(this, currentProfile().profileRecord.toPoi());
    }

    @Override
    public void onEditPoiClicked(boolean edit) {
        if (ownProfile) {
            // The own profile opens the POI picker, preselecting the current studio or passing
            // null when none is set; another user's profile just opens the gym.
            SelectPoiActivity.startForPoi(this, EmptyUtils.isEmpty(profileManager.getSettings().studioId) ? null : new ProfilePoi(profileManager.getUserProfile(), false), 0);
        } else {
            onPoiClicked(false);
        }
    }

    @Override
    public void onComment(final View view, final FeedEntry entry) {
    }

    @Override
    public void onItemClick(View view, FeedEntry entry, int position) {
        if (entry == null) {
            return;
        }

        // Stream items go to the detail screen as they are. Other entries are wrapped in a minimal
        // StreamItem with only the id and image, and details enabled. Both are shared through
        // streamCache under eventTargetId.
        if (entry.data instanceof StreamItem) {
            new WOYMDetailActivity.Builder(this).setSharedKey(eventTargetId, streamCache, entry.data).start();
        } else {
            StreamItem dst = new StreamItem();
            dst.id = entry.itemId;
            dst.image = entry.getOrCreateImage();
            new WOYMDetailActivity.Builder(this).enableDetails().setSharedKey(eventTargetId, streamCache, dst).start();
        }
    }

    @Override
    public void onShare(final View view, final FeedEntry entry) {
    }

    @Override
    public void onDropdownClick(StreamAdapter adapter, View view, FeedEntry entry) {
        // do nothing
    }

    @Override
    public void onFocusModeShown() {
        // The requested start page is applied once. If the adapter has no page for it (index -1),
        // startPage stays set so a later call can try again.
        if (startPage != null && feedFragment != null) {

            int position = feedFragment.pagerAdapter.indexOfMode(startPage);
            if (position >= 0) {
                // switch the page
                binding.pager.setCurrentItem(position);
                binding.appbar.setExpanded(false);
                // clean up
                startPage = null;
                feedFragment.pendingStartPage = null;
            }
        }
    }

    @Override
    public void onMyProfileClicked() {
        // unfollow when already following, otherwise follow
        if (!ownProfile) {
            // The own profile does nothing here.
            if (BaseProfileFragment.isFollowedBy(userProfile, currentUserId)) {
                dispatchAction(new ProfileDeleteJob(new ProfileApi.ProfileRequest(profileId, StreamPath.FOLLOWERS), eventTargetId));
            } else {
                dispatchAction(new ProfileActivityJob(new ProfileApi.ProfileRequestActivity(profileId, StreamPath.FOLLOWERS), eventTargetId));
            }
        }
    }

    //endregion

    @Override
    public void onFollowersClicked() {
        ProfilesActivity.launchWithStrategy(this, profileId, ProfilesActivity.Strategy.FOLLOWERS);
    }

    @Override
    public void onFollowingClicked() {
        ProfilesActivity.launchWithStrategy(this, profileId, ProfilesActivity.Strategy.FOLLOWING);
    }

    @Override
    public void notifyLookingChanged() {
        if (ownProfile) {
            // Own profile: a dialog with one switch. Every toggle sends a settings/workout patch
            // with the new value, then closes the dialog 250 ms later.
            View view = LayoutInflater.from(this).inflate(R.layout.view_switch, null);
            final SwitchCompat switchValue = view.findViewById(R.id.value);
            switchValue.setText(R.string.i_am_looking_for_training_partner);
            // The switch starts from the stored settings value, so opening the dialog sends
            // nothing until the user toggles.
            final boolean newState = profileManager.getSettings().seekForTrainingPartner;
            switchValue.setChecked(newState);
            switchValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean newValue) {

                    ArrayList<PatchModel> profileChanges = new ArrayList<>();
                    profileChanges.add(new PatchModel("settings/workout", new Workout(newValue)));

                    // One id is shared by all toggles so onUpdateProfileEvent can match their
                    // results.
                    if (requestId == null) {
                        requestId = UUID.randomUUID().toString();
                    }
                    ProfileUpdateJob job = ProfileUpdateJob.fromChanges(profileChanges, profileManager.getUserId(), requestId);
                    job.markSeekingPartnerChange();
                    ProfileActivity.this.dispatcher.addJob(job);

                    // close the dialog shortly after the change is sent
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // the activity may already be finishing or destroyed
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            // The dialog is read from the switch's tag, set below before it is
                            // shown.
                            AlertDialog d = (AlertDialog) buttonView.getTag();
                            if (d != null && d.isShowing()) {
                                d.dismiss();
                            }
                        }
                    }, 250);
                }
            });

            Dialog d = new AlertDialog.Builder(this)
                    .setView(view)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                    .create();
            // The tag must be set before the dialog shows, because the delayed close finds the
            // dialog only through it.
            switchValue.setTag(d);
            d.show();
        } else {
            // a request was already sent
            if (userProfile.transientFlag) {
                return;
            }

            ConfirmationDialog.showDialog(this, getString(R.string.train2gether),
                getString(R.string.send_request_for_train2gether),
                getString(R.string.yes),
                getString(R.string.no),
                new ConfirmationDialog.ConfirmationListener() {
                    @Override
                    public void onConfirmed() {
                        // The flag is set at once, before the silent operation-1 job reports back,
                        // so a second tap does nothing; the button refreshes right away.
                        userProfile.transientFlag = true;
                        dispatcher.addJob(TrainTogetherJob.createParams(eventTargetId)
                            .setOperation(1)
                            .setLocale(profileId).makeSilent().build());

                        if (feedFragment != null) {
                            feedFragment.updateLookingButton();
                        }
                    }
                },
                null);
        }
    }

    @Override
    public void onFeedModeSelected(FeedMode mode) {
        // The events filter bar shows only on the events page; any other mode, or null, hides it.
        if (mode == FeedMode.MODE_EVENTS) {
            binding.eventsFilter.setVisibility(View.VISIBLE);
        } else {
            binding.eventsFilter.setVisibility(View.GONE);
        }
    }

    /**
     * The comment input takes the bottom of the screen: the events filter bar gives way while it
     * shows and comes back (on the events page) when it closes.
     */
    public void setBottomBarVisible(boolean visible) {
        // For example, visible with the events page open shows the filter, while hiding passes
        // null and always hides it.
        onFeedModeSelected(visible && feedFragment != null ? feedFragment.currentMode : null);
    }

    @Override
    public ViewGroup getInputRoot() {
        // The coordinator root hosts the comment input.
        return binding.coordinatorRoot;
    }

    @Override
    public ProgressBar getProgressBar() {
        // Returns the bar that createBinding stored from the layout.
        return progressBar;
    }
}
