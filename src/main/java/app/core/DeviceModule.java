/*
 * Builds a ThemeColors from a Context and UserSession for the dependency provider.
 */
package app.core;

import android.content.Context;

import app.session.UserSession;

public class DeviceModule {

    ThemeColors createThemeColors(Context context, UserSession userSession) {
        return new ThemeColors(context, userSession);
    }
}
