/*
 * Turns a JSON redirect description into a link opened in CustomTabMainActivity, then reads that
 * activity's result back. launchLink parses the JSON, keeps its backLink, appends a mobileBrowser
 * parameter and opens the link on the UI thread. The launch goes through the fragment when one was
 * given, else the activity, and openUrl opens a plain URL the same way. Results under request code
 * 248 are checked by isCustomTabResult and decoded by getResultQuery, which depends on the
 * backLink stored by the last successful launchLink.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import de.lorletec.ui.deeplink.CustomTabMainActivity;
import de.lorletec.ui.deeplink.DeepLinkActivity;

import redirect.RedirectLink;

import app.ui.EmptyUtils;

public class CustomTabLauncher {

    private Activity activity;
    private Fragment fragment;
    /**
     * Set by launchLink and returned by getResultQuery when the tab ends without RESULT_OK; null
     * until a link has parsed.
     */
    private String backLink;

    public CustomTabLauncher(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    private void openLink(RedirectLink e) {
        // A finishing activity gets no new screen started from it.
        if (activity.isFinishing()) {
            return;
        }
        if (fragment != null) {
            CustomTabMainActivity.startFromFragment(fragment, e.link);
        } else {
            CustomTabMainActivity.start(activity, e.link);
        }
    }

    public boolean isCustomTabResult(int requestCode, int resultCode, Intent data) {
        return requestCode == 248
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.hasExtra(CustomTabMainActivity.EXTRA_URL);
    }

    public void openUrl(String url) {
        // open url
        if (fragment != null) {
            CustomTabMainActivity.startFromFragment(fragment, url);
        } else {
            CustomTabMainActivity.start(activity, url);
        }
    }

    public void launchLink(String s, Gson gson) {
        try {
            RedirectLink redirect = gson.fromJson(s, RedirectLink.class);
            if (redirect != null && !EmptyUtils.isEmpty(redirect.link)) {
                backLink = redirect.backLink;
                redirect.link = redirect.link + "&mobileBrowser=app.example";

                // Posting to the UI thread lets launchLink be called from a worker thread; the
                // return after it skips the error toast.
                activity.runOnUiThread(() -> {
                    openLink(redirect);
                });
                return;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached on unparsable JSON, a null parse result, an empty link or any thrown error.
        Toast.makeText(activity, "Incorrect link", Toast.LENGTH_LONG).show();
    }

    public String getResultQuery(int requestCode, int resultCode, Intent data, String key) {
        if (requestCode != 248) {
            return null;
        }
        // just return the callback url
        if (resultCode != Activity.RESULT_OK) {
            return backLink;
        }
        // With RESULT_OK the intent is read without a null check, so callers pass only results
        // that isCustomTabResult accepted.
        String url = data.getStringExtra(CustomTabMainActivity.EXTRA_URL);
        if (url == null) {
            return null;
        }

        // deep link arrived?
        if (url.startsWith(DeepLinkActivity.getBaseUrl()) && !EmptyUtils.isEmpty(key) && url.contains(key)) {
            Uri uri = Uri.parse(url);

            // returning the value of the key
            String query = uri.getQuery();
            // The whole query after "key=" is returned: key "token" with query "token=abc&x=1"
            // gives "abc&x=1", while "a=1&token=abc" gives null because the query must start with
            // the key.
            if (query != null && query.startsWith(key + "=") && query.length() > key.length() + 1) {
                return query.substring(key.length() + 1);
            }
        }
        return null;
    }

    /**
     * The other methods dereference activity without a null check, so call this only after the
     * last launch or result.
     */
    public void release() {
        activity = null;
        fragment = null;
    }
}
