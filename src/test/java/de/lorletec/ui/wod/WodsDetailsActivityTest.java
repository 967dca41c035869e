package de.lorletec.ui.wod;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import de.lorletec.Navigator;
import de.lorletec.core.model.news.News;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** A workout of the day, opened from a list as the app's navigator opens it, loads and shows the WOD. */
@RunWith(RobolectricTestRunner.class)
public class WodsDetailsActivityTest {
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
    public void showsTheWorkoutOfTheDay() throws Exception {
        GymsTestApi.signIn(standIn, "wendy", "secret1");
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::wod1\",\"title\":\"WOD: Murph\",\"media\":{}}");

        ComponentActivity list = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        Navigator.openWodDetails(list, new Gson().fromJson("{\"_id\":\"nws::wod1\",\"title\":\"WOD: Murph\"}", News.class));
        Intent start = Shadows.shadowOf(list).getNextStartedActivity();
        WodsDetailsActivity wod = Robolectric.buildActivity(WodsDetailsActivity.class, start).setup().get();
        TextView title = wod.findViewById(R.id.title);
        GymsTestApi.waitFor(() -> "WOD: Murph".contentEquals(title.getText()));

        assertEquals("WOD: Murph", title.getText().toString());
    }
}
