package de.lorletec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.settingsPage;
import static de.lorletec.ui.gyms.GymsTestApi.settingsRow;
import static de.lorletec.ui.gyms.GymsTestApi.tap;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.CookieSettingsFragment;
import app.news.NewsCategoryFragment;
import app.binding.GymDetailsBinding;
import app.notification.NotificationData;
import app.profile.feed.FeedMode;
import app.profile.fields.ProfileField;
import app.session.UserSession;
import app.timeline.TrainTogetherFragment;
import de.lorletec.Navigator;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.jobs.conversation.ConversationInvitationJob;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.service.ImageUploadService;
import de.lorletec.core.service.MediaUploadTest;
import de.lorletec.ui.auth.RegisterActivity;
import de.lorletec.ui.gyms.GymBindingHolder;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.gyms.GymLocationsFragment;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.gyms.courses.CoursesScheduleActivity;
import de.lorletec.ui.home.HomeFragment;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.image.PhotosActivity;
import de.lorletec.ui.image.PhotosActivityTest;
import de.lorletec.ui.importData.ImportActivity;
import de.lorletec.ui.intro.IntroActivity;
import de.lorletec.ui.notifications.NotificationsActivity;
import de.lorletec.ui.profile.ProfileActivity;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.profile.edit.EditProfileActivity;
import de.lorletec.ui.tags.TagsSearchNewActivity;
import de.lorletec.ui.profile.SelectPoiActivity;
import de.lorletec.ui.search.adapters.SearchAdapter;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.mcshape.R;
import java.util.stream.IntStream;
import org.json.JSONObject;
import recycler.RecyclerSelector;
import types.ActivityTypeProvider;
import de.mcshape.standin.ApiStandIn;
import jobqueue.JobQueue;
import nm.SearchFragment;
import notificationdata.DeepLinkTarget;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The main screen for a member signed in on the app's sign-in screen (its login job against the API stand-in):
 * home with the bottom navigation, switching tabs by tapping them, home's magazine button, picking the home studio
 * (kept after a restart), refreshed project settings, a call's invitation; a login the sign-in screen hasn't
 * completed is sent back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Shared by all tests: users, studios, news and posts created by one test are still there for
     * the next, and the tests sign up under different usernames.
     */
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startApi() throws IOException {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopApi() {
        standIn.close();
    }

    @Test
    public void signedInMemberGetsHomeAndSwitchesTabs() throws Exception {
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("anna", "secret1"));
        // the cookie decision made at sign-in is kept: home opens at once
        assertNull(main.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment"));
        // shown reads the fragment in activity_main_content, so each check sees which tab the last
        // tap put there.
        assertTrue(shown(main) instanceof HomeFragment);

        tap(main, main.findViewById(R.id.icon2));
        assertTrue(shown(main) instanceof SearchFragment);
        tap(main, main.findViewById(R.id.icon4));
        assertTrue(shown(main) instanceof GymLocationsFragment);
        tap(main, main.findViewById(R.id.icon5));
        assertTrue(shown(main) instanceof TrainTogetherFragment);
        tap(main, main.findViewById(R.id.icon1));
        assertTrue(shown(main) instanceof HomeFragment);
        // After four tab switches the back stack is still empty: tabs replace the content fragment
        // instead of stacking it.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void bottomBarMarksHomeAfterSignInAndAfterAFingerOnHome() throws Exception {
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("bea", "secret15"));
        // Right after sign-in the Home label is marked, and label3 is checked as one of the labels
        // that must stay unmarked.
        assertTrue(main.findViewById(R.id.label1).isSelected());
        assertFalse(main.findViewById(R.id.label3).isSelected());

        // Leaving Home for another tab and tapping Home again must move the mark back to Home's
        // label.
        tap(main, main.findViewById(R.id.icon4));
        tap(main, main.findViewById(R.id.icon1));
        assertTrue(main.findViewById(R.id.label1).isSelected());
        assertFalse(main.findViewById(R.id.label3).isSelected());
    }

    /** Turning the phone rebuilds the main screen: the tab picked before stays shown and marked. */
    @Test
    public void rebuiltMainScreenKeepsThePickedTab() throws Exception {
        // The controller is kept so recreate can rebuild the activity from its saved state, as a
        // configuration change does.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, signInOnTheSignInScreen("tess.turns", "secret96")).setup();
        idle();
        tap(screen.get(), screen.get().findViewById(R.id.icon4));
        // The picked tab is checked before the rebuild, so a failure after it points at restoring,
        // not at the tap.
        assertTrue(shown(screen.get()) instanceof GymLocationsFragment);

        MainActivity main = screen.recreate().get();
        idle();

        // Exact class rather than instanceof: the restored fragment must be the gym locations
        // fragment itself.
        assertEquals(GymLocationsFragment.class, shown(main).getClass());
        assertTrue(main.findViewById(R.id.label4).isSelected());
        // The mark moves with the restored tab: label4 on, Home's label off.
        assertFalse(main.findViewById(R.id.label1).isSelected());
    }

    @Test
    public void homesMagazineButtonOpensTheMagazineListingEachNewsOnce() throws Exception {
        // Two published news in two categories, with order numbers 1 and 2.
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::1\",\"title\":\"Summer opening hours\",\"category\":\"cat::studio\",\"order_number\":1,\"media\":{},\"sections\":[\"article\"],\"is_published\":true,\"publishing\":{\"channel_mobile\":true}}");
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::2\",\"title\":\"New yoga course\",\"category\":\"cat::courses\",\"order_number\":2,\"media\":{},\"sections\":[\"article\"],\"is_published\":true,\"publishing\":{\"channel_mobile\":true}}");
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("dana", "secret4"));

        // The magazine button sits in home's own view, so it is looked up in the shown fragment.
        tap(main, shown(main).requireView().findViewById(R.id.button_magazine));

        assertTrue(shown(main) instanceof NewsCategoryFragment);
        RecyclerView news = main.findViewById(R.id.recycler_view);
        // Waited for at exactly two rows, so a news listed twice would keep the count from
        // matching.
        waitFor(() -> news.getAdapter().getItemCount() == 2);
        assertNotNull(find(news.getChildAt(0), "New yoga course")); // by -order_number
    }

    /** The news page lists only its own results: a list another screen asks for (the home's events) stays off it. */
    @Test
    public void newsPageKeepsOffTheListAnotherScreenLoads() throws Exception {
        // A news of the event section only, the kind the home's events list loads.
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::e1\",\"title\":\"Open studio day\",\"media\":{},\"sections\":[\"event\"],\"is_published\":true,\"publishing\":{\"channel_mobile\":true}}");
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("zeno", "secret92"));
        tap(main, shown(main).requireView().findViewById(R.id.button_magazine));

        // Runs a news list job under the tag home-events, as another screen would, while the
        // magazine page is open; its result must not reach the page.
        QueuedJobs.run(GetNewsListJob.newParams("home-events").withSection(ActivityTypeProvider.event).enableSimple().build(), "home-events");
        // Idling lets the job's result be delivered on the main looper before the page is checked.
        idle();

        // find gives null when no view under the list shows the text.
        assertNull(find(main.findViewById(R.id.recycler_view), "Open studio day"));
    }

    @Test
    public void notificationsLinkToACategoryListsOnlyItsNews() throws Exception {
        // Two news in different categories; only cat::classes is linked to.
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::3\",\"title\":\"Sauna closed\",\"category\":\"cat::studio\",\"media\":{},\"sections\":[\"article\"],\"is_published\":true,\"publishing\":{\"channel_mobile\":true}}");
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::4\",\"title\":\"New boxing course\",\"category\":\"cat::classes\",\"media\":{},\"sections\":[\"article\"],\"is_published\":true,\"publishing\":{\"channel_mobile\":true}}");
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("quinn", "secret17"));
        // The data a notification carries: a news category as link type and target, as the message
        // handler receives it.
        NotificationData link = new NotificationData();
        link.linkType = DeepLinkTarget.dl_news_cat;
        link.target = "cat::classes";

        // Handled directly on the main screen, without a push message arriving.
        Navigator.createMessageHandler().handleDeepLink(main, link);

        RecyclerView classes = main.findViewById(R.id.recycler_view);
        waitFor(() -> find(classes, "New boxing course"));
        // Exactly one row although a cat::studio news exists too, so only the linked category's
        // news are listed.
        assertEquals(1, classes.getAdapter().getItemCount());
    }

    @Test
    public void notificationsLinkToAGymsNewsOpensTheGym() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::n1\",\"title\":\"Power House\"}");
        // The news names its gym by poi id; the link names only the news.
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::5\",\"title\":\"New sauna\",\"poi\":\"poi::n1\"}");
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("uma", "secret81"));
        NotificationData link = new NotificationData();
        link.linkType = DeepLinkTarget.dl_poi_news_id;
        link.target = "nws::5";

        Navigator.createMessageHandler().handleDeepLink(main, link);

        // waitFor hands back the supplier's value once there is one, here the started intent;
        // getNextStartedActivity also takes it off Robolectric's queue.
        Intent opened = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(GymDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // Opening that very intent must show the gym the news names.
        waitFor(() -> find(open(GymDetailsActivity.class, opened).findViewById(android.R.id.content), "Power House"));
    }

    @Test
    public void memberPicksAStudioOnceAndKeepsItAfterARestart() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::b1\",\"title\":\"Muscle Factory\",\"city\":\"Berlin\"}");
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("cara", "secret3"));

        main.openShopGym(); // a member without a studio is asked for it first
        // The picker is started for a result, so its intent comes from the for-result queue.
        SelectPoiActivity picker = open(SelectPoiActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        View row = waitFor(() -> find(picker.findViewById(android.R.id.content), "Muscle Factory"));
        // Tapped on the view holding the title text rather than on the text view itself.
        tap(picker, (View) row.getParent());
        // The pick finishes the picker; its result code is read only after that.
        waitFor(picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The live session already holds the picked studio.
        assertEquals("poi::b1", ((UserSession) QueuedJobs.appField("preferences")).getSettings().studioId);
        // after a restart the stored session (saved in the background) holds the studio, and the app opens the main screen, not the picker
        waitFor(() -> "poi::b1".equals(new UserSession(RuntimeEnvironment.getApplication()).getSettings().studioId));
        // Created only; the intent it starts next shows where the intro sends a member whose
        // stored session holds a studio.
        IntroActivity start = Robolectric.buildActivity(IntroActivity.class).create().get();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeStudioPickedOnAnotherPhoneOpensItsScheduleFromHomeAfterSignIn() throws Exception {
        GymsTestApi.post(standIn, "api", "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{}}"); // the app's project, which the main screen refreshes
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::h1\",\"title\":\"Iron Temple\"}");
        GymsTestApi.post(standIn, "api/courses", "{\"_id\":\"crs::h1\",\"title\":\"Kettlebell\",\"poi_id\":\"poi::h1\","
                + "\"hours_schedule\":{\"monday\":[{\"start\":\"09:00\",\"stop\":\"10:00\"}]}}");
        // register returns the member's token, used to act as her against the API.
        String token = GymsTestApi.register(standIn, "nora", "secret15", "{\"is_over_16\":true}");
        // the studio the member picked on another phone, as the picker sends it
        QueuedJobs.send(standIn, "PATCH", "api/profile/" + GymsTestApi.profile(standIn, "nora").getString("_id"), token,
                "[{\"op\":\"replace\",\"path\":\"/settings/studio\",\"value\":{\"_id\":\"poi::h1\"}},{\"op\":\"replace\",\"path\":\"/share_data_to_gym\",\"value\":true}]");
        MainActivity main = open(MainActivity.class, signInAs("nora", "secret15"));

        // kursplan is home's course schedule button, tapped only once it is shown.
        View schedule = shown(main).requireView().findViewById(R.id.kursplan);
        waitFor(schedule::isShown);
        tap(main, schedule);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CoursesScheduleActivity.class.getName(), opened.getComponent().getClassName());
        // The schedule opens for the studio picked elsewhere, with its id and title as extras.
        assertEquals("poi::h1", opened.getStringExtra("EXTRA_GYM_ID"));
        assertEquals("Iron Temple", opened.getStringExtra("EXTRA_GYM_NAME"));
    }

    @Test
    public void projectSettingsTheMainScreenRefreshesAreStored() throws Exception {
        // A separate account acts as studio admin; its token creates and later replaces the app's
        // project.
        String admin = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"studio.admin\",\"password\":\"admin1\"}");
        QueuedJobs.send(standIn, "POST", "api", admin, "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{\"web-base-url\":\"https://old.example\"}}");
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("finn", "secret6"));
        UserSession session = (UserSession) QueuedJobs.appField("preferences");
        // Sign-in stored the project as it was then: the old web base URL.
        assertEquals("https://old.example", session.getProjectData().webBaseUrl);

        // the studio moves its web pages; the main screen fetches the project's settings anew
        QueuedJobs.send(standIn, "PUT", "api/" + AuthService.APP_PROJECT, admin, "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{\"web-base-url\":\"https://new.example\"}}");
        // Called directly, as the main screen refreshes its project; the session's value changes
        // only once the answer arrives, hence the wait.
        main.fetchProjectData(true);
        waitFor(() -> "https://new.example".equals(session.getProjectData().webBaseUrl));

        assertEquals("https://new.example", session.getProjectData().webBaseUrl);
    }

    @Test
    public void videoCallInvitationWithoutAPictureShowsWithItsAnswers() throws Exception {
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("emil", "secret5"));
        // Posted after the main screen is open, and with no picture.
        GymsTestApi.post(standIn, "api/conversation", "{\"_id\":\"cnv::run\",\"title\":\"Evening run\",\"is_video_call\":true}");

        // as the realtime client queues it when another member calls into a conversation
        ((JobQueue) QueuedJobs.appField("jobManager")).addJob(new ConversationInvitationJob("cnv::run"));

        // The invitation shows over the main screen, so the whole content view is searched for its
        // title and both answers.
        View screen = main.findViewById(android.R.id.content);
        waitFor(() -> find(screen, "Evening run"));
        assertNotNull(find(screen, main.getString(R.string.accept)));
        assertNotNull(find(screen, main.getString(R.string.decline)));
    }

    @Test
    public void livestreamsFromHomeListTheCoursesStreamedAndTheLivestreams() throws Exception {
        // The project switches livestreams on; the finally block puts the settings back to empty
        // so later tests see no livestream.
        GymsTestApi.post(standIn, "api", "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{\"enableLivestream\":true}}"); // the app's project streams
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::s1\",\"title\":\"Stream Studio\"}");
        // Today's weekday in lower-case English, e.g. tuesday on a Tuesday, used as the key of the
        // courses' hours_schedule so both courses run today.
        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).toLowerCase(Locale.ENGLISH);
        // Two courses at the studio; only Spin Class gets a livestream below.
        for (String course : new String[]{"Spin Class", "Box Class"}) {
            GymsTestApi.post(standIn, "api/courses", "{\"_id\":\"crs::" + course + "\",\"title\":\"" + course + "\",\"poi_id\":\"poi::s1\","
                    + "\"hours_schedule\":{\"" + today + "\":[{\"start\":\"09:00\",\"stop\":\"10:00\"}]}}");
        }
        // An active, not on-demand livestream of Spin Class dated now.
        GymsTestApi.post(standIn, "api/livestream", "{\"title\":\"Spin Live\",\"course\":\"crs::Spin Class\",\"status\":\"active\",\"is_child\":true,\"on_demand\":false,\"livestream_date\":\"" + iso(0) + "\"}");
        String token = GymsTestApi.register(standIn, "stella", "secret80", "{\"is_over_16\":true}");
        QueuedJobs.send(standIn, "PATCH", "api/profile/" + GymsTestApi.profile(standIn, "stella").getString("_id"), token,
                "[{\"op\":\"replace\",\"path\":\"/settings/studio\",\"value\":{\"_id\":\"poi::s1\"}}]");
        try {
            MainActivity main = open(MainActivity.class, signInAs("stella", "secret80"));
            // The livestreams entry is looked up in home's view until it exists.
            View livestreams = waitFor(() -> shown(main).requireView().findViewById(R.id.livestreams));
            livestreams.requestRectangleOnScreen(new Rect(0, 0, livestreams.getWidth(), livestreams.getHeight()), true); // scrolled to
            tap(main, livestreams);
            View screen = main.findViewById(R.id.activity_main_content);

            waitFor(() -> find(screen, "Spin Class")); // the timetable lists the courses streamed
            // Box Class runs today as well but has no livestream, so the timetable leaves it out.
            assertNull(find(screen, "Box Class"));
            // A second tap on the view with the livestreams id, now found in the opened screen,
            // brings up the livestreams themselves.
            tap(main, main.findViewById(R.id.livestreams));
            waitFor(() -> find(screen, "Spin Live"));
        } finally {
            // Resets the project's settings whether the test passed or not; stella's token
            // authorises this PUT.
            QueuedJobs.send(standIn, "PUT", "api/" + AuthService.APP_PROJECT, token, "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{}}");
        }
    }

    /**
     * Three workouts of hers in the API: two dated today and one 30 days ago, so the card counts 2
     * this week; the import adds two more of today, which makes 4.
     */
    @Test
    @Config(qualifiers = "w411dp") // a phone as wide as most: the toolbar's import shows beside its actions, not under them
    public void homeShowsThisWeeksWorkoutsOfTheApiAlsoThoseImportedOnBackFromTheImport() throws Exception {
        Intent signedIn = signInOnTheSignInScreen("gina", "secret7");
        UserSession session = (UserSession) QueuedJobs.appField("preferences");
        String profile = session.getUserId();
        GymsTestApi.post(standIn, "api/" + profile + "/workout", "{\"activity_type\":\"workout\",\"occurred_at\":\"" + iso(0) + "\"}");
        GymsTestApi.post(standIn, "api/" + profile + "/workout", "{\"activity_type\":\"workout\",\"occurred_at\":\"" + iso(0) + "\"}");
        GymsTestApi.post(standIn, "api/" + profile + "/workout", "{\"activity_type\":\"workout\",\"occurred_at\":\"" + iso(30) + "\"}");
        // she connected Runtastic: what the settings' Runtastic switch keeps (RuntasticSettingsJob.saveSettings)
        session.getAppPreferences().edit().putBoolean(ProfileField.app_settings_runtastics_enable.name(), true).apply();

        // Main opens only after the workouts and the import switch are in place, so its first load
        // already sees them.
        MainActivity main = open(MainActivity.class, signedIn);

        waitFor(() -> find(main.findViewById(R.id.workout_frame), "2 workouts this week"));

        // the toolbar's import opens the Runtastic import, whose two workouts of today reach the API; she leaves it by Back
        tap(main, main.findViewById(R.id.import_workout));
        // The import button opens a popup; its import entry starts the import screen for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.adidas_runtastics).performClick();
        Intent imports = shadowOf(main).getNextStartedActivityForResult().intent;
        ImportActivity importing = open(ImportActivity.class, imports);
        // Posted while the import screen is open, as the import sends them.
        GymsTestApi.post(standIn, "api/" + profile + "/workout", "{\"activity_type\":\"workout\",\"occurred_at\":\"" + iso(0) + "\"}");
        GymsTestApi.post(standIn, "api/" + profile + "/workout", "{\"activity_type\":\"workout\",\"occurred_at\":\"" + iso(0) + "\"}");
        // Back ends the import screen; its result code and intent are then handed to main by hand,
        // since the two screens are built separately.
        importing.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(main).receiveResult(imports, shadowOf(importing).getResultCode(), shadowOf(importing).getResultIntent());
        // The card must reload after the import returns: 2 earlier plus 2 imported today is 4.
        waitFor(() -> find(main.findViewById(R.id.workout_frame), "4 workouts this week"));
    }

    /**
     * NATIVE graphics draw real pixels, which drawnAtCentre compares before the swipe, while the
     * confirmation is up and after cancelling.
     */
    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: the import card shows above the bottom bar
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the day's list as the screen draws it
    public void importCalendarsDayListPutsASwipedWorkoutBackWhenItsDeleteIsCancelled() throws Exception {
        String token = GymsTestApi.register(standIn, "jo", "secret95", "{\"is_over_16\":true}");
        // An imported workout, dated today, posted as her.
        QueuedJobs.send(standIn, "POST", "api/profile/" + GymsTestApi.profile(standIn, "jo").getString("_id") + "/workout", token,
                "{\"is_imported\":true,\"workout_import\":{\"from\":\"runtastic\"},\"occurred_at\":\"" + iso(0) + "\"}");
        Intent signedIn = signInAs("jo", "secret95");
        ((UserSession) QueuedJobs.appField("preferences")).getAppPreferences().edit().putBoolean(ProfileField.app_settings_runtastics_enable.name(), true).apply();
        // The import switch is set before main opens, so home shows the import card with its
        // calendar.
        MainActivity main = open(MainActivity.class, signedIn);

        // she opens the Runtastic card's calendar and taps the day that shows her imported workout
        tap(main, waitFor(() -> main.findViewById(R.id.calendar)));
        // The calendar is a dialog fragment on home's child fragment manager, under the tag
        // ImportCalendarDialog.
        Dialog calendar = ((DialogFragment) shown(main).getChildFragmentManager().findFragmentByTag("ImportCalendarDialog")).requireDialog();
        ViewPager2 pager = calendar.findViewById(R.id.calendar_pager);
        // The first day whose view is clickable is tapped; until the grid is laid out none is
        // found and waitFor tries again.
        tapIn(calendar, waitFor(() -> {
            // ViewPager2 keeps its pages in an inner RecyclerView, its first child; the current
            // month's view comes from that list's layout manager.
            ViewGroup days = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem()).findViewById(R.id.events_grid);
            return IntStream.range(0, days.getChildCount()).mapToObj(i -> days.getChildAt(i).<View>findViewById(R.id.day)).filter(View::isClickable).findFirst().orElse(null);
        }));

        // in the day's list she swipes the workout's row away to the left, then cancels its deletion: the row is back
        Dialog day = ((DialogFragment) shown(main).getChildFragmentManager().findFragmentByTag("ImportDayListDialog")).requireDialog();
        RecyclerView list = day.findViewById(R.id.list);
        // What is drawn at the list's centre before the swipe, the reference for both checks
        // below.
        int shown = GymsTestApi.drawnAtCentre(list);
        int[] at = new int[2];
        list.getChildAt(0).getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int step = 0; step <= 12; step++) { // a finger from the row's right edge past its left one
            // Thirteen events 16 ms apart: down at 0.9 of the width, then 0.2 of the width further
            // left each step, so step 4 is at 0.1 and step 5 at -0.1, past the left edge, and step
            // 12 lifts the finger at -1.5.
            day.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, step == 0 ? MotionEvent.ACTION_DOWN : step == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    at[0] + list.getWidth() * (0.9f - step * 0.2f), at[1] + 10, 0));
            // Each step advances the main looper's clock by 16 ms, so the swipe's animations move
            // along with the finger.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // The delete confirmation is the latest dialog once it is an AlertDialog; until then the
        // supplier gives null and waitFor keeps trying.
        AlertDialog confirm = waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        // With the confirmation up, the row is gone from the centre: the drawn value differs.
        assertNotEquals(shown, GymsTestApi.drawnAtCentre(list));
        // Cancel is the negative button, tapped through the dialog's window.
        tapIn(confirm, confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        // A second of main-looper time lets the row's return run to its end before the last check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown, GymsTestApi.drawnAtCentre(list));
    }

    /** Touches the view where it shows in the dialog's window, as a finger does. */
    private static void tapIn(Dialog dialog, View view) {
        // The touch goes to the view's centre in window coordinates and through the dialog, so the
        // dialog's own touch handling runs, unlike with performClick.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        // UP 50 ms after DOWN at the same point: a short press, well under the long-press delay.
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        idle();
    }

    /**
     * The like is checked in the API and on a new item after a pull, so the liked state must come
     * from refreshed data, not from the row that was tapped.
     */
    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: the post shows under home's cards
    public void homeFeedPostLikedReadsLikedAfterAPullASecondTapTakesTheLikeBackAndItsCommentOpensTheInput() throws Exception {
        // toni only owns the post; rosa is the member who likes and comments.
        GymsTestApi.register(standIn, "toni", "secret62", "{}");
        GymsTestApi.post(standIn, "api/profile/global-stream", "{\"_id\":\"act::climb\",\"activity_type\":\"status\",\"body_str\":\"Bouldering tonight?\","
                + "\"owner\":\"" + GymsTestApi.profile(standIn, "toni").getString("_id") + "\"}");
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("rosa", "secret61"));
        RecyclerView timeline = main.findViewById(R.id.timelines_pager).findViewById(R.id.list);
        RecyclerSelector.AdapterBase<?, ?> feed = (RecyclerSelector.AdapterBase<?, ?>) timeline.getAdapter();
        View row = timeline.findContainingItemView(waitFor(() -> find(timeline, "Bouldering tonight?")));
        // The item bound before the like; after the pull a different object for the same post is
        // awaited.
        Object liked = feed.getItem(timeline.getChildAdapterPosition(row));
        tap(main, row.findViewById(R.id.like));
        // The API's like list for the post holds an _id once the like is stored.
        waitFor(() -> GymsTestApi.get(standIn, "api/activity/act::climb/like").contains("_id"));

        GymsTestApi.pullDown(main.findViewById(R.id.swipe_refresh));
        View pulled = waitFor(() -> { // the post's row as the refreshed timeline lists it
            View text = find(timeline, "Bouldering tonight?");
            View again = text == null ? null : timeline.findContainingItemView(text);
            // Only a row bound to a new item object counts, so the check below reads data the
            // refresh delivered.
            return again != null && feed.getItem(timeline.getChildAdapterPosition(again)) != liked ? again : null;
        });
        assertTrue(((StreamItem) feed.getItem(timeline.getChildAdapterPosition(pulled))).isLiked);
        tap(main, pulled.findViewById(R.id.like));
        // The second tap takes the like back: no _id is left in the list.
        waitFor(() -> !GymsTestApi.get(standIn, "api/activity/act::climb/like").contains("_id"));
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main screen started before
        // Started activities were drained just before, so any activity this tap opens would show
        // up in the last assertion.
        pulled.findViewById(R.id.comment).performClick();
        idle();

        // The comment input opens inline on the main screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.comment_view).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity()); // not the compose screen
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: the post's menu button shows under home's cards
    public void ownPostEditedFromItsMenuShowsItsNewTextInItsRow() throws Exception {
        // edda signs in and posts this text from the plus menu; main comes back signed in as her.
        MainActivity main = postFromThePlusMenu("edda", "secret42", R.id.woym_post, R.id.text_descr, "Yoga at six");
        RecyclerView timeline = main.findViewById(R.id.timelines_pager).findViewById(R.id.list);
        // Edit is picked from the row's menu and the new text posted from the composer it opens.
        editFromItsMenu(main, timeline, "Yoga at six", "Yoga at seven");
        waitFor(() -> find(timeline, "Yoga at seven") != null && find(timeline, "Yoga at six") == null); // the row itself, no refresh
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: the compose screen shows the post's text field
    public void ownPostEditedFromTheCommunityTabShowsItsNewTextInItsRow() throws Exception {
        String token = GymsTestApi.register(standIn, "cleo", "secret43", "{\"is_over_16\":true,\"birthdate\":\"1990-05-01T00:00:00.000Z\"}"); // an adult: posts in the community's timeline
        // Posted as her for the global stream, so the community tab lists it.
        QueuedJobs.send(standIn, "POST", "api/profile/" + GymsTestApi.profile(standIn, "cleo").getString("_id") + "/status", token, "{\"body_str\":\"Pilates at six\",\"show_target\":{\"global_stream\":true}}");
        MainActivity main = open(MainActivity.class, signInAs("cleo", "secret43"));
        // icon5 is the community tab; its timeline lives in the shown fragment's view, not
        // directly in main's.
        tap(main, main.findViewById(R.id.icon5));
        RecyclerView timeline = shown(main).requireView().findViewById(R.id.timelines_pager).findViewById(R.id.list);
        editFromItsMenu(main, timeline, "Pilates at six", "Pilates at seven");
        waitFor(() -> find(timeline, "Pilates at seven") != null && find(timeline, "Pilates at six") == null); // the row itself, no refresh
    }

    @Test
    public void emptyWorkoutFromThePlusMenuIsRefused() throws Exception {
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("wes", "secret41"));
        // The workout composer is opened from the plus menu and left empty.
        WOYMActivity woym = open(WOYMActivity.class, composerFromThePlusMenu(main, R.id.workout));

        tap(woym, woym.findViewById(R.id.post));
        assertFalse(woym.isFinishing()); // refused as an empty text post is: the composer stays open and hands nothing to post
        assertNull(shadowOf(woym).getResultIntent());
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: the post shows under home's cards
    public void commentOnAPostWithoutCommentsShowsInThePostOpenedFromTheRefreshedTimeline() throws Exception {
        // A status dated now in the global stream, with no comments yet.
        GymsTestApi.post(standIn, "api/profile/global-stream", "{\"_id\":\"act::swim\",\"type\":\"status\",\"activity_type\":\"status\","
                + "\"body_str\":\"Lake swim at dawn?\",\"created\":\"" + iso(0) + "\"}");
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("olga", "secret40"));
        RecyclerView timeline = main.findViewById(R.id.timelines_pager).findViewById(R.id.list);
        // The row's comment button opens the comment input.
        tap(main, timeline.findContainingItemView(waitFor(() -> find(timeline, "Lake swim at dawn?"))).findViewById(R.id.comment));
        View input = main.findViewById(R.id.comment_view);
        ((EditText) input.findViewById(R.id.comment)).setText("Count me in");
        tap(main, input.findViewById(R.id.send));
        // The API's comment list for the post must hold the text before the timeline is refreshed.
        waitFor(() -> GymsTestApi.get(standIn, "api/activity/act::swim/comment").contains("Count me in"));

        RecyclerSelector.AdapterBase<?, ?> feed = (RecyclerSelector.AdapterBase<?, ?>) timeline.getAdapter();
        // The post's item from before the pull; getAsInt throws if no StreamItem with that id is
        // in the adapter.
        Object commented = feed.getItem(IntStream.range(0, feed.getItemCount()).filter(i -> feed.getItem(i) instanceof StreamItem && "act::swim".equals(((StreamItem) feed.getItem(i)).id)).findFirst().getAsInt());
        GymsTestApi.pullDown(main.findViewById(R.id.swipe_refresh));
        View post = waitFor(() -> { // the post's row as the refreshed timeline lists it
            View text = find(timeline, "Lake swim at dawn?");
            View row = text == null ? null : timeline.findContainingItemView(text);
            Object item = row == null ? null : feed.getItem(timeline.getChildAdapterPosition(row));
            // A text view is handed back only when its row is bound to a StreamItem other than the
            // old one, i.e. one from the refreshed answer.
            return item instanceof StreamItem && item != commented ? text : null;
        });
        // Tapping the post's text opens its detail screen, where the comment must show.
        tap(main, post);
        WOYMDetailActivity opened = open(WOYMDetailActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> find(opened.findViewById(android.R.id.content), "Count me in"));
    }

    @Test
    public void workoutComposedFromThePlusMenuReachesTheApiHomesWorkoutsCardAndTheFeed() throws Exception {
        MainActivity main = postFromThePlusMenu("ida", "secret9", R.id.workout, R.id.wo_type, "Squats 5x5",
                RuntimeEnvironment.getApplication().getString(R.string.timeline_main_name)); // a workout goes to the profile unless the timeline is ticked
        String profile = ((UserSession) QueuedJobs.appField("preferences")).getUserId();

        // The workout reaches the profile's workout list in the API under the typed name.
        waitFor(() -> GymsTestApi.get(standIn, "api/profile/" + profile + "/workout").contains("Squats 5x5"));
        // Home's workouts card counts it as one this week.
        waitFor(() -> find(main.findViewById(R.id.workout_frame), "1 workout this week"));
        // The first entry's id is taken as that workout's, the only workout ida has.
        String workout = new JSONObject(GymsTestApi.get(standIn, "api/profile/" + profile + "/workout")).getJSONArray("data").getJSONObject(0).getString("_id");
        GymsTestApi.pullDown(main.findViewById(R.id.swipe_refresh)); // home asks again: its timeline lists the member's workout (its row shows no text to look for)
        RecyclerSelector.AdapterBase<?, ?> feed = (RecyclerSelector.AdapterBase<?, ?>) ((RecyclerView) main.findViewById(R.id.timelines_pager).findViewById(R.id.list)).getAdapter();
        // Matched by id among all adapter items, whether or not their rows are on screen.
        waitFor(() -> IntStream.range(0, feed.getItemCount()).anyMatch(i -> feed.getItem(i) instanceof StreamItem && workout.equals(((StreamItem) feed.getItem(i)).id)));
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: home's timeline shows under its cards
    public void textPostComposedFromThePlusMenuReachesTheMembersProfileAndTheTimeline() throws Exception {
        for (int i = 0; i < 12; i++) { // the timeline holds a page (12) of older posts
            // Dated two days ago, so the new post is the newest of the stream.
            GymsTestApi.post(standIn, "api/profile/global-stream", "{\"activity_type\":\"status\",\"body_str\":\"Older post " + i + "\",\"created\":\"" + iso(2) + "\"}");
        }
        GymsTestApi.post(standIn, "api", "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{}}"); // the app's project, which a profile reads
        MainActivity main = postFromThePlusMenu("moe", "secret14", R.id.woym_post, R.id.text_descr, "Anyone for a 10k on Saturday?");
        String profile = ((UserSession) QueuedJobs.appField("preferences")).getUserId();

        // The post is in the API before home is pulled, so the refresh can list it.
        waitFor(() -> GymsTestApi.get(standIn, "api/profile/" + profile + "/status").contains("Anyone for a 10k on Saturday?"));
        GymsTestApi.pullDown(main.findViewById(R.id.swipe_refresh)); // home asks again: its timeline lists the member's own post
        waitFor(() -> find(main.findViewById(R.id.timelines_pager), "Anyone for a 10k on Saturday?"));
        tap(main, main.findViewById(R.id.profile)); // the toolbar's profile button opens the member's own profile
        ProfileActivity own = open(ProfileActivity.class, shadowOf(main).getNextStartedActivity());
        tap(own, waitFor(() -> find(own.findViewById(android.R.id.content), own.getString(R.string.my_profile)))); // its button shows the own posts
        waitFor(() -> find(own.findViewById(android.R.id.content), "Anyone for a 10k on Saturday?"));
    }

    /** Picks the entry of the post's open menu (a popup list) by its word, as a finger does. */
    public static void pickFromPostMenu(String word) {
        // The entry's text is looked up in the latest popup window; an absent word makes find give
        // null and the walk below fail.
        View entry = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), word);
        while (!(entry.getParent() instanceof android.widget.AbsListView)) entry = (View) entry.getParent();
        // The walk stops at the item view whose parent is the popup's list, so the click goes
        // through the list's item click handling with that item's position.
        android.widget.AbsListView menu = (android.widget.AbsListView) entry.getParent();
        menu.performItemClick(entry, menu.getPositionForView(entry), 0);
    }

    /** Opens the compose screen from the post's menu, as its row shows it in the timeline, and posts the new text. */
    private void editFromItsMenu(MainActivity main, RecyclerView timeline, String text, String newText) throws Exception {
        // The row's dropdown button opens its menu, a popup.
        tap(main, timeline.findContainingItemView(waitFor(() -> find(timeline, text))).findViewById(R.id.dropdown));
        pickFromPostMenu(main.getString(R.string.edit_post));
        // The compose screen is started for a result, which main expects back.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        WOYMActivity woym = open(WOYMActivity.class, edit);
        ((EditText) woym.findViewById(R.id.text_descr)).setText(newText);
        tap(woym, woym.findViewById(R.id.post));
        // The composer's result goes back to main by hand, since the two screens are built
        // separately.
        shadowOf(main).receiveResult(edit, shadowOf(woym).getResultCode(), shadowOf(woym).getResultIntent());
    }

    /** Signs in an adult (a minor's posts go to their profile only), picks an entry of home's "+" popup, types the text into the compose screen's field and posts it (to those channels ticked or unticked too). */
    private MainActivity postFromThePlusMenu(String username, String password, int entry, int field, String text, String... channels) throws Exception {
        // is_over_16 and a 1990 birthdate, as the other adult sign-ups in this class send.
        GymsTestApi.register(standIn, username, password, "{\"is_over_16\":true,\"birthdate\":\"1990-05-01T00:00:00.000Z\"}");
        return postFromThePlusMenu(open(MainActivity.class, signInAs(username, password)), entry, field, text, channels);
    }

    /** On the signed-in main screen, picks an entry of home's "+" popup, types the text into the compose screen's field and posts it. */
    private MainActivity postFromThePlusMenu(MainActivity main, int entry, int field, String text, String... channels) {
        Intent compose = composerFromThePlusMenu(main, entry);
        WOYMActivity woym = open(WOYMActivity.class, compose);
        for (String channel : channels) { // ticked or unticked in the composer's menu of timelines
            tap(woym, woym.findViewById(R.id.target));
            pickFromPostMenu(channel);
        }
        typeInTheComposer(woym, field, text);
        // performClick without idling; the composer's result is read straight after.
        woym.findViewById(R.id.post).performClick();
        shadowOf(main).receiveResult(compose, shadowOf(woym).getResultCode(), shadowOf(woym).getResultIntent());
        return main;
    }

    /** Picks an entry of home's "+" popup; answers the compose screen's intent. */
    private static Intent composerFromThePlusMenu(MainActivity main, int entry) {
        // The plus button's popup shows after idling.
        main.findViewById(R.id.add).performClick();
        idle();
        // The entry is looked up by id in the latest popup window's content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        // The entry starts the composer for a result; its intent is returned so callers can open
        // it and answer it.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** Types the text into the compose screen's field, its last rows scrolled into view. */
    private static void typeInTheComposer(WOYMActivity woym, int field, String text) {
        RecyclerView rows = woym.findViewById(R.id.list);
        // Scrolling to the last row binds it; findViewById only finds fields in rows the list has
        // laid out.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle();
        ((EditText) rows.findViewById(field)).setText(text);
    }

    @Test
    public void mentionPickedInThePostComposerAmongTheFriendsAndGymsWhoseNameHoldsItShowsInThatMembersNotifications() throws Exception {
        // nico's token; hanna.lifts and henrik.rows follow him and he them, while hannes.swims
        // only follows him.
        String nico = GymsTestApi.register(standIn, "nico", "secret69", "{\"is_over_16\":true}");
        String nicos = GymsTestApi.profile(standIn, "nico").getString("_id");
        for (String friend : new String[]{"hanna.lifts", "henrik.rows"}) { // each and nico follow each other, as a profile's Follow sends it
            String token = GymsTestApi.register(standIn, friend, "secret67", "{\"is_over_16\":true}");
            // Posting to a profile's followers with a token makes the token's member follow that
            // profile.
            QueuedJobs.send(standIn, "POST", "api/profile/" + GymsTestApi.profile(standIn, friend).getString("_id") + "/followers", nico, "{}");
            QueuedJobs.send(standIn, "POST", "api/profile/" + nicos + "/followers", token, "{}");
        }
        String hannes = GymsTestApi.register(standIn, "hannes.swims", "secret68", "{}"); // follows nico, who doesn't follow him back
        QueuedJobs.send(standIn, "POST", "api/profile/" + nicos + "/followers", hannes, "{}");
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::hannover\",\"title\":\"Studio Hannover\"}"); // both after "Muscle Factory" by title: the studio picker lists ten
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::temple\",\"title\":\"Temple of Iron\"}");
        MainActivity main = open(MainActivity.class, signInAs("nico", "secret69"));
        Intent compose = composerFromThePlusMenu(main, R.id.woym_post);
        WOYMActivity woym = open(WOYMActivity.class, compose);

        // @hann is held by hanna.lifts, hannes.swims and Studio Hannover, but not by henrik.rows
        // or Temple of Iron.
        typeInTheComposer(woym, R.id.text_descr, "Squats with @hann");
        // Waited for until both expected matches show in the latest popup.
        View mentions = waitFor(() -> { // the suggestions' popup
            View shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            return find(shown, "hanna.lifts") != null && find(shown, "Studio Hannover") != null ? shown : null;
        });
        assertNull(find(mentions, "henrik.rows"));
        // hannes.swims holds the term but is no mutual friend: nico doesn't follow him.
        assertNull(find(mentions, "hannes.swims"));
        // Temple of Iron doesn't hold the term.
        assertNull(find(mentions, "Temple of Iron"));
        // Picking completes the mention, so the text becomes Squats with @hanna.lifts.
        pickFromPostMenu("hanna.lifts");
        tap(woym, woym.findViewById(R.id.post));
        shadowOf(main).receiveResult(compose, shadowOf(woym).getResultCode(), shadowOf(woym).getResultIntent());
        waitFor(() -> GymsTestApi.get(standIn, "api/profile/" + nicos + "/status").contains("Squats with @hanna.lifts")); // sent, as she is named, before she signs in here

        // hanna signs in through the API helper, not the screens, before main opens for her.
        GymsTestApi.signIn(standIn, "hanna.lifts", "secret67");
        MainActivity hers = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(hers, (View) waitFor(() -> (View) hers.findViewById(R.id.notifications_count)).getParent()); // the bell
        // The bell starts the notifications screen for a result.
        NotificationsActivity notifications = open(NotificationsActivity.class, shadowOf(hers).getNextStartedActivityForResult().intent);
        waitFor(() -> find(notifications.findViewById(android.R.id.content), "nico mentioned you"));
    }

    @Test
    public void loginTheSignInScreenDidNotCompleteGoesBackToSignIn() throws Exception {
        // A sign-in done only through the API helper, not on the sign-in screen.
        GymsTestApi.signIn(standIn, "ben", "secret2");

        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null); // the logout job runs first

        // peekNextStartedActivity above left the intent queued for this read.
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No tab fragment is put into the content.
        assertNull(shown(main));
    }

    @Test
    public void ownPostInHomesTimelineShowsTheMembersNameAndAvatar() throws Exception {
        // Her thumb's cloudinary id, nell-face, must turn up in the post's avatar URL.
        String token = GymsTestApi.register(standIn, "nell", "secret16", "{\"is_over_16\":true,\"media\":{\"thumb\":{\"cloudinary_id\":\"nell-face\"}}}");
        QueuedJobs.send(standIn, "POST", "api/profile/" + GymsTestApi.profile(standIn, "nell").getString("_id") + "/status", token,
                "{\"body_str\":\"New personal best on the rower\",\"show_target\":{\"global_stream\":true}}"); // for the timeline, as the composer sends it
        MainActivity main = open(MainActivity.class, signInAs("nell", "secret16"));

        RecyclerView timeline = main.findViewById(R.id.timelines_pager).findViewById(R.id.list);
        View row = timeline.findContainingItemView(waitFor(() -> find(timeline, "New personal best on the rower")));
        // Her username shows in the post's row.
        assertNotNull(find(row, "nell"));
        StreamItem post = (StreamItem) ((RecyclerSelector.AdapterBase<?, ?>) timeline.getAdapter()).getItem(timeline.getChildAdapterPosition(row));
        // String.valueOf turns a missing avatar into the text null, so the assertion fails with
        // its message instead of throwing.
        assertTrue(post.userAvatar, String.valueOf(post.userAvatar).contains("nell-face"));
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: home's timeline shows under its cards
    public void postForTheMembersGymShowsInItsCommunityTabAndNotInTheGlobalStream() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::c1\",\"title\":\"Cross Box\"}");
        String token = GymsTestApi.register(standIn, "gus", "secret64", "{\"is_over_16\":true,\"birthdate\":\"1990-05-01T00:00:00.000Z\"}");
        QueuedJobs.send(standIn, "PATCH", "api/profile/" + GymsTestApi.profile(standIn, "gus").getString("_id"), token,
                "[{\"op\":\"replace\",\"path\":\"/settings/studio\",\"value\":{\"_id\":\"poi::c1\"}}]");
        MainActivity main = open(MainActivity.class, signInAs("gus", "secret64"));
        // gym and timeline_main_name each toggle one target: gym on, the timeline off, so the post
        // goes to her gym only.
        postFromThePlusMenu(main, R.id.woym_post, R.id.text_descr, "Box jumps at noon", main.getString(R.string.gym), main.getString(R.string.timeline_main_name));

        Intent details = new Intent(main, GymDetailsActivity.class).putExtra("EXTRA_POI", new Poi("Cross Box", "poi::c1")); // as the gyms list opens it
        // binding2 is cast to GymBindingHolder to reach the screen's binding and its tabs.
        GymDetailsBinding gym = ((GymBindingHolder) open(GymDetailsActivity.class, details).binding2).binding;
        // Tab 1 is the gym's community tab, where member posts show.
        gym.mainTabs.getTabAt(1).select();
        waitFor(() -> find(gym.info, "Box jumps at noon"));
        // A fresh global post after hers: once it shows after the pull, the timeline holds
        // refreshed data, so the gym post's absence is checked on new data.
        GymsTestApi.post(standIn, "api/profile/global-stream", "{\"activity_type\":\"status\",\"body_str\":\"Rowing club meets Friday\"}");
        GymsTestApi.pullDown(main.findViewById(R.id.swipe_refresh));
        View pager = main.findViewById(R.id.timelines_pager);
        waitFor(() -> find(pager, "Rowing club meets Friday") != null && find(pager, "Box jumps at noon") == null);
    }

    @Test
    public void anotherMembersCommentLikeAndFollowShowOnTheBellAndInNotificationsNotTheMembersOwnAndTheCommentOpensThePost() throws Exception {
        // rita's token and profile; her post's id is read back from the API.
        String token = GymsTestApi.register(standIn, "rita", "secret62", "{\"is_over_16\":true}");
        String profile = GymsTestApi.profile(standIn, "rita").getString("_id");
        QueuedJobs.send(standIn, "POST", "api/profile/" + profile + "/status", token, "{\"body_str\":\"First half marathon done\"}");
        String post = new JSONObject(GymsTestApi.get(standIn, "api/profile/" + profile + "/status")).getJSONArray("data").getJSONObject(0).getString("_id");
        String sam = GymsTestApi.register(standIn, "sam.runs", "secret63", "{\"is_over_16\":true}");
        for (String member : new String[]{sam, token}) { // sam's comment and like, and rita's own on her post
            QueuedJobs.send(standIn, "POST", "api/activity/" + post + "/comment", member, "{\"body_str\":\"Well run!\"}");
            QueuedJobs.send(standIn, "POST", "api/activity/" + post + "/like", member, "{}");
        }
        QueuedJobs.send(standIn, "POST", "api/profile/" + profile + "/followers", sam, "{}"); // sam follows her, as her profile's button sends it
        String samsProfile = GymsTestApi.profile(standIn, "sam.runs").getString("_id");
        QueuedJobs.send(standIn, "POST", "api/profile/" + samsProfile + "/followers", token, "{}"); // and she him: his post is on her timeline, no note
        // sam's post for the global stream, which must not add to her bell.
        QueuedJobs.send(standIn, "POST", "api/profile/" + samsProfile + "/status", sam, "{\"body_str\":\"Hill repeats tonight\",\"show_target\":{\"global_stream\":true}}");
        MainActivity main = open(MainActivity.class, signInAs("rita", "secret62"));

        View bell = waitFor(() -> { // its count: sam's comment, like and follow
            View count = main.findViewById(R.id.notifications_count);
            // Only count 3 passes: sam's comment, like and follow, while rita's own comment and
            // like and sam's post add nothing.
            return count != null && find(count, "3") != null ? count : null;
        });
        tap(main, (View) bell.getParent());
        NotificationsActivity notifications = open(NotificationsActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        View list = notifications.findViewById(android.R.id.content);
        waitFor(() -> find(list, "sam.runs likes") != null && find(list, "sam.runs started following you") != null
                && !notifications.findViewById(R.id.progress_bar).isShown() && !list.isLayoutRequested()); // its loads are in and laid out: its rows take taps
        // No note names rita: her own comment and like make none.
        assertNull(find(list, "rita"));
        View comment = find(list, "sam.runs commented on your status First half marathon done");
        assertNotNull("the comment's row names the post", comment);
        // The comment's row opens the post's detail screen.
        tap(notifications, comment);
        WOYMDetailActivity opened = open(WOYMDetailActivity.class, shadowOf(notifications).getNextStartedActivity());
        waitFor(() -> find(opened.findViewById(android.R.id.content), "First half marathon done"));
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: the timelines' tabs show under home's cards
    public void myTimelineAfterAWorkoutListsWhatConcernsTheMemberWithoutTheirOwn() throws Exception {
        // owen's workout, posted with no channel changed, so it goes to his profile.
        MainActivity main = postFromThePlusMenu("owen", "secret17", R.id.workout, R.id.wo_type, "Deadlifts 3x5");
        String profile = ((UserSession) QueuedJobs.appField("preferences")).getUserId();
        waitFor(() -> GymsTestApi.get(standIn, "api/profile/" + profile + "/workout").contains("Deadlifts 3x5"));
        String workout = new JSONObject(GymsTestApi.get(standIn, "api/profile/" + profile + "/workout")).getJSONArray("data").getJSONObject(0).getString("_id");
        // kim.lifts registers inline; the returned token comments as him.
        QueuedJobs.send(standIn, "POST", "api/activity/" + workout + "/comment", GymsTestApi.register(standIn, "kim.lifts", "secret19", "{}"),
                "{\"body_str\":\"Great lifting with you today\"}"); // another member's comment on it: a note for him

        View pager = main.findViewById(R.id.timelines_pager);
        // The tab is found by its text, My timeline.
        tap(main, find(main.findViewById(R.id.timelines_tabs), main.getString(R.string.my_timeline)));
        waitFor(() -> { // the personal stream, as the app asks for it: without the member's own
            View text = find(pager, "Great lifting with you today");
            while (text != null && !(text instanceof RecyclerView)) text = (View) text.getParent();
            // The list holding the comment: walked up from its text to the enclosing RecyclerView.
            RecyclerSelector.AdapterBase<?, ?> feed = text == null ? null : (RecyclerSelector.AdapterBase<?, ?>) ((RecyclerView) text).getAdapter();
            // The comment shows there, but the workout itself must not be an item of that same
            // list.
            return feed != null && IntStream.range(0, feed.getItemCount()).noneMatch(i -> feed.getItem(i) instanceof StreamItem && workout.equals(((StreamItem) feed.getItem(i)).id));
        });
    }

    @Test
    @Config(qualifiers = "h1800dp") // a tall phone: the timelines' tabs show under home's cards
    public void postAndShareOfAFollowedMemberNameHimAndWhatWasSharedInMyTimelineAndThePostShowsInHisProfilesPosts() throws Exception {
        // The news ben shares; its title is what the share's row must name.
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::plan\",\"title\":\"Marathon training plan\"}");
        String ben = GymsTestApi.register(standIn, "ben.sprints", "secret65", "{}");
        String benProfile = GymsTestApi.profile(standIn, "ben.sprints").getString("_id");
        GymsTestApi.post(standIn, "api", "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{}}"); // the app's project, which a profile reads
        String ada = GymsTestApi.register(standIn, "ada", "secret66", "{\"is_over_16\":true}");
        QueuedJobs.send(standIn, "POST", "api/profile/" + benProfile + "/followers", ada, "{}"); // she follows him, as his profile's Follow sends it
        // A share of the news with its own text, for the global stream.
        QueuedJobs.send(standIn, "POST", "api/news/nws::plan/share", ben, "{\"body_str\":\"Worth a read\",\"show_target\":{\"global_stream\":true}}");
        QueuedJobs.send(standIn, "POST", "api/profile/" + benProfile + "/status", ben,
                "{\"body_str\":\"Hill sprints at six\",\"show_target\":{\"global_stream\":true}}"); // he shares and posts for the timeline, as the composer sends them
        MainActivity main = open(MainActivity.class, signInAs("ada", "secret66"));

        androidx.viewpager2.widget.ViewPager2 pager = main.findViewById(R.id.timelines_pager);
        tap(main, find(main.findViewById(R.id.timelines_tabs), main.getString(R.string.my_timeline)));
        tap(main, waitFor(() -> { // My timeline's page: his share's row names the article, his post's row (the newest) him, a link to his profile
            // ViewPager2's inner RecyclerView holds its pages; the current page's view holder is
            // read from it.
            RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
            // Null until the page exists, the pager has left page 0 and the share's row shows;
            // then the view find gives for ben.sprints is the one tapped.
            return page == null || pager.getCurrentItem() == 0 || find(page.itemView, "ben.sprints shared Marathon training plan") == null ? null : find(page.itemView, "ben.sprints");
        }));
        ProfileActivity profile = open(ProfileActivity.class, shadowOf(main).getNextStartedActivity());
        // The Posts entry in the profile's albums header shows his posts.
        tap(profile, waitFor(() -> find(profile.findViewById(R.id.albums_header), profile.getString(R.string.posts))));
        View row = waitFor(() -> find(profile.findViewById(android.R.id.content), "Hill sprints at six"));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The row, found by walking up to the RecyclerView's child, must show his name as well.
        assertNotNull(find(row, "ben.sprints"));
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: the post's menu button shows under home's cards
    public void ownPostDeletedFromItsMenuIsGoneFromTheRefreshedTimeline() throws Exception {
        MainActivity main = postFromThePlusMenu("pia", "secret18", R.id.woym_post, R.id.text_descr, "Selling my old kettlebell");
        String profile = ((UserSession) QueuedJobs.appField("preferences")).getUserId();
        // The post is in the API before the pull, so the refreshed timeline lists it.
        waitFor(() -> GymsTestApi.get(standIn, "api/profile/" + profile + "/status").contains("Selling my old kettlebell"));
        GymsTestApi.pullDown(main.findViewById(R.id.swipe_refresh));
        View pager = main.findViewById(R.id.timelines_pager);
        RecyclerView timeline = pager.findViewById(R.id.list);
        waitFor(() -> { // her post's menu; she taps again if her tap met the list as the refresh's answer bound it anew
            View post = find(timeline, "Selling my old kettlebell");
            if (post != null) tap(main, timeline.findContainingItemView(post).findViewById(R.id.dropdown));
            android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu != null && menu.isShowing() && find(menu.getContentView(), main.getString(R.string.delete_post)) != null;
        });

        // Delete asks for confirmation in an alert dialog, accepted with its positive button.
        pickFromPostMenu(main.getString(R.string.delete_post));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Gone from the API before the marker post and the pull.
        waitFor(() -> !GymsTestApi.get(standIn, "api/profile/" + profile + "/status").contains("Selling my old kettlebell"));
        // A marker post: seeing it after the pull proves the refreshed answer is shown, so the
        // deleted post's absence is checked on new data.
        GymsTestApi.post(standIn, "api/profile/global-stream", "{\"activity_type\":\"status\",\"body_str\":\"Spin class moves to seven\"}");

        GymsTestApi.pullDown(main.findViewById(R.id.swipe_refresh));
        waitFor(() -> find(pager, "Spin class moves to seven") != null && find(pager, "Selling my old kettlebell") == null);
    }

    @Test
    public void homeTrainingCardShowsTheMembersExerciseHistory() throws Exception {
        Intent signedIn = signInOnTheSignInScreen("hugo", "secret8");
        // A token for hugo straight from the API's login, to post workouts as him.
        String token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"hugo\",\"password\":\"secret8\"}");
        // profileKey is the profile the workouts are posted for.
        String profile = ((UserSession) QueuedJobs.appField("preferences")).profileKey;
        QueuedJobs.send(standIn, "POST", "api/workout", token, workout(profile, "Squat"));

        MainActivity main = open(MainActivity.class, signedIn);
        View card = main.findViewById(R.id.training_result_content);
        // The training card fills from the API after main opens.
        waitFor(() -> find(card, "Squat"));

        // pulled down, home asks again and the card shows the history as the API holds it now
        QueuedJobs.send(standIn, "POST", "api/workout", token, workout(profile, "Bench press"));
        GymsTestApi.pullDown(main.findViewById(R.id.swipe_refresh));
        waitFor(() -> find(card, "Bench press"));

        // back on home from another tab, its new card fills as well
        main.findViewById(R.id.icon2).performClick();
        // Leaving for the search tab and coming back builds home's card anew, which must load
        // again.
        idle();
        main.findViewById(R.id.icon1).performClick();
        waitFor(() -> find(main.findViewById(R.id.training_result_content), "Bench press"));
    }

    @Test
    public void homeTrainingCardShowsTheHistoryBesideACompletedEntryWithoutItsExercise() throws Exception {
        Intent signedIn = signInOnTheSignInScreen("hedda", "secret8h");
        String token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"hedda\",\"password\":\"secret8h\"}");
        String profile = ((UserSession) QueuedJobs.appField("preferences")).profileKey;
        // the workout's first completed entry comes without its exercise
        QueuedJobs.send(standIn, "POST", "api/workout", token, workout(profile, "Deadlift").replace("\"progress_completedExercises\":[",
                "\"progress_completedExercises\":[{\"date\":\"2026-12-01T09:00:00.000Z\",\"set_data\":[{\"weight\":\"80\"}]},"));

        // After the replace the list reads [{date, set_data 80}, {date, exercise Deadlift,
        // set_data 60}]; the card must still name Deadlift.
        MainActivity main = open(MainActivity.class, signedIn);
        waitFor(() -> find(main.findViewById(R.id.training_result_content), "Deadlift"));
    }

    /** A workout of the member's with one completed exercise and its set's weight. */
    private static String workout(String profile, String exercise) {
        // The exercise id is ex:: plus the name's hashCode, so the same name gives the same id;
        // hashCode may be negative, putting a minus sign after ex::. The title comes only in
        // references, the progress holds just the set's weight.
        return "{\"profile\":\"" + profile + "\",\"progress\":{\"status\":\"completed\",\"completedExercises\":[{\"set_data\":[{\"weight\":\"60\"}]}]},\"references\":{\"progress_completedExercises\":[{\"date\":\"2026-12-01T09:00:00.000Z\","
                + "\"exercise\":{\"_id\":\"ex::" + exercise.hashCode() + "\",\"title\":\"" + exercise + "\"},\"set_data\":[{\"weight\":\"60\"}]}]}}";
    }

    @Test
    public void planningAnOnlineWorkoutOffersDaysAfterToday() throws Exception {
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("ivo", "secret9"));
        // icon5 is the community tab, where the online workout card is.
        main.findViewById(R.id.icon5).performClick();
        idle();
        Fragment timeline = shown(main);

        // The card is expanded first; its date field then opens the picker.
        timeline.requireView().findViewById(R.id.online_workout_expand).performClick();
        idle();
        timeline.requireView().findViewById(R.id.online_workout_date).performClick();
        idle();

        // the picker's wheels are day, month and year: the year reaches past this one
        List<NumberPicker> wheels = new ArrayList<>();
        // collect walks the picker's view tree, gathering every NumberPicker in the order they are
        // drawn.
        collect(timeline.getChildFragmentManager().findFragmentByTag("DatePickerLauncher").requireView(), NumberPicker.class, wheels);
        // Index 2 is the year wheel; its maximum must exceed the current year.
        assertTrue(wheels.get(2).getMaxValue() > Calendar.getInstance().get(Calendar.YEAR));
    }

    @Test
    public void ownOnlineWorkoutShowsItsParticipants() throws Exception {
        Intent signedIn = signInOnTheSignInScreen("jan", "secret10");
        String token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"jan\",\"password\":\"secret10\"}");
        String profile = ((UserSession) QueuedJobs.appField("preferences")).profileKey;
        // A trip dated far in the future with two accepted participants.
        QueuedJobs.send(standIn, "POST", "api/profile/" + profile + "/trip", token, "{\"owner\":\"" + profile + "\",\"title\":\"Morning run\","
                + "\"trip_start\":\"2099-06-01T07:00:00.000Z\",\"trip_end\":\"2099-06-01T07:00:00.000Z\",\"references\":{\"participants\":["
                + "{\"status\":\"accepted\",\"profile\":{\"_id\":\"prf::ann\",\"username\":\"ann\"}},"
                + "{\"status\":\"accepted\",\"profile\":{\"_id\":\"prf::bo\",\"username\":\"bo\"}}]}}");

        MainActivity main = open(MainActivity.class, signedIn);
        main.findViewById(R.id.icon5).performClick();
        RecyclerView friends = shown(main).requireView().findViewById(R.id.online_workout_friends_list);
        // Two participants, two children in the list.
        waitFor(() -> friends.getChildCount() == 2);

        assertEquals(2, friends.getChildCount());
        // Each participant shows as an image; the first is checked.
        assertTrue(friends.getChildAt(0) instanceof ImageView);
    }

    /** The views of that type under the view, in the order they are drawn. */
    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        // The view itself comes before its children, so the order is depth-first, as drawn.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    @Test
    public void trainingPartnerFromTheSearchTabOpensAndStays() throws Exception {
        // Registered over 16 and with an avatar.
        GymsTestApi.register(standIn, "pia.runs", "secret14", "{\"is_over_16\":true,\"media\":{\"thumb\":{\"cloudinary_id\":\"face\"}}}");
        inTheSettings("pia.runs", "secret14", R.string.training_info, page -> { // she switches the partner search on, looks down the page and back, and types a preference
            ((android.widget.CompoundButton) ((ViewGroup) settingsRow(page, R.string.i_am_looking_for_training_partner).findViewById(R.id.value_switch)).getChildAt(1)).performClick();
            // Scrolled to the end so the preferences row is bound before it is looked up.
            page.scrollToPosition(page.getAdapter().getItemCount() - 1);
            idle();
            EditText preferences = settingsRow(page, R.string.preferences).findViewById(R.id.value_editable);
            preferences.setText("Mornings");
            // Done on the keyboard commits the typed preference, which shows as a chip.
            preferences.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
            assertNotNull("its chip shows as she types it", find(page, "Mornings"));
        });
        // kira, a former member, opens the search tab, where pia.runs must be listed as a partner.
        MainActivity main = searchTabOfAFormerMember("kira", "secret11");
        View partner = waitFor(() -> find(main.findViewById(R.id.partners_list), "pia.runs"));

        ((RecyclerView) main.findViewById(R.id.partners_list)).findContainingItemView(partner).performClick();
        idle();
        // The partner card is started for a result.
        TrainTogetherActivity card = open(TrainTogetherActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);

        // It must stay open, not finish at once.
        assertFalse(card.isFinishing());
        assertNotNull(find(card.findViewById(android.R.id.content), "pia.runs"));
    }

    @Test
    public void memberSearchOnTheSearchTabFindsTheSignedUpMembersWhoHoldTheTermAndARowTappedOpensThatMembersProfileWithHerWholeGallery() throws Exception {
        // Two members without avatars: bo.lindquist holds the term quist, sam.swims doesn't.
        for (String member : new String[]{"sam.swims", "bo.lindquist"}) GymsTestApi.register(standIn, member, "secret70", "{}");
        String ann = GymsTestApi.register(standIn, "ann.quist", "secret70", "{\"media\":{\"thumb\":{\"cloudinary_id\":\"ann\"}}}"); // with an avatar
        String annsProfile = GymsTestApi.profile(standIn, "ann.quist").getString("_id");
        for (int i = 1; i <= 23; i++) PhotosActivityTest.postPhoto(standIn, ann, annsProfile, "swim" + i); // her gallery: 23 photos she posted, 3 more than a page
        GymsTestApi.post(standIn, "api", "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{}}"); // the app's project, which a profile reads
        MainActivity main = searchTabOfAFormerMember("vera", "secret71");
        RecyclerView members = main.findViewById(R.id.members_list);

        typeInTheSearchTab(main, "quist");
        waitFor(() -> find(members, "ann.quist") != null && find(members, "bo.lindquist") != null && find(members, "sam.swims") == null);
        // Row positions compared: the member with an avatar has the lower position.
        assertTrue("a member with an avatar comes first", members.getChildAdapterPosition(members.findContainingItemView(find(members, "ann.quist")))
                < members.getChildAdapterPosition(members.findContainingItemView(find(members, "bo.lindquist"))));

        tap(main, members.findContainingItemView(find(members, "ann.quist"))); // her profile opens on its gallery
        ProfileActivity profile = open(ProfileActivity.class, shadowOf(main).getNextStartedActivity());
        // The gallery page is found by its tag in the profile's content.
        RecyclerView gallery = profile.findViewById(android.R.id.content).findViewWithTag(FeedMode.MODE_GALLERY).findViewById(R.id.list);
        // Each try scrolls by the list's height, so the list loads further pages until all 23 are
        // in: a page of 20, then 3 more.
        waitFor(() -> { gallery.scrollBy(0, gallery.getHeight()); return gallery.getAdapter().getItemCount() == 23; }); // dragged to its end, it lists all 23
    }

    /**
     * RecordingJobScheduler keeps the upload work each picture queues, so runQueuedUpload can run
     * it.
     */
    @Test
    @Config(shadows = MediaUploadTest.RecordingJobScheduler.class)
    public void threePhotosPostedWithThePlusComposerShowInHerGalleryAndPhotosAndHerHeaderCountsThemAlsoForAnotherMemberFromTheSearchTab() throws Exception {
        GymsTestApi.register(standIn, "gina.lifts", "secret72", "{\"is_over_16\":true,\"birthdate\":\"1990-05-01T00:00:00.000Z\"}");
        GymsTestApi.post(standIn, "api", "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{}}"); // the app's project, which a profile reads
        MainActivity main = open(MainActivity.class, signInAs("gina.lifts", "secret72"));
        // Three pictures, each uploaded before the next one is composed.
        for (int i = 0; i < 3; i++) postAPictureWithThePlusComposer(main);
        tap(main, main.findViewById(R.id.profile)); // her own profile
        seesThreePhotos(open(ProfileActivity.class, shadowOf(main).getNextStartedActivity()));
        shadowOf(main).clearNextStartedActivities(); // (the screens she opened)
        logOutInTheSettings(open(EditProfileActivity.class, null)); // she logs out, in the settings as main's menu opens them

        MainActivity other = searchTabOfAFormerMember("hal", "secret73");
        RecyclerView members = other.findViewById(R.id.members_list);
        // Searched by her full username, so she is the only member found.
        typeInTheSearchTab(other, "gina.lifts");
        waitFor(() -> members.getAdapter().getItemCount() == 1); // the members found: her
        tap(other, members.findContainingItemView(find(members, "gina.lifts")));
        seesThreePhotos(open(ProfileActivity.class, shadowOf(other).getNextStartedActivity()));
    }

    @Test
    @Config(shadows = MediaUploadTest.RecordingJobScheduler.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded as drawn
    public void aPicturePostedWithThePlusComposerIsDrawnInHerGallery() throws Exception {
        GymsTestApi.register(standIn, "gwen.draws", "secret94", "{\"is_over_16\":true,\"birthdate\":\"1990-05-01T00:00:00.000Z\"}");
        GymsTestApi.post(standIn, "api", "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{}}"); // the app's project, which a profile reads
        MainActivity main = open(MainActivity.class, signInAs("gwen.draws", "secret94"));
        postAPictureWithThePlusComposer(main); // a green picture

        tap(main, main.findViewById(R.id.profile)); // her own profile, on its gallery
        ProfileActivity profile = open(ProfileActivity.class, shadowOf(main).getNextStartedActivity());
        // The gallery page, found by its tag once the profile has built it.
        RecyclerView gallery = waitFor(() -> profile.findViewById(android.R.id.content).<View>findViewWithTag(FeedMode.MODE_GALLERY)).findViewById(R.id.list);
        ImageView tile = waitFor(() -> gallery.findViewById(R.id.view_photo_item_image));
        // The first pixel of the tile's bitmap, once the drawable is a decoded bitmap.
        int drawn = waitFor(() -> tile.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) tile.getDrawable()).getBitmap().getPixel(0, 0) : null);
        // 0x7d is the green channel of the colour picture paints; a difference of up to 2 is
        // allowed, and the pixel in hex is the failure message.
        assertEquals(Integer.toHexString(drawn), 0x7d, Color.green(drawn), 2); // the picture's green, as the cloud delivers it
    }

    @Test
    @Config(shadows = MediaUploadTest.RecordingJobScheduler.class)
    public void pictureForTheMembersGymPostedWithThePlusComposerReachesTheGym() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::p7\",\"title\":\"Photo Gym\"}");
        String token = GymsTestApi.register(standIn, "pam.poses", "secret96", "{\"is_over_16\":true,\"birthdate\":\"1990-05-01T00:00:00.000Z\"}");
        QueuedJobs.send(standIn, "PATCH", "api/profile/" + GymsTestApi.profile(standIn, "pam.poses").getString("_id"), token,
                "[{\"op\":\"replace\",\"path\":\"/settings/studio\",\"value\":{\"_id\":\"poi::p7\"}}]");
        MainActivity main = open(MainActivity.class, signInAs("pam.poses", "secret96"));
        Intent compose = composerFromThePlusMenu(main, R.id.woym_post);
        WOYMActivity woym = open(WOYMActivity.class, compose);
        for (String channel : new String[]{main.getString(R.string.gym), main.getString(R.string.timeline_main_name)}) { // her gym only
            tap(woym, woym.findViewById(R.id.target));
            pickFromPostMenu(channel);
        }
        // The play button opens the picker that pick answers.
        tap(woym, woym.findViewById(R.id.play));
        MediaUploadTest.pick(woym, Uri.fromFile(MediaUploadTest.picture(8, 6)), "image/png");
        typeInTheComposer(woym, R.id.text_descr, "Ring dips done");
        woym.findViewById(R.id.post).performClick();
        shadowOf(main).receiveResult(compose, shadowOf(woym).getResultCode(), shadowOf(woym).getResultIntent());
        MediaUploadTest.runQueuedUpload(new ImageUploadService()); // the upload service posts it on the gym

        // Checked right after runQueuedUpload, with no waiting.
        assertTrue("no post on the gym", GymsTestApi.get(standIn, "api/poi/poi::p7/comment").contains("Ring dips done"));
    }

    /** A picture picked with the composer's camera and posted; the upload service uploads and posts it as the app queues it. */
    private static void postAPictureWithThePlusComposer(MainActivity main) throws Exception {
        Intent compose = composerFromThePlusMenu(main, R.id.woym_post);
        WOYMActivity woym = open(WOYMActivity.class, compose);
        tap(woym, woym.findViewById(R.id.play));
        // The same 8 by 6 picture each time.
        MediaUploadTest.pick(woym, Uri.fromFile(MediaUploadTest.picture(8, 6)), "image/png");
        // Posted without any text.
        woym.findViewById(R.id.post).performClick();
        shadowOf(main).receiveResult(compose, shadowOf(woym).getResultCode(), shadowOf(woym).getResultIntent());
        // One queued upload per picture, as runQueuedUpload asserts exactly one.
        MediaUploadTest.runQueuedUpload(new ImageUploadService());
    }

    /** The profile's Gallery lists three photos, its header reads Photos 3, and the Photos screen a tap on it opens lists the three. */
    private static void seesThreePhotos(ProfileActivity profile) throws Exception {
        RecyclerView gallery = waitFor(() -> profile.findViewById(android.R.id.content).<View>findViewWithTag(FeedMode.MODE_GALLERY)).findViewById(R.id.list);
        // The gallery's count of 3 first, then the header's number.
        waitFor(() -> gallery.getAdapter().getItemCount() == 3);
        TextView photos = profile.findViewById(R.id.photos);
        waitFor(() -> photos.getText().toString().equals("3"));
        // The header's title reads as the capitalised photos string.
        assertEquals(profile.getString(R.string.photos_first_capital), ((TextView) profile.findViewById(R.id.photos_title)).getText().toString());
        tap(profile, photos);
        // A tap on the count opens the Photos screen, whose grid must list the same three.
        RecyclerView grid = open(PhotosActivity.class, shadowOf(profile).getNextStartedActivity()).findViewById(R.id.photos_list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
    }

    @Test
    @Config(qualifiers = "h1600dp", shadows = MediaUploadTest.RecordingJobScheduler.class) // a tall phone: the row shows under her profile's header
    public void statusWithAPictureFromTheUpdateStatusRowOfHerProfilesTimelineReachesTheApi() throws Exception {
        GymsTestApi.register(standIn, "rosa.rows", "secret93", "{\"is_over_16\":true,\"birthdate\":\"1990-05-01T00:00:00.000Z\"}");
        GymsTestApi.post(standIn, "api", "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{}}"); // the app's project, which a profile reads
        MainActivity main = open(MainActivity.class, signInAs("rosa.rows", "secret93"));
        tap(main, main.findViewById(R.id.profile)); // her own profile
        ProfileActivity own = open(ProfileActivity.class, shadowOf(main).getNextStartedActivity());
        // A ViewPager, not ViewPager2: its pages are its children, found by tag.
        androidx.viewpager.widget.ViewPager pager = own.findViewById(R.id.pager);
        View row = waitFor(() -> { // her My timeline page's "Update status" row, once the pager (moved as frames are drawn) rests on the page
            View tab = find(own.findViewById(R.id.albums_header), own.getString(R.string.my_timeline));
            if (!tab.isSelected()) tap(own, tab); // again if her tap missed it, as the tabs were built anew when her profile's answer came
            // computeScroll advances the pager's scroller toward the selected page.
            pager.computeScroll();
            View page = pager.findViewWithTag(FeedMode.MODE_FEED);
            // Only when the pager's scroll equals the page's left edge does it rest there;
            // otherwise null, and waitFor tries again.
            return pager.getScrollX() == page.getLeft() ? find(page, own.getString(R.string.update_status)) : null;
        });

        // The view holding the Update status text is tapped.
        tap(own, (View) row.getParent());
        // The composer is a fragment tagged WOYM on the profile screen itself.
        View composer = own.getSupportFragmentManager().findFragmentByTag("WOYM").requireView();
        assertTrue(composer.isShown());
        ((EditText) composer.findViewById(R.id.woym_text)).setText("Rowed 5k before work");
        tap(own, composer.findViewById(R.id.photo)); // a picture picked with the composer's button
        MediaUploadTest.pick(own, Uri.fromFile(MediaUploadTest.picture(8, 6)), "image/png");
        tap(own, own.findViewById(R.id.action_send)); // the toolbar's Send; the upload service uploads and posts it as the app queues it
        MediaUploadTest.runQueuedUpload(new ImageUploadService());

        String profile = ((UserSession) QueuedJobs.appField("preferences")).getUserId();
        // The newest status, first in the list, must carry her text and a photo in media.
        JSONObject status = new JSONObject(GymsTestApi.get(standIn, "api/profile/" + profile + "/status")).getJSONArray("data").getJSONObject(0);
        assertEquals("Rowed 5k before work", status.getString("body_str"));
        assertTrue(status.getJSONObject("media").has("photo"));
        assertTrue(own.findViewById(R.id.header_main_root).isShown() && !composer.isShown()); // the composer is closed, her profile is back
    }

    /** Types the term into the search tab's field once the tab lists its members: an answer to that first list coming after her search's would replace it. */
    private static void typeInTheSearchTab(MainActivity main, String term) throws Exception {
        RecyclerView members = main.findViewById(R.id.members_list);
        // More than one row marks the tab's first, unfiltered list; a search can narrow it to one,
        // as the gina.lifts search does.
        waitFor(() -> members.getAdapter().getItemCount() > 1);
        ((EditText) main.findViewById(R.id.search_field)).setText(term);
    }

    /** A member over 16 whose membership has ended signs in and opens the search tab, where the members and training partners are. */
    private static MainActivity searchTabOfAFormerMember(String user, String password) throws Exception {
        // A finished membership in references makes her a former member.
        GymsTestApi.register(standIn, user, password, "{\"is_over_16\":true,\"references\":{\"membership\":{\"_id\":\"mbr::" + user + "\",\"status\":\"finished\"}}}");
        MainActivity main = open(MainActivity.class, signInAs(user, password));
        // performClick without idling; callers wait for the lists they read.
        main.findViewById(R.id.icon2).performClick();
        return main;
    }

    @Test
    public void tagPickedOnTheSearchTabListsOnlyThePostsTaggedWithIt() throws Exception {
        // studio.tags' token creates the tag and the posts here, and deletes them in finally.
        String studio = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"studio.tags\",\"password\":\"tags1\"}");
        // tag::yoga, named Yoga, in the sport category.
        QueuedJobs.send(standIn, "POST", "api/activitytag", studio, "{\"_id\":\"tag::yoga\",\"id\":\"tag::yoga\",\"tag\":\"Yoga\",\"category\":\"sport\"}");
        // A post without any tag, which the tag's list must leave out.
        QueuedJobs.send(standIn, "POST", "api/activity", studio, "{\"_id\":\"act::legs\",\"activity_type\":\"status\",\"body_str\":\"Leg day done\"}"); // no tag
        try {
            MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("yara", "secret43"));
            tap(main, main.findViewById(R.id.icon2));
            RecyclerView tags = main.findViewById(R.id.tags_list);
            // The adapter is set once the tags are loaded.
            waitFor(() -> tags.getAdapter() != null); // the tags are loaded

            // The sports button shows the sport category, where Yoga is.
            tap(main, main.findViewById(R.id.sports));
            // The tagged post is added only after the tags are on screen; the tag's list is loaded
            // after the tap on Yoga.
            QueuedJobs.send(standIn, "POST", "api/activity", studio, "{\"_id\":\"act::yoga\",\"activity_type\":\"status\",\"body_str\":\"Sunrise yoga by the lake\","
                    + "\"relations\":{\"activity_tags\":[\"tag::yoga\"],\"profiles\":[],\"pois\":[]}}");
            tap(main, find(tags, "Yoga"));
            // Tapping Yoga starts the tag's search screen.
            Activity tagged = open(TagsSearchNewActivity.class, shadowOf(main).getNextStartedActivity());

            View list = tagged.findViewById(R.id.items_list);
            waitFor(() -> find(list, "Sunrise yoga by the lake"));
            assertNull(find(list, "Leg day done"));
        } finally {
            // DELETE on the whole collection paths, with the studio's token.
            for (String held : new String[]{"api/activitytag", "api/activity"}) QueuedJobs.send(standIn, "DELETE", held, studio, "{}"); // the studio's
        }
    }

    @Test
    public void partnersFilteredByGenderLeaveTheOthersOut() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::lane\",\"title\":\"Lane Pool\"}");
        for (String member : new String[]{"lea.swims", "max.lifts"}) { // as the app sends them: both look for a partner, picked their studio and set male
            String token = GymsTestApi.register(standIn, member, "secret15", "{\"is_over_16\":true,\"birthdate\":\"1990-05-01T00:00:00.000Z\",\"media\":{\"thumb\":{\"cloudinary_id\":\"face\"}}}");
            // Three replace operations: seeking a partner, home studio Lane Pool, gender m.
            QueuedJobs.send(standIn, "PATCH", "api/profile/" + GymsTestApi.profile(standIn, member).getString("_id"), token, "[{\"op\":\"replace\",\"path\":\"/settings/workout\",\"value\":"
                    + "{\"is_seeking_partner\":true}},{\"op\":\"replace\",\"path\":\"/settings/studio\",\"value\":{\"_id\":\"poi::lane\"}},{\"op\":\"replace\",\"path\":\"/settings/gender\",\"value\":\"m\"}]");
        }
        inTheSettings("lea.swims", "secret15", R.string.settings, page -> { // she corrects hers to female
            // The gender row opens a popup list, picked from with pickFromPostMenu.
            settingsRow(page, R.string.gender_first_capital).performClick();
            idle();
            pickFromPostMenu(page.getContext().getString(R.string.gender_female));
        });
        MainActivity main = searchTabOfAFormerMember("lina", "secret13");
        View partners = main.findViewById(R.id.partners_list);
        // max.lifts shows before filtering.
        waitFor(() -> find(partners, "max.lifts"));

        main.findViewById(R.id.partners_filter).performClick();
        idle();
        View filter = shown(main).getChildFragmentManager().findFragmentByTag("TrainTogetherFilterDialog").requireView();
        ((Spinner) filter.findViewById(R.id.gender)).setSelection(2); // female
        // Confirm is found by its text in the filter dialog.
        find(filter, main.getString(R.string.confirm)).performClick();
        // max.lifts leaves and lea.swims stays: the filter uses her corrected gender.
        waitFor(() -> find(partners, "max.lifts") == null && find(partners, "lea.swims") != null);
    }

    /** The member signs in (the app's login job), opens the settings as main's menu does, sets on the page of that label what the step sets, saves it and logs out there. */
    private static void inTheSettings(String user, String password, int page, java.util.function.Consumer<RecyclerView> step) throws Exception {
        // Signs in through the API helper, not the screens.
        GymsTestApi.signIn(standIn, user, password);
        // A null intent: the settings open as main's menu opens them.
        EditProfileActivity settings = open(EditProfileActivity.class, null);
        RecyclerView list = settings.findViewById(R.id.main_list);
        // The label's row opens the page that step works on.
        tap(settings, settingsRow(list, page));
        step.accept(settingsPage(settings));
        // Done in the menu saves; the toast your_changes_saved confirms it before logging out.
        shadowOf(settings).clickMenuItem(R.id.done);
        waitFor(() -> settings.getString(R.string.your_changes_saved).equals(ShadowToast.getTextOfLatestToast()));
        logOutInTheSettings(settings);
    }

    /** The member taps the settings' logout. */
    private static void logOutInTheSettings(EditProfileActivity settings) throws Exception {
        tap(settings, settingsRow(settings.findViewById(R.id.main_list), R.string.logout));
        waitFor(() -> shadowOf(settings).getNextStartedActivity()); // the sign-in screen, which the logout opens
    }

    @Test
    public void tenthMemberOnTheSearchTabIsSwipedIntoViewAboveTheBottomBar() throws Exception {
        // studio.hall's token adds ten profiles and deletes them in finally.
        String studio = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"studio.hall\",\"password\":\"hall1\"}");
        for (int i = 1; i <= 10; i++) { // ten members more, so the tab lists ten
            QueuedJobs.send(standIn, "POST", "api/profiles", studio, "{\"_id\":\"prf::m" + i + "\",\"username\":\"member.no" + i + "\"}");
        }
        try {
            MainActivity main = searchTabOfAFormerMember("tilda", "secret34");
            RecyclerView members = main.findViewById(R.id.members_list);
            waitFor(() -> members.getAdapter().getItemCount() >= 10);
            // The tenth row's member title, index 9 in the adapter.
            String tenth = ((SearchAdapter) members.getAdapter()).getItem(9).title; // the member its 10th row lists
            View scroll = main.findViewById(R.id.scroll_list);
            int[] at = new int[2];
            scroll.getLocationInWindow(at);
            // The swipe starts at the scroll view's horizontal centre, three quarters down its
            // height.
            float x = at[0] + scroll.getWidth() / 2f, from = at[1] + scroll.getHeight() * 3 / 4f;

            // a finger swipes the tab up, a few pixels a move, until the 10th member's row shows whole
            for (int swipe = 0; swipe < 30 && wholeRow(members, tenth) == null; swipe++) {
                // Up to 30 swipes; the loop ends early once the row shows whole.
                long down = android.os.SystemClock.uptimeMillis(), time = down;
                float y = from;
                main.dispatchTouchEvent(android.view.MotionEvent.obtain(down, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                // Moves of 2 px every 16 ms until the finger has gone up half the scroll view's
                // height, e.g. 250 moves for 1000 px, or until the row shows whole.
                while (y > from - scroll.getHeight() / 2f && wholeRow(members, tenth) == null) {
                    main.dispatchTouchEvent(android.view.MotionEvent.obtain(down, time += 16, android.view.MotionEvent.ACTION_MOVE, x, y -= 2, 0));
                }
                // UP comes 500 ms after the last move, so the finger lifts after resting.
                main.dispatchTouchEvent(android.view.MotionEvent.obtain(down, time + 500, android.view.MotionEvent.ACTION_UP, x, y, 0));
                // Idling lets the scroll settle before the next check.
                idle();
            }

            View row = wholeRow(members, tenth);
            assertNotNull("the 10th member's row never shows whole", row);
            int[] rowAt = new int[2], barAt = new int[2];
            row.getLocationInWindow(rowAt);
            main.findViewById(R.id.buttons).getLocationInWindow(barAt);
            // The row's bottom must be at or above the bottom bar's top.
            assertTrue("the row lies under the bottom bar", rowAt[1] + row.getHeight() <= barAt[1]);
        } finally {
            for (int i = 1; i <= 10; i++) { // they leave, so the other tests find their members on the tab's first page
                QueuedJobs.send(standIn, "DELETE", "api/profiles/prf::m" + i, studio, "{}");
            }
        }
    }

    /** The list's row that shows the text, if it is laid out and its whole height is on screen. */
    private static View wholeRow(RecyclerView list, String text) {
        View shown = find(list, text);
        View row = shown == null ? null : list.findContainingItemView(shown);
        android.graphics.Rect visible = new android.graphics.Rect();
        // getGlobalVisibleRect is false when no part is on screen; a visible height equal to the
        // row's means it is not clipped.
        return row != null && row.getGlobalVisibleRect(visible) && visible.height() == row.getHeight() ? row : null;
    }

    @Test
    public void timelinesWhatsOnYourMindOpensTheComposer() throws Exception {
        MainActivity main = open(MainActivity.class, signInOnTheSignInScreen("lou", "secret12"));
        main.findViewById(R.id.icon5).performClick();
        // Waited for until the tab's view holds the button.
        waitFor(() -> shown(main).requireView().findViewById(R.id.whats_on_your_mind) != null);

        shown(main).requireView().findViewById(R.id.whats_on_your_mind).performClick();
        idle();

        assertEquals(WOYMActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the app at its intro, which sends a signed-out member to the sign-in screen; logs in there. */
    private static Intent signInOnTheSignInScreen(String user, String password) throws Exception {
        // Over 16 is the only profile field sent.
        GymsTestApi.register(standIn, user, password, "{\"is_over_16\":true}");
        return signInAs(user, password);
    }

    /** Starts the app at its intro and logs the registered member in on the sign-in screen it leads to. */
    private static Intent signInAs(String user, String password) throws Exception {
        Robolectric.buildActivity(IntroActivity.class).setup(); // first start: the intro shows its buttons
        // A second intro, only created: it finishes at once and starts the sign-in screen.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).create().get();
        assertTrue(intro.isFinishing());
        RegisterActivity signIn = open(RegisterActivity.class, shadowOf(intro).getNextStartedActivity());
        ((CookieSettingsFragment) signIn.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment"))
                .requireView().findViewById(R.id.allow).performClick();
        // Cookies allowed first, then idling so the choice is applied before the login form is
        // opened.
        idle();
        // The register fragment's login button swaps in the login form.
        signIn.getSupportFragmentManager().findFragmentByTag("REGISTER_FRAGMENT_TAG").requireView().findViewById(R.id.login_button).performClick();
        idle();
        View form = signIn.getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT_TAG").requireView();
        ((EditText) form.findViewById(R.id.username)).setText(user);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        // The login button sends the login; main is started once it succeeds.
        form.findViewById(R.id.bt_login).performClick();
        // The intent is returned unopened, so tests can seed data before main starts.
        Intent next = waitFor(() -> shadowOf(signIn).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup runs the activity through create, start and resume; idling then runs what it
        // posted.
        A screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    private static Fragment shown(MainActivity main) {
        // Null when no fragment is in the main content.
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
    }

    /** A time as the API writes it, the given days ago. */
    private static String iso(int daysAgo) {
        // UTC with milliseconds and a Z suffix; iso(0) is now, iso(30) is 30 times 86,400,000 ms
        // earlier.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo)));
    }

    private static void idle() {
        // Runs the main-looper tasks due now; delayed ones need idleFor, as the swipe uses.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
