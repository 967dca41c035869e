/*
 * A base activity for screens with a toolbar, a bottom navigation bar and fragment content.
 * onCreate builds the content and toolbar, handles the launch intent, registers an EventBus
 * subscriber, and then queues jobs for project data, the unread count and push registration. The
 * results of those jobs come back as bus events to EventSubscriber, which passes them to
 * onProjectSettingsLoaded, setNotificationCount or logout. onStart checks the login state and can
 * fetch project data again; timestamps in prefs limit how often project data and ads are loaded.
 * onActivityResult routes each result by request code, often to the fragment switcher's current
 * fragment. Subclasses supply the screen itself through the abstract and empty hook methods.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.media.session.MediaButtonReceiver;

import app.deeplink.DeepLinkTarget;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.common.views.Validatable;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.activity.NotificationCountJob;
import de.lorletec.core.jobs.auth.LoginJob;
import de.lorletec.core.jobs.event.LifecycleOwnerHolder;
import de.lorletec.core.jobs.project.ProjectSettingsJob;
import de.lorletec.core.jobs.system.MigrationJob;
import de.lorletec.core.notifications.RegisterDeviceForPNsJob;
import de.lorletec.music.ui.MusicService;
import de.lorletec.ui.base.SessionActivity;
import de.lorletec.ui.base.ScreenConfig;
import de.lorletec.ui.base.SessionAwareFragment;
import de.lorletec.ui.home.HomeFragment;
import de.lorletec.ui.music.MusicActivity;
import de.lorletec.ui.notifications.NotificationsActivity;
import de.lorletec.ui.profile.edit.BaseEditProfileActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.model.WOYM;

import de.mcshape.R;

import app.callback.Lifecycle;
import app.callback.OnlineCheck;
import app.chat.ConversationFragment;
import app.core.LocaleManager;
import app.core.ThemeColors;
import app.feed.WoymSelectionListener;
import app.feed.WoymComposeFragment;
import app.feed2.ShareHelper;
import app.feed2.WebUrls;
import app.binding.MainActivityBinding;
import app.livestream2.PusherClient;
import app.login.LoginCallback;
import app.notification2.NotificationHelper;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.MenuHelper;
import app.ui.ViewUtils;
import ads.AdManager;
import content.loader.ContentLoader;

import project.GetProjectDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import app.session.UserSession;
import org.parceler.Parcels;
import ui.UnreadCountRequest;
import logging.Logger;
import navigation.FragmentAction;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements the compose listener, so a post finished in WoymComposeFragment or returned from the
 * WOYM screen comes back through onPostReady.
 */
public abstract class BaseNavActivity extends SessionActivity<MainActivityBinding> implements WoymComposeFragment.ComposeListener {

    /** flag if a one or more of the profile values are incomplete */
    protected boolean profileIncomplete;

    /**
     * Menu given to setupMenu; refreshOptionsMenu applies item visibility to it, so setupMenu must
     * have run first.
     */
    protected Menu optionsMenu;

    /**
     * Badge showing the unread count; while it is null, setNotificationCount only stores the
     * count.
     */
    protected TextView badgeView;

    /**
     * Set in onCreate and unregistered in onDestroy; it stays null when onCreate returns early for
     * a finishing activity, so onDestroy then skips unregistering.
     */
    private Object eventSubscriber;

    /**
     * Like contentLoader, pusherClient and localeManager, this is written from outside through
     * ActivityFieldBinder.
     */
    protected AdManager adManager;

    /**
     * Created by openUpdateStatus on first use and kept for later calls; cancelPendingFragment
     * resets it.
     */
    private FragmentAction fragmentLoader;
    /**
     * Not assigned in this class; when a subclass sets it, back presses and activity results are
     * routed to its current fragment.
     */
    protected FragmentAction fragmentSwitcher;

    /** IDs of menu items that are currently visible */
    protected HashSet<Integer> visibleItemIds;

    /**
     * Null when no support action bar could be set; the title setters then fall back to the
     * platform activity title.
     */
    protected ActionBar actionBar;

    protected DeepLinkTarget toolbarLogo;

    protected String lastTitle;

    protected String subtitle;

    /**
     * -1 until a count has been stored by setNotificationCount.
     */
    protected int notificationCount = -1;

