/*
 * Opens a URL in a Chrome custom tab, but only through one of the listed Chrome packages that
 * offers the custom tabs service. CustomTabsBuilder collects the activity, the URI, an optional
 * close icon and an optional toolbar color. Its launch method first asks getChromePackage for a
 * package. That lookup queries the package manager and keeps the first match in a static field
 * that every builder shares for the rest of the process.
 */
package app.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabsHelper {
    // Chrome packages accepted as custom tabs providers
    private static final String[] chromePackages = {"com.android.chrome", "com.chrome.beta", "com.chrome.dev"};
    /**
     * Set only when a match is found; once set, later lookups skip the package manager query.
     */
    private static String cachedPackage;

    static String getChromePackage(Context context) {
        return findChromePackage(context);
    }

    private static String findChromePackage(Context context) {
        // Reads the shared field once, so the null check and the return see the same value.
        String cp = cachedPackage;
        if (cp != null) return cp;
        // services that can handle custom tabs
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        // Candidates come in the order the package manager returns them, not the order of
        // chromePackages.
        List<ResolveInfo> availableServices = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        Set<String> chromeApps = new HashSet<>(Arrays.asList(chromePackages));
        for (ResolveInfo info : availableServices) {
            ServiceInfo serviceInfo = info.serviceInfo;
            // The first candidate in the set wins; if both beta and stable answer, whichever is
            // listed first gets cached.
            if (serviceInfo != null && chromeApps.contains(serviceInfo.packageName)) {
                cachedPackage = serviceInfo.packageName;
                return cachedPackage;
            }
        }
        // A miss is not cached, so the next call queries the package manager again.
        return null;
    }

    public static final class CustomTabsBuilder {
        private Activity activity;
        private Uri uri;
        /**
         * Used only once setToolbarColor has been called; until then launch() leaves the toolbar
         * color alone.
         */
        private int toolbarColor = -1;
        /**
         * A separate flag is needed because no int can mean unset: -1 is 0xFFFFFFFF, opaque white,
         * a valid color.
         */
        private boolean toolbarColorSet;
        private Bitmap icon;

        public CustomTabsBuilder(Activity activity, Uri uri) {
            this.activity = activity;
            this.uri = uri;
        }

        public CustomTabsBuilder setIcon(Bitmap icon) {
            this.icon = icon;
            return this;
        }

        public CustomTabsBuilder setToolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            this.toolbarColorSet = true;
            return this;
        }

        public void launch() {
            String packageName = getChromePackage(activity);
            // When no listed package offers the service, nothing is opened and the caller gets no
            // signal.
            if (packageName == null) return;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (icon != null) {
                builder.setCloseButtonIcon(icon);
            }
            if (toolbarColorSet) {
                builder.setToolbarColor(toolbarColor);
            }
            // browser 1.0.0 (the served one) shows no share item unless one is added: share off.
            CustomTabsIntent customTabsIntent = builder.build();
            // Binding the intent to the found package keeps any other browser from handling it.
            customTabsIntent.intent.setPackage(packageName);
            // setFlags replaces every flag already on the intent instead of adding to them.
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            customTabsIntent.launchUrl(this.activity, this.uri);
        }
    }
}
