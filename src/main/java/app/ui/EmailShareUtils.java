/*
 * Finds the apps that handle a mailto: intent and opens one at its launcher entry rather than
 * composing a message. One candidate is started directly, while several go into a system chooser
 * whose target is the first and whose extra initial intents are the rest. Failures of any kind are
 * logged rather than thrown.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.ids.ChooserStrings;
import logging.Logger;

/**
 * Utility class for email-related operations.
 */
public class EmailShareUtils {

    /**
     * Opens an email chooser dialog with available email apps.
     */
    public static void openEmailChooser(Context context) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);

            // With no mail app installed this returns without any visible feedback.
            if (resInfo.isEmpty()) return;

            List<LabeledIntent> labeledIntentList = new ArrayList<>();
            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (packageName.equals("com.android.fallback")) continue;

                // Packages without a launcher activity are left out, because what gets opened is
                // the app's launch intent, not the mailto one.
                Intent intent = pm.getLaunchIntentForPackage(packageName);
                if (intent == null) continue;

                LabeledIntent opener = new LabeledIntent(intent, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon);

                labeledIntentList.add(opener);
            }
            if (labeledIntentList.isEmpty()) return;

            // Removing the first entry keeps it from appearing twice, once as the chooser's target
            // and once among the initial intents.
            LabeledIntent mainIntent = labeledIntentList.remove(0);
            if (labeledIntentList.isEmpty()) {
                context.startActivity(mainIntent);

            } else {
                Parcelable[] extraInitialIntents = labeledIntentList.toArray(new LabeledIntent[0]);

                Intent chooser = Intent.createChooser(mainIntent, context.getString(ChooserStrings.chooserTitle));
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraInitialIntents);
                context.startActivity(chooser);
            }

        } catch (Throwable t) {
            Logger.logException(t);
        }
    }

}
