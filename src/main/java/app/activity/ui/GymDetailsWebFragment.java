/*
 * A rating section whose view is a web page. Inflating it builds a layout holding a WebView and a
 * progress bar, tints the bar, and wires a client that shows the bar while a page loads and hides
 * it once loading finishes. It then enables JavaScript and autoplay and loads the URL given at
 * construction. The activity and session are only read, for the bar's colour.
 */
package app.activity.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.feed2.WebUrls;
import app.session.UserSession;
import app.ui.TintUtils;

import de.mcshape.R;

public class GymDetailsWebFragment extends app.activity.ui.RatingSection {

    /**
     * Loaded once, at the end of inflateView; changing it later has no effect on a view that is
     * already built.
     */
    private String url;
    private AppCompatActivity activity;
    private UserSession session;

    public GymDetailsWebFragment(int titleRes, int drawableRes, String url, AppCompatActivity activity, UserSession session) {
        super(titleRes, drawableRes);
        this.url = url;
        this.activity = activity;
        this.session = session;
    }

    @Override
    protected void inflateView(LayoutInflater inflater) {
        itemView = inflater.inflate(R.layout.activity_gym_details_content_webview, null);
        WebView webView = itemView.findViewById(R.id.webview);
        final ProgressBar progress = itemView.findViewById(R.id.progress);

        // The session's theme colour is used only once its context is ready; before that the app's
        // primary colour resource is the fallback.
        if (session.context.isReady()) {
            TintUtils.tintDrawable(progress.getIndeterminateDrawable(), session.context.primaryColor);
        } else {
            TintUtils.tintDrawable(progress.getIndeterminateDrawable(), ContextCompat.getColor(activity, R.color.primary));
        }
        // The progress bar is final so the anonymous client can reach it; it is shown on every
        // page start and hidden on every page finish.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                progress.setVisibility(View.GONE);
            }
        });
        WebSettings settings = webView.getSettings();
        // On API 21 and above, media on the page may start playing without a tap.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setJavaScriptEnabled(true);
        WebUrls.enableMixedContent(settings);
        // All settings are applied before this call, so the first load already runs with
        // JavaScript and mixed content enabled.
        webView.loadUrl(this.url);
    }
}
