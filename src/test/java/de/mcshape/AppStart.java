package de.mcshape;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import de.mcshape.standin.ApiStandIn;
import org.junit.Test;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

/**
 * The start command of the README: Robolectric, as the phone, creates the Application that the
 * manifest names and launches the manifest's launcher activity by its launcher intent, then
 * prints what the screen shows. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(AppStart.Runner.class)
public class AppStart {

    /** What Robolectric creates in place of the manifest's Application while that isn't built. */
    public static class Unbuilt extends Application {
    }

    /** Robolectric's runner, but while the manifest's Application isn't built it says so and uses the plain one. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> test) throws InitializationError {
            super(test, defaultInjector().bind(GlobalConfigProvider.class, Runner::globalConfig).build());
        }

        private static Config globalConfig() {
            startApiStandIn();
            String name = manifestApplication();
            try {
                Class.forName(name, false, Runner.class.getClassLoader());
                return new Config.Builder().build();
            } catch (ClassNotFoundException e) {
                System.out.println("The application " + name + " isn't built yet.");
                return new Config.Builder().setApplication(Unbuilt.class).build();
            }
        }

        /** The app reaches the stand-in for the studio platform's API through api.base.url, unless the run names another. */
        private static synchronized void startApiStandIn() {
            if (System.getProperty(ApiStandIn.BASE_URL_PROPERTY) == null) {
                try {
                    ApiStandIn.start().pointAppHere();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private static String manifestApplication() {
            try {
                String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
                Matcher m = Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
                return m.find() ? m.group(1) : Application.class.getName();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher activity " + launcher + " isn't built yet.");
            return;
        }
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("activity: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
