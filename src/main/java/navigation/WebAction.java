package navigation;

import android.os.Bundle;

import app.activity.BaseNavActivity;
import de.lorletec.ui.webview.WebViewActivity;

/**
 * Opens a web page of the main screen's navigation in the web view screen, under a title. The page
 * is the url given, or the one a subclass builds in detailUrl each time it opens; the extras go to
 * the web view as its arguments (e.g. EXTRA_SHOW_HOME).
 */
public class WebAction implements NavAction {

    private final String title;
    private final String url;
    private final Bundle extras = new Bundle();

    public WebAction(String title) {
        this(title, null);
    }

    public WebAction(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public WebAction putExtra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public WebAction putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /**
     * The page to open.
     */
    public String detailUrl() {
        return url;
    }

    @Override
    public void open(BaseNavActivity activity) {
        WebViewActivity.launchWithArgs(activity, title, detailUrl(), extras.isEmpty() ? null : new Bundle(extras));
    }

    /**
     * Drops the extras put so far.
     */
    public void reset() {
        extras.clear();
    }
}
