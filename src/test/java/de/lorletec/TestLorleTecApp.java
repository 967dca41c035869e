package de.lorletec;

import com.google.firebase.FirebaseApp;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app as Robolectric runs it (Robolectric takes Test + the manifest's Application by that name).
 * On a phone Firebase's FirebaseInitProvider sets Firebase up before the Application starts;
 * Robolectric creates no content providers, so this does what the provider does, then starts the app.
 */
public class TestLorleTecApp extends LorleTecApp {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        forgetDefaultBus();
        super.onCreate();
    }

    /**
     * Robolectric creates the app anew for each test in one class loader, where a phone starts a new
     * process: the default bus that the last test's app installed goes with it, as with its process.
     */
    private static void forgetDefaultBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
