/*
 * Shows upcoming livestreams in a home tab section, with its own views, no fragment and onDemand
 * false. initViews binds the tab views during the base constructor. setupContent copies them into
 * the inherited fields before the parent builds the adapter. The constructor then underlines the
 * see-all link and loads livestreams.
 */
package app.listing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jobqueue.JobQueue;

import de.mcshape.R;

import app.core.LocaleManager;
import app.settings.AppSettings;

import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;

/**
 * Controller for Livestreams Tab
 */

public class LivestreamsTabController extends LivestreamsListController {
    /**
     * Filled in initViews during the super constructor. They have no initializers, so the values
     * survive after super returns.
     */
    private ViewGroup tabWrapper;
    private RecyclerView tabCategoriesView;
    private RecyclerView tabItemsView;
    private ProgressBar tabProgress;
    private TextView tabSeeAll;

    public LivestreamsTabController(Activity activity, View rootView, UserSession userSession, LocaleManager localeManager, AppSettings settings, JobQueue dispatcher, EventBus bus) {
        super(activity, null, rootView, userSession, localeManager, settings, dispatcher, bus, false);
        underlineText(tabSeeAll);
        loadLivestreams();
    }

    @Override
    protected void initViews(View rootView) {
        tabWrapper = rootView.findViewById(R.id.livestreams_wrapper);
        tabCategoriesView = rootView.findViewById(R.id.livestreams_categories);
        tabItemsView = rootView.findViewById(R.id.livestreams_items);
        tabProgress = rootView.findViewById(R.id.livestreams_progress);
        tabSeeAll = rootView.findViewById(R.id.livestreams_see_all);
        tabSeeAll.setOnClickListener(v -> onTabSeeAllClicked(v));
    }

    @Override
    protected void setupContent() {
        // Must come before super.setupContent, which binds the recycler to itemsView.
        wrapper = tabWrapper;
        categoriesView = tabCategoriesView;
        itemsView = tabItemsView;
        progressBar = tabProgress;

        super.setupContent();
    }

    private void onTabSeeAllClicked(View v) {
        openTabList();
    }

    private void openTabList() {
        openLivestreamList();
    }
}
