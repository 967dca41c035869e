/*
 * Shows a web page for the appointments tab outside the pager itself. The pager page is a blank
 * placeholder view, while the real content view is inflated separately and attached to an external
 * contentContainer. When the pager adapter calls pause for the selected page, the container and
 * its parent are shown and the page is loaded; resume hides both again. After its view is built,
 * the fragment queues a job that checks for appointments; the result either reports an empty feed
 * or sets up the web client.
 */
package app.profile.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import de.lorletec.core.jobs.vacations.HasAppointmentsJob;
import de.mcshape.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.video2.StreamVideoPlayer;
import app.feed2.WebUrls;

public class  WebPageFragment extends ProfileFeedFragment {

    /**
     * Set through WebPageFragmentBinder; must be present before loadPage runs.
     */
    WebUrls urlBuilder;
    /**
     * Set by ModePagerAdapter when it creates the page; its parent must be a View, because pause
     * and resume cast it.
     */
    public ViewGroup contentContainer;

    private WebView webView;

    private ProgressBar progressBar;

    private View contentView;

    /**
     * Attaches contentView when the container is empty, or replaces whatever other view is in it,
     * and loads the page only in those two cases. When contentView is already shown, selecting the
     * page again does not reload it.
     */
    @Override
    public void pause() {
        contentContainer.setVisibility(View.VISIBLE);
        ((View)contentContainer.getParent()).setVisibility(View.VISIBLE);
            if(contentContainer.getChildCount() == 0) {
                contentContainer.addView(contentView);
                loadPage(0);
            }
            else {
                //check if did already replace
                if(contentContainer.getChildAt(0) != contentView) {
                    contentContainer.removeAllViews();
                    contentContainer.addView(contentView);
                    loadPage(0);
                }
            }

    }

    @Override
    public void resume() {
        contentContainer.setVisibility(View.GONE);
        ((View)contentContainer.getParent()).setVisibility(View.GONE);
    }

    /**
     * The progress bar is hidden as soon as any page starts loading.
     */
    private void setupWebClient() {
        WebUrls.configureWebSettings(webView, new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void refreshLayout() {
        //ignore
    }

    @Override
    protected void loadPage(int startIndex) {
        // startIndex is ignored; the URL is built from the user id and the current auth token on
        // every call.
        String url = urlBuilder.liveUrl(userId, authProvider.getToken());
        webView.loadUrl(url);
    }

    @Override
    public void createView(Context ctx, ViewGroup container, StreamVideoPlayer spl) {
        super.createView(ctx, container, spl);
        // The job is tagged with requestId, which the subscriber checks on the result.
        jobRunner.addJob(HasAppointmentsJob.paramsFor(requestId).setVacationId(userId).build());
    }

    @Override
    protected Object createEventListener() {
        return new AppointmentsSubscriber();
    }

    /** The bus calls this method by reflection, so its class is public (an anonymous one is not) */
    public class AppointmentsSubscriber {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onAppointmentsJobEvent(HasAppointmentsJob.HasAppointmentsLoader result) {
                // When checkPermission returns true, the result is dropped without further
                // handling.
                if(result.checkPermission(context, requestId)) {
                    return;
                }
                // Any value other than Boolean.TRUE, including null, reports this mode as an empty
                // feed.
                if(!Boolean.TRUE.equals(result.value)) {
                    feedListener.onEmptyFeed(mode);
                }
                else {
                    setupWebClient();
                }
            }
    }

    @Override
    protected void inflateLayout(Context ctx, ViewGroup container) {
        // The pager holds only this blank view; the real content is inflated with attachToRoot
        // false and attached to contentContainer later, in pause. ctx must be an Activity.
        rootView = new View(ctx);
        contentView = ((Activity)ctx).getLayoutInflater().inflate(R.layout.activity_gym_details_content_webview, container, false);
        webView = contentView.findViewById(R.id.webview);
        progressBar = contentView.findViewById(R.id.progress);
    }

    @Override
    public boolean reloadIfMyFeed() {
        loadPage(0);
        return true;
    }



    @Override
    public void reloadFirstPage() {
        //not needed
    }
}
