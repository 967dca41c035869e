/*
 * Static setters that assign the adapter's package-private Gson and UserSession fields from
 * outside its constructor.
 */
package app.profile.edit;

import app.session.UserSession;
import com.google.gson.Gson;

public final class ProfileEditInjector {

    public static void injectGson(ProfileEditAdapter instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectAppConfig(ProfileEditAdapter instance, UserSession appConfig) {
        instance.appConfig = appConfig;
    }
}
