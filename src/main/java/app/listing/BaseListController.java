/*
 * Provides the shared lifecycle for list sections that request data through a job queue and get
 * results back as EventBus events. The constructor runs initViews, stores its dependencies, reads
 * permission flags and project filters, registers on the bus, then calls setupContent and
 * loadData. Because of this, subclass hooks run before the subclass constructor body.
 * setupRecycler wraps a subclass adapter with paging that calls back into loadPage, and release
 * undoes the bus registration.
 */
package app.listing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.Job;
import jobqueue.JobQueue;

import de.lorletec.AppConfig;
import de.mcshape.R;

import recycler.RecyclerSelector;

import app.core.LocaleManager;
import app.settings.AppSettings;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.ui.ViewUtils;

import java.util.UUID;

import app.session.UserSession;

import app.image.ImageConfig;
import image.ImageSize;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseListController<T, VH extends RecyclerSelector.BaseViewHolder> {
    protected Fragment fragment;
    protected Activity activity;
    protected LocaleManager localeManager;
    protected UserSession userSession;
    protected AppSettings settings;
    protected JobQueue dispatcher;
    protected EventBus bus;
    /**
     * Random for each instance. Every job the subclasses build carries it, and their event
     * handlers pass it to checkPermission before acting.
     */
    protected String requestTag = UUID.randomUUID().toString();
    protected RecyclerSelector<T, VH> adapter;
    protected ImageConfig paging;
    protected boolean canEdit;
    protected boolean canShare;
    protected String projectId;
    protected String primaryFilter;
    protected String secondaryFilter;

    public BaseListController(Activity activity, View rootView, UserSession userSession, LocaleManager localeManager, AppSettings settings, JobQueue dispatcher, EventBus bus) {
        this(activity, null, rootView, userSession, localeManager, settings, dispatcher, bus);
    }

    public BaseListController(Activity activity, Fragment fragment, View rootView, UserSession userSession, LocaleManager localeManager, AppSettings settings, JobQueue dispatcher, EventBus bus) {
        // Runs before any field is assigned, so initViews may only use rootView. Subclass fields
        // it sets must have no initializers, or Java would reset them after this constructor
        // returns.
        initViews(rootView);
        this.fragment = fragment;
        this.activity = activity;
        this.localeManager = localeManager;
        this.userSession = userSession;
        this.settings = settings;
        this.dispatcher = dispatcher;
        this.bus = bus;

        // Read once here, so later changes to settings do not reach an existing controller.
        canEdit = settings.canEdit();
        canShare = settings.canShare();

        Resources res = activity.getResources();
        paging = new ImageConfig(new ImageSize(0, ViewUtils.getDimension(res, R.dimen.home_screen_news_height)));
        paging.transform.quality = 30;

        if (AppConfig.debug) {
            projectId = "prj::DEBUG_PROJECT_ID";
        } else {
            projectId = "prj::PROJECT_ID";
        }

        primaryFilter = null;
        secondaryFilter = null;

        // Filters are copied only when the project has an id and the filter itself is non-empty.
        // For example, a project with an id but an empty secondaryFilter leaves secondaryFilter
        // null.
        if (!EmptyUtils.isEmpty(settings.getProject().id)) {
            if (!EmptyUtils.isEmpty(settings.getProject().primaryFilter)) {
                primaryFilter = settings.getProject().primaryFilter;
            }
            if (!EmptyUtils.isEmpty(settings.getProject().secondaryFilter)) {
                secondaryFilter = settings.getProject().secondaryFilter;
            }
        }

        // The isRegistered check avoids registering twice. Registering before loadData means
        // result events for the first request already have a subscriber.
        if (!bus.isRegistered(this)) bus.register(this);
        // Both hooks run inside the base constructor, before the subclass constructor body, so
        // they cannot rely on values a subclass assigns after super returns.
        setupContent();
        loadData();
    }

    protected void initViews(View rootView) {

    }

    protected void setupRecycler(RecyclerView recycler, RecyclerSelector.AdapterBase<T, VH> adapter) {
        this.adapter = new RecyclerSelector<>(recycler, adapter, false, false);
        this.adapter.init();
        // Every page the recycler asks for goes to loadPage, which does nothing unless a subclass
        // overrides it.
        this.adapter.setLoadMoreListener(2, new RecyclerSelector.LoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                loadPage(page);
            }
        });
        this.adapter.setPagingEnabled(true);
    }

    protected abstract void setupContent();

    protected void dispatchRequest(Job request) {
        dispatcher.addJob(request);
    }

    public abstract void loadData();

    protected void loadPage(int page) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        // Null-checked and guarded by isRegistered, so a second call does nothing.
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    protected void underlineText(TextView view) {
        // toString drops any existing spans, so the view ends up with only the underline styling
        // over its plain text.
        String viewText = view.getText().toString();
        view.setText(SpanUtils.span(viewText, new UnderlineSpan()));
    }
}
