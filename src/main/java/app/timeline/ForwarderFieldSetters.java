package app.timeline;

import app.auth.AuthDataStore;

import content.loader.ResultStore;

import app.session.UserSession;

/**
 * Static setters for TrainTogetherFragment fields. A setter's name doesn't match the field it
 * writes, e.g. setNotifier writes settings.
 */
public final class ForwarderFieldSetters {

    public static void setNotifier(TrainTogetherFragment instance, UserSession value) {
        instance.settings = value;
    }

    public static void setLoader(TrainTogetherFragment instance, ResultStore value) {
        instance.sharedStorage = value;
    }

    public static void setMediaFilter(TrainTogetherFragment instance, AuthDataStore value) {
        instance.prefs = value;
    }
}
