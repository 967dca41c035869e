/*
 * Shows a URL in a full-window WebView dialog and reports the outcome through an optional String
 * callback. When the page navigates to an address that starts with DeepLinkActivity's base URL,
 * the callback receives the rest of that address and the dialog closes. Any other dismissal
 * reports null instead. The callback is kept only in a field and not in the arguments, so only
 * showUrlDialog can set it.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import app.binding.WebviewBinding;
import app.callback.Callback;
import app.feed2.WebUrls;

import de.lorletec.ui.base.SessionBaseFragment;
import de.lorletec.ui.deeplink.DeepLinkActivity;

public class WebViewDialogFragment extends SessionBaseFragment<WebviewBinding> {

    private Callback<String> callback;
    private String url;

    public static WebViewDialogFragment newInstance(String url) {
        return newInstance(url, null);
    }

    /**
     * bundle is added after TAG_URL is written, so a TAG_URL key in bundle replaces the url
     * argument.
     */
    public static WebViewDialogFragment newInstance(String url, Bundle bundle) {
        WebViewDialogFragment f = new WebViewDialogFragment();
        Bundle args = createArgs(url);
        if (bundle != null)
            args.putAll(bundle);
        f.setArguments(args);
        return f;
    }

    public static Bundle createArgs(String url) {
        Bundle args = new Bundle();
        args.putString("TAG_URL", url);
        return args;
    }

    public static void showUrlDialog(String url, FragmentManager fm, Callback<String> callback) {
        WebViewDialogFragment f = newInstance(url);
        f.callback = callback;
        f.show(fm, "WebViewDialogFragment");
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = WebviewBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroyView() {
        // Make sure nothing is loading and running
        binding.webView.stopLoading();
        binding.webView.onPause();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog d = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then no layout change
        // is made.
        if (d != null)
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // TAG_URL must be present and non-null, because loadPage calls toLowerCase on it.
        url = args.getString("TAG_URL");

        final String baseUrl = DeepLinkActivity.getBaseUrl();

        binding.webView.setBackgroundColor(Color.WHITE);
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(baseUrl)) {
                    if (callback != null) {
                        callback.onSuccess(url.substring(baseUrl.length()));
                        // Clearing the callback before dismiss stops onDismiss from reporting null
                        // after the result has already been delivered.
                        callback = null;
                    }
                    dismiss();
                    return true;
                }
                return false;
            }

        });

        WebSettings settings = binding.webView.getSettings();
        // Every load bypasses the cache, so reopening the dialog fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        WebUrls.enableMixedContent(settings);

        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        loadPage();
    }

    public void loadPage() {
        if (!url.toLowerCase().startsWith("http")) {
            url = "http://" + url;
        }
        binding.webView.loadUrl(url);
    }
}
