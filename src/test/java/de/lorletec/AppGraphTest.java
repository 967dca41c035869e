package de.lorletec;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import de.lorletec.ui.intro.IntroActivity;
import de.mcshape.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app builds its object graph at start, and the launcher screen gets its fields through the app's injector. */
@RunWith(RobolectricTestRunner.class)
public class AppGraphTest {

    @Test
    public void appStartsWithItsGraphAndInjectsTheLauncherScreen() {
        BaseLorleTecApp app = (BaseLorleTecApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.androidInjector);
        assertNotNull(app.preferences);
        assertNotNull(app.jobManager);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        assertSame(app.androidInjector(), intro.androidInjector());
        assertNotNull(intro.webUtils.get());
        // the intro reads the injected session to show its buttons
        assertTrue(intro.findViewById(R.id.continue_btn).getVisibility() == View.VISIBLE);
    }
}