    protected ContentLoader contentLoader;
    protected PusherClient pusherClient;

    protected LocaleManager localeManager;

    /** Project of the last project data request */
    private String lastProjectId;

    /**
     * Starts the given activity in a new task, clearing the existing task.
     */
    public static void startActivityClearTask(Context context, Class activity) {
        // NEW_TASK lets a non-activity context start the activity; together with CLEAR_TASK, the
        // existing task's activities are removed before the new one becomes its root.
        context.startActivity(
                new Intent(context, activity).
                        setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }



    /** Returns false and logs out when the current session may not continue */
    private boolean checkLoginState() {
        // An unregistered user is logged out here only when the app config disallows guests.
        if (!isRegistered() && !AppConfig.allowGuest) {
            logout(false, false);
            return false;
        }

        // The session continues when the login flow is off and the user is either a guest or has a
        // stored user id. When the login flow is on, or a registered user has no user id, the code
        // falls through to logout.
        if (!settings().isLoginFlowEnabled() && (!isRegistered() || !EmptyUtils.isEmpty(settings().getUserProfile().userId))) {
            // For a registered user with a sync due, the login job is queued in the background;
            // the method returns true without waiting for it.
            if (isSyncDue()) {
                if (isRegistered()) {
                    dispatcher.addJob(LoginJob.createParams(sessionId).build());
                }
            }
            return true;
        }
        logout(false, true);
        return false;
    }


    protected boolean handleIntent(Intent intent) {
        // Returns true when the intent is consumed: a null intent, one handled by
        // NotificationHelper, or one with a next-task extra. Returns false otherwise.
        if (intent == null || NotificationHelper.handleIntent(this, intent)) {
            return true;
        }

        // The next-task extra names a class to open next. An activity is started with all of this
        // intent's extras; a conversation fragment class only triggers onTaskFinished; any other
        // class is consumed without action.
        if (intent.hasExtra("EXTRA_NEXT_TASK")) {
            Class taskClass = (Class) intent.getSerializableExtra("EXTRA_NEXT_TASK");
            if (taskClass == null) {
                return true;
            }
            if (Activity.class.isAssignableFrom(taskClass)) {
                Intent target = new Intent(this, taskClass).putExtras(intent);

                // A positive value becomes the request code, so the result returns to
                // onActivityResult. For example, 235 lands in the unread-count case there. The
                // default of -1, and 0, start the activity without expecting a result.
                int result = intent.getIntExtra("EXTRA_NEXT_TASK_BACKSTACK", -1);
                if (result > 0) {
                    startActivityForResult(target, result);
                } else {
                    startActivity(target);
                }

            } else if (ConversationFragment.class.isAssignableFrom(taskClass)) {
                onTaskFinished();
            }
            return true;
        }
        return false;
    }

    @Override
    protected MainActivityBinding createBinding(LayoutInflater li) { return MainActivityBinding.inflate(li); }


    /**
     * Looks in the profile container first and then in the main content container, so a fragment
     * in the profile container takes precedence.
     */
    protected Fragment getCurrentFragment() {
        int id = getContentId(true);
        Fragment f = getSupportFragmentManager().findFragmentById(id);
        if (f == null) {
            id = getContentId(false);
            f = getSupportFragmentManager().findFragmentById(id);
        }
        return f;
    }


    protected Fragment findFragment(boolean profile) {
        int id = getContentId(profile);
        return getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * The profile container is R.id.bg when WOYM is enabled and R.id.root_content otherwise; the
     * main container is the same in both cases.
     */
    protected int getContentId(boolean profile) {
        if (profile) {
            if (AppConfig.woymEnabled) {
                return R.id.bg;
            }
            return R.id.root_content;
        }
        return R.id.activity_main_content;
    }

    /**
     * onCreate calls this after setupContent. The up and home flags make the toolbar's navigation
     * button shown and clickable.
     */
    protected void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Records which of the given ids are present and visible at this moment; refreshOptionsMenu
     * later restores this set. The set is rebuilt on each call, and missing or hidden items are
     * left out.
     */
    protected void setupMenu(Menu menu, int... params) {
        optionsMenu = menu;
        visibleItemIds = new HashSet<>();
        for (int id : params) {
            MenuItem item = optionsMenu.findItem(id);
            if (item != null && item.isVisible()) {
                visibleItemIds.add(id);
            }
        }
    }

    /**
     * Must run after setupMenu, because it adds to visibleItemIds, which setupMenu creates. When
     * music is allowed, the media button receiver is enabled here and the music service only when
     * the player opens. Otherwise both components are disabled and the item is hidden.
     */
    protected void setupMusicMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_music);

        final PackageManager pm = getApplicationContext().getPackageManager();
        if (settings().getProjectData().isMusicAllowed()) {
            item.setActionView(R.layout.menu_music_playlist);
            View actionView = item.getActionView();
            ((AppCompatImageView)actionView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_music_playlist);
            actionView.setOnClickListener((v) -> openMusicPlayer(pm, v));
            visibleItemIds.add(R.id.menu_music);
            item.setVisible(true);
            ViewUtils.setComponentEnabled(pm, this, MediaButtonReceiver.class);
        } else {
            item.setVisible(false);
            ViewUtils.setComponentDisabled(pm, this, MediaButtonReceiver.class);
            ViewUtils.setComponentDisabled(pm, this, MusicService.class);
        }
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the resource and goes through setTitle(CharSequence), which also clears the
        // subtitle.
        setTitle(getString(resId));
    }

