package utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

/**
 * Starting activities from outside a screen (jobs, notifications) and describing intents for logs.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Starts target above parent, so that back leads to parent, with one string extra. The start
     * goes through a PendingIntent of requestCode, which also works from a job in the background.
     */
    public static void startActivityWithParent(Context context, Class<?> parent, Class<?> target, int requestCode,
                                               String extraKey, String extraValue) {
        Intent intent = new Intent(context, target).putExtra(extraKey, extraValue);
        PendingIntent pending = TaskStackBuilder.create(context)
                .addNextIntent(new Intent(context, parent))
                .addNextIntent(intent)
                .getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            if (pending != null) pending.send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * One line for logs: action, data and extras, e.g. "Intent{action=x, data=null, extras={k=v}}".
     */
    public static String describe(Intent intent) {
        if (intent == null) return "null";
        StringBuilder sb = new StringBuilder("Intent{action=").append(intent.getAction())
                .append(", data=").append(intent.getData()).append(", extras={");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            boolean first = true;
            for (String key : extras.keySet()) {
                if (!first) sb.append(", ");
                sb.append(key).append('=').append(extras.get(key));
                first = false;
            }
        }
        return sb.append("}}").toString();
    }
}
