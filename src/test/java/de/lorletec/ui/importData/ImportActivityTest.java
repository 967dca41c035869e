package de.lorletec.ui.importData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;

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

import activity.ActivityCategory;
import app.branodor.ImportSource;
import app.session.UserSession;
import de.lorletec.common.views.SwitchOnOff;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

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
    public void memberImportsTheirGoogleFitRunOnceWithoutTheStepsTheySwitchedOffAndSharesIt() throws Exception {
        QueuedJobs.inItsOwnProcess();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // the run a fitness app recorded in Google Fit an hour ago
        long end = System.currentTimeMillis() - 3_600_000L;
        Fitness.addSession(new Session("run", "running", end - 1_800_000L, end, "com.example.runner"), Arrays.asList(
                measured(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 4200),
                measured(DataType.TYPE_DISTANCE_DELTA, Field.FIELD_DISTANCE, 5000),
                measured(DataType.TYPE_HEART_RATE_BPM, Field.FIELD_BPM, 150)));
        GymsTestApi.signIn(standIn, "fiona", "secret1");

        ImportActivity screen = importWithoutSteps(app);
        // Google Sign-In's consent screen (an activity of the app) asks the member's Google account; they consent
        Intent consent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), consent.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(consent, 0));
        googleAccountGrantsFitReading(app);
        Shadows.shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GymsTestApi.waitFor(() -> state(screen).equals(screen.getString(R.string.training_import_completed)));

        assertEquals(screen.getString(R.string.training_import_completed), state(screen));
        String workouts = "api/" + ((UserSession) QueuedJobs.appField("preferences")).profileKey + "/" + ActivityCategory.WORKOUT.getKey();
        JsonArray imported = JsonParser.parseString(GymsTestApi.get(standIn, workouts)).getAsJsonObject().getAsJsonArray("data");
        assertEquals(1, imported.size());
        JsonObject data = imported.get(0).getAsJsonObject().getAsJsonObject("workout_data");
        assertNull(data.get("steps"));
        assertEquals(5000, data.get("distance").getAsInt());
        assertEquals(150, data.get("heartbeat").getAsInt());

        // the import asks whether to share the run; her Yes puts it on her timeline
        DialogFragment share = (DialogFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().findFragmentByTag("ImportShareWorkoutsDialog");
        share.requireView().findViewById(R.id.yes).performClick();
        GymsTestApi.waitFor(() -> !JsonParser.parseString(GymsTestApi.get(standIn, workouts)).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().get("exclude_from_timeline").getAsBoolean());

        // imported again, the run is found among the member's imported workouts and not posted a second time
        ImportActivity again = importWithoutSteps(app);
        GymsTestApi.waitFor(() -> state(again).equals(again.getString(R.string.training_import_completed)));
        assertEquals(1, JsonParser.parseString(GymsTestApi.get(standIn, workouts)).getAsJsonObject().getAsJsonArray("data").size());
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
