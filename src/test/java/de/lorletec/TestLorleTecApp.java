package de.lorletec;

import com.google.firebase.FirebaseApp;

/**
 * The app as Robolectric runs it (Robolectric takes Test + the manifest's Application by that name).
 * On a phone Firebase's FirebaseInitProvider sets Firebase up before the Application starts;
 * Robolectric creates no content providers, so this does what the provider does, then starts the app.
 */
public class TestLorleTecApp extends LorleTecApp {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
