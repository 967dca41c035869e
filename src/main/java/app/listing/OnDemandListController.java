/*
 * Shows on-demand recordings with watched markers, reusing the parent's loading and filtering with
 * onDemand true and its own bound views. Watched state is kept current from two sources. One is
 * results returned through onActivityResult by screens it started. The other is the bus event that
 * follows a watched toggle in the list.
 */
package app.listing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import jobqueue.JobQueue;

import de.lorletec.core.jobs.livestreams.WatchLivestreamJob;
import de.lorletec.core.model.courses.Livestream;
import de.mcshape.R;

import app.core.LocaleManager;
import app.settings.AppSettings;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.session.UserSession;
import org.parceler.Parcels;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnDemandListController extends LivestreamsListController {
    private ViewGroup onDemandWrapper;
    private RecyclerView onDemandCategoriesView;
    private RecyclerView onDemandItemsView;
    private ProgressBar onDemandProgress;
    private TextView onDemandSeeAll;

    public OnDemandListController(Activity activity, Fragment fragment, View rootView, UserSession userSession, LocaleManager localeManager, AppSettings settings, JobQueue dispatcher, EventBus bus) {
        super(activity, fragment, rootView, userSession, localeManager, settings, dispatcher, bus, true);
        underlineText(onDemandSeeAll);
        // Called after super so onDemand is already true when the request is built.
        loadLivestreams();
    }

    @Override
    protected void initViews(View rootView) {
        onDemandWrapper = rootView.findViewById(R.id.ondemand_wrapper);
        onDemandCategoriesView = rootView.findViewById(R.id.ondemand_categories);
        onDemandItemsView = rootView.findViewById(R.id.ondemand_items);
        onDemandProgress = rootView.findViewById(R.id.ondemand_progress);
        onDemandSeeAll = rootView.findViewById(R.id.ondemand_see_all);
        onDemandSeeAll.setOnClickListener(v -> onDemandSeeAllClicked(v));
    }

    @Override
    protected void setupContent() {
        wrapper = onDemandWrapper;
        categoriesView = onDemandCategoriesView;
        itemsView = onDemandItemsView;
        progressBar = onDemandProgress;

        super.setupContent();
        // Set after super.setupContent, since livestreamsAdapter is created there.
        livestreamsAdapter.showWatched = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;

        // Request code 241 carries one item's id and watched flag, and 249 carries a wrapped list
        // of livestreams. Other codes, or data without the expected extra, change nothing.
        if (requestCode == 241) {
            if (data.hasExtra("EXTRA_WATCHED")) {
                boolean watched = data.getBooleanExtra("EXTRA_WATCHED", false);
                String id = data.getStringExtra("EXTRA_ID");

                livestreamsAdapter.updateWatched(id, watched);
            }
        } else if (requestCode == 249 && data.hasExtra("EXTRA_LIVESTREAMS")) {
            // Unchecked cast. The list arrives wrapped and Parcels.unwrap opens it.
            ArrayList<Livestream> livestreams = (ArrayList<Livestream>) Parcels.unwrap(data.getParcelableExtra("EXTRA_LIVESTREAMS"));

            livestreamsAdapter.updateWatchedList(livestreams);
        }
    }

    private void onDemandSeeAllClicked(View v) {
        openOnDemandList();
    }

    private void openOnDemandList() {
        openLivestreamList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivestreamWatched(WatchLivestreamJob.LivestreamWatchedEvent ev) {
        if (ev.checkPermission(activity, requestTag)) return;

        // Updates the row of the toggled item by its id, and is skipped while no adapter exists.
        if (livestreamsAdapter != null) {
            livestreamsAdapter.updateWatched(ev.livestreamId, ev.watched);
        }
    }
}
