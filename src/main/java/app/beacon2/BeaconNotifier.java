/*
 * Finds NotificationHelper.showBeaconNotification by name through reflection and calls it
 * statically. Only then does it post a BeaconEvent with the same message on the default EventBus.
 * If the method cannot be found, nothing is shown and no event is posted.
 */
package app.beacon2;

import android.content.Context;

import java.lang.reflect.Method;

import app.ui.ReflectionUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the beacon notification through reflection and posts a {@link BeaconEvent}
 */
public class BeaconNotifier {

    public static void showBeaconNotification(Context context, String message, boolean isProductAvailable, boolean isWorkoutAvailable) {
        Method m = ReflectionUtils.getMethod("app.notification2.NotificationHelper",
                "showBeaconNotification", Context.class, String.class, boolean.class, boolean.class);
        if (m != null) {
            ReflectionUtils.invokeStatic(m, context, message, isProductAvailable, isWorkoutAvailable);
            EventBus.getDefault().post(new BeaconEvent(message));
        }
    }

}