    public void setSubtitle(CharSequence title) {
        if (actionBar != null) {
            actionBar.setSubtitle(title);
        }
    }

    /**
     * Without an action bar, only the activity title is set and the subtitle is dropped.
     */
    public void setTitleAndSubtitle(CharSequence title, CharSequence subtitle) {
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
        } else {
            super.setTitle(title);
        }
    }

    private void openMusicPlayer(PackageManager pm, View v) {
        // The service component is enabled just before the player starts, because setupMusicMenu
        // enables only the media button receiver.
        ViewUtils.setComponentEnabled(pm, this, MusicService.class);
        MusicActivity.start(this);
    }

    /** Shows the notification count on the badge, hides the badge when there is none */
    protected void setNotificationCount(int count) {
        // Stored before the badge check, so the value is kept even when no badge view exists.
        this.notificationCount = count;

        if (badgeView == null) {
            return;
        }

        // Zero and negative counts, including the initial -1, hide the badge.
        if (count > 0) {
            badgeView.setText(String.valueOf(count));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }


    /** Updates the visible options menu items. */
    protected void refreshOptionsMenu() {
        // When the back stack has entries, the top fragment's own request codes are applied if
        // MenuHelper accepts them (returns true). Otherwise, and whenever the back stack is empty,
        // the set recorded by setupMenu is applied.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackStackNotEmpty();
            final Fragment live = getCurrentFragment();
            //some fragments set their own version of the menu items
            if (live != null && live instanceof SessionAwareFragment &&
                    MenuHelper.applyVisibility(optionsMenu, ((SessionAwareFragment) live).requestCodes)) {
                return;
            }
        } else {
            onBackStackEmpty();
        }

        //use what was set in setupMenu
        MenuHelper.applyVisibility(optionsMenu, visibleItemIds);
    }


    /**
     * Empty hooks that refreshOptionsMenu calls before it applies visibility, depending on whether
     * the back stack holds entries.
     */
    protected void onBackStackNotEmpty() {}

    protected void onBackStackEmpty() {}

    /** Share the app within third party apps */
    @SuppressLint("StringFormatInvalid")
    public static void shareContent(Activity activity, ThemeColors colors, UserSession session) {
        if (activity == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String appName = activity.getResources().getString(R.string.app_name);
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.menu_share_subject, appName));
        // Built before the branch below, although a custom share text replaces the message that
        // contains this URL.
        String shareUrl = ShareHelper.buildShareMessage(activity, session);

        //if custom share text is enabled and set, use that
        if (AppConfig.useCustomShareText && !EmptyUtils.isEmpty(colors.appSharing)) {
            share.putExtra(Intent.EXTRA_TEXT, colors.appSharing);
        } else {
            share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.menu_share_content, appName, shareUrl));
        }

        // The chooser is wrapped in a try block; if no activity can handle it, the exception is
        // logged instead of propagating.
        try {
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
        } catch (ActivityNotFoundException ex) {
            Logger.log(ex);
        }
    }

    protected void openProfileEdit() {
        BaseEditProfileActivity.launchClearTop(this, 1);
    }

    /**
     * Hook called after request code 220 or 202 when the nickname check is on and the stored
     * username differs from the one recorded before.
     */
    protected void onProfileChanged() {}

    /**
     * Passes the result only to the switcher's current fragment; nothing happens when there is no
     * switcher or no current fragment.
     */
    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragmentSwitcher != null && fragmentSwitcher.currentFragment() != null) {
            fragmentSwitcher.currentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Some results are forwarded to the current fragment of the fragment switcher */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Username recorded before the comparison below; it stays null for request codes that
        // don't record it.
        String oldNickname = null;

        switch (requestCode) {
            // Code 220 always records the username and then falls through to the shared 202
            // handling.
            case 220:
                oldNickname = settings().getUserProfile().username;
                //fall through
            case 202: {
                // For code 202, the username is recorded only when the nickname check is on and
                // the profile is not empty.
                if (AppConfig.nicknameCheckEnabled && !settings().getUserProfile().isEmpty() && requestCode == 202) {
                    oldNickname = settings().getUserProfile().username;
                }

                // The completeness check runs for every app type except quizme; it can set
                // profileIncomplete, which is read below.
                if (BaseLorleTecApp.getAppType() != BaseLorleTecApp.AppType.quizme) {
                    checkProfileComplete();
                }

                // A project that differs from the one used in the last fetchProjectData call
                // forces a full refresh of project data.
                String currentProject = AuthService.getAppProject(prefs);
                if (!EqualityUtils.stringsEqual(lastProjectId, currentProject)) {
                    fetchProjectData(true);
                }

                // If the nickname check is off or the name is unchanged, an incomplete profile
                // reopens the editor and the flag is cleared; otherwise the result is forwarded. A
                // changed name goes to onProfileChanged, and the result is not forwarded.
                if (!AppConfig.nicknameCheckEnabled || EqualityUtils.stringsEqual(settings().getUserProfile().username, oldNickname)) {
                    if (profileIncomplete) {
                        profileIncomplete = false;
                        openProfileEdit();
                    } else {
                        forwardActivityResult(requestCode, resultCode, data);
                    }
                } else {
                    onProfileChanged();
                }
                break;
            }
            // These request codes go straight to the switcher's current fragment.
            case 214:
            case 216: {
                forwardActivityResult(requestCode, resultCode, data);
            }
            break;
            case 243: {
                Fragment f = fragmentSwitcher == null ? null : fragmentSwitcher.currentFragment();
                if (f != null) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
            break;
            case 242: {
                // Only an OK result with data carries a post; it is unwrapped from its parcel and
                // handled like a post from the compose fragment.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    WOYM woym = (WOYM) Parcels.unwrap(data.getParcelableExtra("EXTRA_WOYM"));
                    onPostReady(woym);
                }
            }
            break;
            case 235: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A count of zero or more updates the badge directly. A negative count, such
                    // as the -1 default, requests the count again through refreshActivityFeed
                    // instead.
                    if (data.hasExtra("EXTRA_COUNT")) {
                        int count = data.getIntExtra("EXTRA_COUNT", -1);
                        if (count >= 0) {
                            setNotificationCount(count);
                        } else {
                            refreshActivityFeed();
                        }
                    } else if (data.hasExtra("EXTRA_NOTIFICATION")) {
                        //when the notification was clicked
                        handleIntent(data);
                    }
                }
            }
            break;
            case 252: {
                // Result code 101 opens the form page in a web view; the URL is built from the
                // project and the access token.
                if (resultCode == 101) {
                    WebViewActivity.launch(this, getString(R.string.virtual_coach),
                            WebUrls.vcFormUrl(settings().getAppPreferences().getProject(), prefs.getAccessToken()));
                }
            }
        }
    }

    /**
     * Not registered on the bus itself; EventSubscriber delegates app lifecycle events here.
     */
    @Subscribe
    public void onAppStateChanged(LifecycleOwnerHolder evt) {
        if (evt.owner == androidx.lifecycle.Lifecycle.Event.ON_START) {
            if (fragmentSwitcher != null && fragmentSwitcher.fragment != null) {
                final Fragment current = fragmentSwitcher.findFragment(this);
                // onAppStart reaches the switcher's fragment only when it is also the fragment
                // currently found and it implements Lifecycle.
                if (current == fragmentSwitcher.fragment && current instanceof Lifecycle) {
                    ((Lifecycle) current).onAppStart();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the found fragment or the switcher's current fragment reports
        // isOnline. Both are checked because they can be different instances.
        if (fragmentSwitcher != null && fragmentSwitcher.currentFragment() != null) {
            Fragment current = fragmentSwitcher.findFragment(this);
            if (current instanceof OnlineCheck && ((OnlineCheck) current).isOnline()) {
                return;
            }

            current = fragmentSwitcher.currentFragment();
            if (current instanceof OnlineCheck && ((OnlineCheck) current).isOnline()) {
                return;
            }
        }

        // check if there is a special back-press handler
        final Fragment topFragment = getCurrentFragment();
        // A compose fragment on top may consume back itself; when its handler returns true, the
        // default back handling is skipped.
        if (topFragment instanceof WoymComposeFragment && ((WoymComposeFragment) topFragment).handleBackPress()) {
            return;
        }

        // After the default back handling, the title follows the new top fragment: its own title
        // if it is session-aware, otherwise its tag if it has one.
        super.onBackPressed();

        final Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof SessionAwareFragment) {
                SessionAwareFragment saf = (SessionAwareFragment) fragment;
                setTitle(saf.getTitle());
            } else {
                String title = fragment.getTag();
                if (title != null) {
                    setTitle(title);
                }
            }
        }
    }

    /** Opens the main screen's home tab */
    protected abstract void openHome();

    /** Opens the messenger */
    protected abstract void openMessenger();

    /** Opens the screen that completes a profile missing mandatory fields */
    protected abstract void openCompleteProfile();

    /** Checks the fields the project makes mandatory */
    protected abstract void checkMandatoryProfileFields();

    /** Applies the theme colors and background to the screen */
    protected abstract void applyTheme();

    protected abstract void hideHomeMenuItem();

    protected abstract void showHomeMenuItem();

    protected abstract void updateDoorButton();

    /** Refreshes the cached profile and project settings */
    protected abstract void refreshCachedData();

    protected abstract void onThemeSettingsRequested();

    protected abstract void onCustomThemeLoaded();

    protected abstract void onCoursesChanged();

    protected abstract void onChallengesChanged();

    protected abstract void onTrialTrainingsChanged();

    protected abstract void onEventsChanged();

    protected abstract void onBannerChanged();

    /** The member's gyms changed to the given ids */
    protected abstract void onGymsChanged(Set<String> newGyms);

    protected abstract boolean shouldShowNavigation(boolean drawer);

    protected abstract boolean isMainScreen();

    /** Id of the member's home gym */
    protected abstract String homeGymId();

    /** The screen's config of the given type; the base has none of its own */
    public ScreenConfig screenConfig(int type) {
        return null;
    }

    /** Resets the fragment actions the screen holds; the base holds the pending compose fragment */
    protected void clearFragmentActions() {
        cancelPendingFragment();
    }

    /**
     * Called first in onCreate, before setupToolbar and handleIntent, so the layout exists before
     * either of them uses it.
     */
    protected abstract void setupContent();

    /** Creates the subscriber for the events this activity listens to */
    private Object eventSubscriber() {
        return new EventSubscriber();
    }

    /** The bus calls these methods by reflection, so their class is public (an anonymous one is not) */
    public class EventSubscriber {
            @Subscribe
            public void onAppStateChanged(LifecycleOwnerHolder evt) {
                BaseNavActivity.this.onAppStateChanged(evt);
            }

            @Subscribe
            public void onAuthenticationEvent(LoginCallback evt) {
                // Only events keyed to this session are handled, and for each of them the stored
                // session is cleared, including code 0.
                if (EqualityUtils.nonEmptyEquals(evt.key, sessionId)) {
                    settings().clearSession();

                    // Code 0 does nothing more; the listed codes log out. This handler has no MAIN
                    // thread mode, so the logout is posted to the UI thread. Other codes only
                    // clear the session.
                    switch (evt.messageResId) {
                        case 0:
                            break;
                        case 400:
                        case 4001:
                        case 4002:
                        case 4004:
                        case 4400:
                        case 4403:
                        case 4406:
                        case 4408:
                        case 4409:
                        case 4410:
                        {
                            runOnUiThread(() -> logout(false, true));
                        }
                    }
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetProjectDataEvent(GetProjectDataEvent evt) {
                // When validate returns true, the event is dropped before its value reaches
                // onProjectSettingsLoaded.
                if (validate(evt, sessionId)) {
                    return;
                }

                onProjectSettingsLoaded(evt.value);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetNotificationCountEvent(UnreadCountRequest evt) {
                // The count is applied only when checkPermission returns false and the value is
                // non-null; the value is cast to Integer.
                if (!evt.checkPermission(BaseNavActivity.this, sessionId)) {
                    Object value = evt.value;
                    if (value != null) {
                        setNotificationCount((Integer) value);
                    }
                }
            }

            /**
             * Sticky, so a migration result posted before registration is still delivered.
             * Removing it here stops the same result from being delivered again to later
             * registrations.
             */
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void onMigrationsJobEvent(MigrationJob.MigrationTaskResult evt) {
                EventBus.getDefault().removeStickyEvent(MigrationJob.MigrationTaskResult.class);
                Object result = evt.value;
                // Only a result that reports a migration refreshes the home blocks, and only when
                // home is the current fragment.
                if (result != null && ((MigrationJob.MigrationResult) result).migrated) {
                    Fragment f = getCurrentFragment();
                    if (f instanceof HomeFragment) {
                        ((HomeFragment) f).onBlockRefresh();
                    }
                }
            }
    }

    /** checks if necessary fields are given */
    protected void checkProfileComplete() {
        // Allowed guests and empty profiles return early and leave profileIncomplete as it was.
        if (!isRegistered() && AppConfig.allowGuest) {
            return;
        }

        if (settings().getUserProfile().isEmpty()) {
            return;
        }

        // With the age check on, a profile fails if over16 is not set or if a set birthdate lies
        // after today minus 16 years. For example, someone who turns 16 tomorrow fails, and
        // someone who turned 16 yesterday passes.
        if (AppConfig.ageCheckEnabled) {
            if (!settings().getUserProfile().over16) {  //Do not allow profiles without age set
                Toast.makeText(this,
                        getString(R.string.please_update_your_profile_info_over16),
                        Toast.LENGTH_LONG).show();
                profileIncomplete = true;
                return;
            }

            if (!EmptyUtils.isUnset(settings().getUserProfile().birthdate)) {
                Calendar oldestAllowedDate = Calendar.getInstance();
                oldestAllowedDate.add(Calendar.YEAR, -16);
                if (settings().getUserProfile().birthdate.after(oldestAllowedDate.getTime())) {
                    Toast.makeText(this, getString(R.string.user_must_be_over16), Toast.LENGTH_LONG).show();
                    profileIncomplete = true;
                    return;
                }
            }
        }

        // Regardless of the age check, a missing birthdate marks the profile incomplete. The flag
        // is only ever set here; onActivityResult clears it when it reopens the editor.
        if (EmptyUtils.isUnset(settings().getUserProfile().birthdate)) {
            Toast.makeText(this, getString(R.string.mandatory_fields_info),
                    Toast.LENGTH_LONG).show();
            profileIncomplete = true;
            return;
        }

        onProfileComplete();
    }

    protected void onProfileComplete() {}

    protected void onTaskFinished() {}

    protected void onPrepareLoad() {}

    /**
     * Has an effect only once openUpdateStatus has created the compose loader.
     */
    protected void cancelPendingFragment() {
        if (fragmentLoader != null) {
            fragmentLoader.reset();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A finishing activity skips all setup, including bus registration, so eventSubscriber
        // stays null.
        if (isFinishing()) {
            return;
        }
        // Content is set up before the toolbar and intent handling, because both rely on the
        // layout.
        setupContent();
        setupToolbar();
        handleIntent(getIntent());

        // Registered before the first jobs are queued, so their result events can be received.
        EventBus.getDefault().register(eventSubscriber = eventSubscriber());
        // Not forced: it runs only when the stored fetch time is older than an hour.
        fetchProjectData(false);
        refreshActivityFeed();
        registerPushNotifications();

        // Removes the stored time read by the open-interval check in onStart.
        prefs.remove("LAST_ON_OPEN_INTERVAL_TIME");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventSubscriber != null) {
            EventBus.getDefault().unregister(eventSubscriber);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back key-down, a Validatable fragment that reports valid consumes the key by
        // returning true; otherwise the default handling runs. All other keys and actions also get
        // the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    Fragment f = getCurrentFragment();
                    if (f instanceof Validatable) {
                        return ((Validatable)f).isValid() || super.onKeyDown(keyCode, event);
                    }
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stops here when the login check has logged out.
        if (!checkLoginState()) return;

        // onCreate and onStart both call this; the fetch time written by the first call is what
        // the second call's staleness check reads.
        fetchProjectData(false);

        // Calls onOpenInterval when 60000 ms (one minute) has elapsed, measured against the time
        // stored under this key.
        if (settings().isTimeElapsed("LAST_ON_OPEN_INTERVAL_TIME", 60000L)) {
            onOpenInterval();
        }
    }
    /** Called on start once the open interval has elapsed */
    protected void onOpenInterval() {}


    /** Requests the notification count for the current profile */
    public void refreshActivityFeed() {
        // Only a registered user with a non-empty profile gets a count request; the result comes
        // back as an UnreadCountRequest event in EventSubscriber.
        if (isRegistered() && !settings().getUserProfile().isEmpty()) {
            dispatcher.addJob(new NotificationCountJob(
                    settings().getUserProfile().userId,
                    settings().getUserProfile().notificationLastReceived, sessionId));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void openNotifications() {
        NotificationsActivity.start(this);
    }

    /**
     * Whether project data is required, passed on to the project data fetch.
     */
    protected boolean isProjectDataRequired(boolean forceRequest) {
        // The base class never requests membership data; subclasses can override this to change
        // that.
        return false;
    }

    /**
     * Returns the filter that should be applied on the project data fetch
     */
    protected String getProjectFilter() {
        return null;
    }

    /**
     * Returns the fields that should be fetched for the project data request
     */
    protected String getProjectFieldsParam() {
        return PoiService.getProjectFields();
    }

    /**
     * Whether the project data load is forced.
     */
    protected boolean isProjectLoadForced() {
        return false;
    }

    /**
     * Fetches the projects data via a background job.
     *
     * <p>This method is also called in {@link #onStart()}.</p>
     */
    public void fetchProjectData(boolean fullRefresh) {
        // Without fullRefresh, the fetch is skipped unless the last one is older than an hour
        // (3600000 ms).
        if (!fullRefresh && !prefs.isStale("LAST_GET_PRJ_DATA_TIME", 3600000L)) {
            return;
        }

        // The same timestamp is written for the project data and, when due, for the ads.
        final long currentTime = DateTime.now().getMillis();

        SharedPreferences.Editor prefEditor = prefs.getPreferences().edit()
                .putLong("LAST_GET_PRJ_DATA_TIME", currentTime);

        // check if ads should be refreshed as well
        boolean adsDue = fullRefresh || prefs.isStale("LAST_GET_AD_DATA_TIME", 900000L);
        // Ads load on a full refresh or after 900000 ms (15 minutes). Their timestamp is written
        // only when they load, so they keep their own, shorter schedule.
        if (adsDue) {
            prefEditor.putLong("LAST_GET_AD_DATA_TIME", currentTime);
        }
        // The timestamps are saved before the job is queued, so a failed job still counts as a
        // fetch until its interval has passed.
        prefEditor.apply();

        // Remembered so that onActivityResult can detect a project change and force a full
        // refresh.
        lastProjectId = AuthService.getAppProject(prefs);
        // Language and country are loaded only on a full refresh, and membership data only when a
        // subclass asks for it.
        dispatcher.addJob(ProjectSettingsJob.newParams(sessionId)
                .setLoadAds(adsDue)
                .setLoadMembership(isProjectDataRequired(fullRefresh))
                .setProjectIds(lastProjectId, getProjectFilter())
                .setLoadLanguageCountry(fullRefresh)
                .setForce(isProjectLoadForced())
                .setFields(getProjectFieldsParam())
                .build());
    }


    @Override
    public void setTitle(CharSequence title) {
        // Passing an empty subtitle clears any subtitle set earlier.
        setTitleAndSubtitle(title, "");
    }

    /**
     * Handles the loaded project settings.
     */
    public void onProjectSettingsLoaded(ProjectSettingsLoadResult evt) {
        // A null result, such as an event with no value, is ignored.
        if (evt == null) {
            return;
        }

        onProjectSettingsChanged(evt);

        // Subclasses always receive the result through onProjectSettingsChanged; onSettingsChanged
        // runs only for integration or approval changes.
        if (evt.hasPsTechIntegrationChanges || evt.hasIsApprovedChanges) {
            onSettingsChanged();
        }
    }

    /**
     * Is called whenever a relevant change in the application's settings occured.
     */
    protected void onSettingsChanged() {}

    protected void onProjectSettingsChanged(ProjectSettingsLoadResult result) {}

    protected void registerPushNotifications() {
        // The selfie app type never registers for push notifications.
        if (BaseLorleTecApp.isSelfieApp()) {
            return;
        }

        //Register for push notifications if not done yet
        if (isRegistered() && !settings().isRegistered()) {
            // Scheduled only for a registered user whose device is not yet registered according to
            // the stored settings.
            RegisterDeviceForPNsJob.schedule(this);
        }
    }

    @Override
    public void onPostReady(WOYM woym) {
        // A null post changes nothing, and the bottom bar stays as it was.
        if  (woym == null) {
            return;
        }
        // Shows the bottom bar again after openUpdateStatus hid it.
        setBottomBarVisible(true);
        // the shown tab when it lists posts, else home, which the other tabs keep on the back stack
        Fragment shown = findFragment(false);
        // Uses the shown tab when it can take a post; otherwise it uses the switcher's fragment.
        Fragment current = shown instanceof WoymSelectionListener ? shown : fragmentSwitcher.findFragment(this);
        if (current instanceof WoymSelectionListener) {
            ((WoymSelectionListener) current).onSelected(woym);
        } else {
            // When no listener takes the post, the top back stack entry is popped and the title is
            // reset to home.
            getSupportFragmentManager().popBackStack();
            setTitle(R.string.home);
        }
    }

    @Override
    public ViewGroup getSnackbarRoot() {
        return binding.rootFrame;
    }

    public void openUpdateStatus(int parent) {
        // With WOYM enabled, composing happens in its own activity, and the compose fragment below
        // is not used.
        if (AppConfig.woymEnabled) {
            WOYMActivity.startForModel(this, 0, parent, "");
            return;
        }
        // The bar is hidden while composing; onPostReady shows it again.
        setBottomBarVisible(false);
        ViewUtils.hideKeyboard(this);

        // The loader is created once and kept alive; later calls reuse it and overwrite its
        // extras.
        if (fragmentLoader == null) {
            fragmentLoader = new FragmentAction(WoymComposeFragment.class, R.string.update_status);
            fragmentLoader.keepAlive = true;
        }

        fragmentLoader.putExtra("EXTRA_AVATAR_URL", settings().getUserProfile().avatarUrl);

        // Parent 1, 2 and 3 map to PROFILE, GYM and MAIN_APP; any other value, such as 0, maps to
        // MAIN.
        switch (parent) {
            case 1: //profile
                fragmentLoader.putExtra("EXTRA_PARENT", "PROFILE");
                break;
            case 2: //gym
                fragmentLoader.putExtra("EXTRA_PARENT", "GYM");
                break;
            case 3:
                fragmentLoader.putExtra("EXTRA_PARENT", "MAIN_APP");
                break;
            default:
                fragmentLoader.putExtra("EXTRA_PARENT", "MAIN");
        }

        fragmentLoader.open(this);
    }

    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.mainContent.getLayoutParams();
            // The 48 dp margin keeps the content clear of the bar; a nonzero margin that is
            // already set is kept as it is.
            if (params.bottomMargin == 0) {
                params.bottomMargin = ViewUtils.dpToPx(getResources(), 48);
            }
            binding.bottomNavigation.setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup.MarginLayoutParams)binding.mainContent.getLayoutParams()).bottomMargin = 0;
            binding.bottomNavigation.setVisibility(View.GONE);
        }
    }

}
