package de.lorletec.ui.importData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import activity.ActivityCategory;
import app.branodor.ImportSource;
import app.profile.feed.FeedMode;
import app.session.UserSession;
import de.lorletec.common.views.SwitchOnOff;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.MainActivityTest;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.profile.ProfileActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import recycler.RecyclerSelector;

/** A signed-in member imports the workouts Google Fit recorded, with the data they chose, into their activities at the API, each once, and shares the newest on their timeline. */
@RunWith(RobolectricTestRunner.class)
public class ImportActivityTest {
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Test
    public void memberImportsTheirGoogleFitWorkoutsOnceWithoutTheStepsTheySwitchedOffAndHerPostsListTheOneSheSharesUntilSheDeletesIt() throws Exception {
        QueuedJobs.inItsOwnProcess();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // a walk a fitness app recorded in Google Fit three hours ago, without a distance: the import posts it without a pace
        long end = System.currentTimeMillis() - 3_600_000L;
        Fitness.addSession(new Session("walk", "walking", end - 9_000_000L, end - 7_200_000L, "com.example.runner"),
                Collections.singletonList(measured(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 3000)));
        GymsTestApi.post(standIn, "api", "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{}}"); // the app's project, which a profile reads
        String own = GymsTestApi.signIn(standIn, "fiona", "secret1").getUserId();

        ImportActivity screen = importWithoutSteps(app);
        // Google Sign-In's consent screen (an activity of the app) asks the member's Google account; they consent
        Intent consent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), consent.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(consent, 0));
        googleAccountGrantsFitReading(app);
        Shadows.shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GymsTestApi.waitFor(() -> state(screen).equals(screen.getString(R.string.training_import_completed)));
        // the import asks whether to share the walk; she answers No
        shareDialog(screen).requireView().findViewById(R.id.no).performClick();

        // the run the fitness app recorded an hour ago, imported beside the walk held without a pace
        Fitness.addSession(new Session("run", "running", end - 1_800_000L, end, "com.example.runner"), Arrays.asList(
                measured(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 4200),
                measured(DataType.TYPE_DISTANCE_DELTA, Field.FIELD_DISTANCE, 5000),
                measured(DataType.TYPE_HEART_RATE_BPM, Field.FIELD_BPM, 150)));
        ImportActivity second = importWithoutSteps(app);
        GymsTestApi.waitFor(() -> state(second).equals(second.getString(R.string.training_import_completed)));

        assertEquals(second.getString(R.string.training_import_completed), state(second));
        String workouts = "api/" + ((UserSession) QueuedJobs.appField("preferences")).profileKey + "/" + ActivityCategory.WORKOUT.getKey();
        assertEquals(2, JsonParser.parseString(GymsTestApi.get(standIn, workouts)).getAsJsonObject().getAsJsonArray("data").size());
        JsonObject data = imported(workouts, "running").getAsJsonObject("workout_data");
        assertNull(data.get("steps"));
        assertEquals(5000, data.get("distance").getAsInt());
        assertEquals(150, data.get("heartbeat").getAsInt());

        // the import asks whether to share the run; her Yes puts it on her timeline
        shareDialog(second).requireView().findViewById(R.id.yes).performClick();
        GymsTestApi.waitFor(() -> !imported(workouts, "running").get("exclude_from_timeline").getAsBoolean());
        // her Posts (her own profile, as the main screen's avatar opens it, and its My profile button) list the run she shared, not the walk
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra(BaseProfileFragment.EXTRA_PROFILE_ID, own)).setup().get();
        GymsTestApi.tap(profile, GymsTestApi.waitFor(() -> GymsTestApi.find(profile.findViewById(R.id.my_profile), profile.getString(R.string.my_profile))));
        String run = imported(workouts, "running").get("_id").getAsString();
        GymsTestApi.waitFor(() -> posts(profile).contains(run));
        // its row shows the run's results
        GymsTestApi.waitFor(() -> GymsTestApi.find(profile.findViewById(android.R.id.content), "Distance: 5.00 km"));
        assertFalse(posts(profile).contains(imported(workouts, "walking").get("_id").getAsString()));

        // she deletes the run from her Posts (its menu's Delete post, confirmed): after a reload it is gone, her status posted since is there
        RecyclerView list = profile.findViewById(android.R.id.content).findViewWithTag(FeedMode.MODE_MY_FEED).findViewById(R.id.list);
        GymsTestApi.tap(profile, list.findViewHolderForAdapterPosition(posts(profile).indexOf(run)).itemView.findViewById(R.id.dropdown));
        MainActivityTest.pickFromPostMenu(profile.getString(R.string.delete_post));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GymsTestApi.waitFor(() -> imported(workouts, "running").get("exclude_from_timeline").getAsBoolean());
        QueuedJobs.send(standIn, "POST", "api/profile/" + own + "/status", QueuedJobs.send(standIn, "POST", "auth/login", null,
                "{\"username\":\"fiona\",\"password\":\"secret1\"}"), "{\"body_str\":\"Rest day tomorrow\"}");
        ProfileActivity reloaded = Robolectric.buildActivity(ProfileActivity.class, profile.getIntent()).setup().get();
        GymsTestApi.tap(reloaded, GymsTestApi.waitFor(() -> GymsTestApi.find(reloaded.findViewById(R.id.my_profile), reloaded.getString(R.string.my_profile))));
        GymsTestApi.waitFor(() -> GymsTestApi.find(reloaded.findViewById(android.R.id.content), "Rest day tomorrow") != null && !posts(reloaded).contains(run));

        // imported again, the workouts are found among the member's imported workouts and not posted a second time
        ImportActivity again = importWithoutSteps(app);
        GymsTestApi.waitFor(() -> state(again).equals(again.getString(R.string.training_import_completed)));
        assertEquals(2, JsonParser.parseString(GymsTestApi.get(standIn, workouts)).getAsJsonObject().getAsJsonArray("data").size());
    }

    /** Steps are whole numbers in Google Fit; the import holds them (JUnit runs this after the test above, whose workout count its session would change). */
    @Test
    public void memberImportsTheStepsGoogleFitCounted() throws Exception {
        QueuedJobs.inItsOwnProcess();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        long end = System.currentTimeMillis() - 600_000L;
        Fitness.addSession(new Session("hike", "hiking", end - 3_600_000L, end, "com.example.runner"),
                Collections.singletonList(measured(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 5200)));
        GymsTestApi.post(standIn, "api", "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{}}");
        GymsTestApi.signIn(standIn, "gina", "secret2");

        googleAccountGrantsFitReading(app);
        // she starts the import with every metric switched on, the steps too
        ImportActivity screen = Robolectric.buildActivity(ImportActivity.class,
                new Intent(app, ImportActivity.class).putExtra("EXTRA_DATA", ImportSource.google_fit)).setup().get();
        screen.findViewById(R.id.start_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.start).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GymsTestApi.waitFor(() -> state(screen).equals(screen.getString(R.string.training_import_completed)));

        String workouts = "api/" + ((UserSession) QueuedJobs.appField("preferences")).profileKey + "/" + ActivityCategory.WORKOUT.getKey();
        assertEquals(5200, imported(workouts, "hiking").getAsJsonObject("workout_data").get("steps").getAsInt());
    }

    /** The member opens the import, as the home's import card and the import's notification open it, switches the steps off and starts. */
    private static ImportActivity importWithoutSteps(Application app) {
        ImportActivity screen = Robolectric.buildActivity(ImportActivity.class,
                new Intent(app, ImportActivity.class).putExtra("EXTRA_DATA", ImportSource.google_fit)).setup().get();
        screen.findViewById(R.id.start_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the data page lists every Google Fit metric switched on
        switchRow(screen.findViewById(R.id.import_data), screen.getString(R.string.steps)).performClick();
        screen.findViewById(R.id.start).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The phone's Google account has granted reading Google Fit: what the consent screen keeps (zbn, Google Sign-In's store) once the member consented. */
    private static void googleAccountGrantsFitReading(Application app) throws Exception {
        JSONArray scopes = new JSONArray();
        for (String group : new String[]{"activity", "location", "heart_rate"}) {
            scopes.put("https://www.googleapis.com/auth/fitness." + group + ".read");
        }
        GoogleSignInAccount account = GoogleSignInAccount.zab(new JSONObject().put("id", "fiona").put("email", "fiona@example.org")
                .put("obfuscatedIdentifier", "fiona").put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("grantedScopes", scopes).toString());
        zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
    }

    /** The import's dialog that asks whether to share the newest workout it posted. */
    private static DialogFragment shareDialog(ImportActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().findFragmentByTag("ImportShareWorkoutsDialog");
    }

    /** The workout the stand-in holds for the member that the import posted from the Google Fit session of the activity (its import id starts with it). */
    private static JsonObject imported(String workouts, String activity) {
        for (JsonElement workout : JsonParser.parseString(GymsTestApi.get(standIn, workouts)).getAsJsonObject().getAsJsonArray("data")) {
            if (workout.getAsJsonObject().getAsJsonObject("workout_import").get("id").getAsString().startsWith(activity + "_")) return workout.getAsJsonObject();
        }
        throw new AssertionError("no workout of " + activity);
    }

    /** The ids of the posts her profile's Posts page lists. */
    private static List<String> posts(ProfileActivity profile) {
        View page = profile.findViewById(android.R.id.content).findViewWithTag(FeedMode.MODE_MY_FEED);
        RecyclerSelector.AdapterBase<?, ?> feed = page == null ? null : (RecyclerSelector.AdapterBase<?, ?>) ((RecyclerView) page.findViewById(R.id.list)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; feed != null && i < feed.getItemCount(); i++) {
            if (feed.getItem(i) instanceof StreamItem) ids.add(((StreamItem) feed.getItem(i)).id);
        }
        return ids;
    }

    /** What the import's page on top says. */
    private static String state(ImportActivity screen) {
        TextView title = screen.getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(R.id.title2);
        return title.getText().toString();
    }

    private static DataSet measured(DataType type, Field field, float value) {
        return new DataSet(type, Collections.singletonList(new DataPoint(type).setField(field, value)));
    }

    private static SwitchOnOff switchRow(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            SwitchOnOff row = rows.getChildAt(i).findViewById(R.id.data);
            if (title.equals(row.getLabel().getText().toString())) return row;
        }
        throw new AssertionError("no row " + title);
    }
}
