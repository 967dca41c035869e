/*
 * Shows a section of livestreams or on-demand recordings, chosen by onDemand, with a category
 * strip that filters the loaded list locally. loadData does nothing. Subclasses call
 * loadLivestreams from their constructors after super returns, because onDemand is assigned only
 * after the base constructor has already run setupContent. The loaded event picks the matching
 * list, derives its distinct categories, shows every item and fills the category pager. Category
 * taps then filter the list without another request, and item taps open a detail screen.
 */
package app.listing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import jobqueue.JobQueue;

import de.lorletec.core.jobs.livestreams.LivestreamJobs;
import de.lorletec.core.jobs.livestreams.WatchLivestreamJob;
import de.lorletec.core.model.Category;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.ui.companyfitness.adapters.CategoriesAdapter;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.livestreams.LivestreamsListActivity;
import de.lorletec.ui.livestreams.adapters.LivestreamsListAdapter;
import de.mcshape.R;

import recycler.RecyclerSelector;

import app.core.LocaleManager;
import app.settings.AppSettings;
import app.ui.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LivestreamsListController extends BaseListController<Livestream, RecyclerSelector.BaseItemHolder<Livestream>> {
    protected ViewGroup wrapper;
    protected RecyclerView categoriesView;
    protected RecyclerSelector<Category, CategoriesAdapter.ViewHolder> categoriesPager;
    protected RecyclerView itemsView;
    protected ProgressBar progressBar;
    /**
     * Set only by onGetLivestreamsEvent. filterByCategory reads it, so filtering must not happen
     * before a list has loaded.
     */
    protected List<Livestream> livestreams;
    protected List<Category> categories;
    protected LivestreamsListAdapter livestreamsAdapter;
    /**
     * Assigned after the super constructor, so it is still false while setupContent and loadData
     * run.
     */
    protected boolean onDemand;

    public LivestreamsListController(Activity activity, Fragment fragment, View rootView, UserSession userSession, LocaleManager localeManager, AppSettings settings, JobQueue dispatcher, EventBus bus, boolean onDemand) {
        super(activity, fragment, rootView, userSession, localeManager, settings, dispatcher, bus);
        this.onDemand = onDemand;
    }

    @Override
    protected void setupContent() {
        livestreamsAdapter = new LivestreamsListAdapter(activity.getResources(), activity, null, null);
        // Only the watched toggle does anything: it sends a WatchLivestreamJob tagged with
        // requestTag, whose result event OnDemandListController handles.
        livestreamsAdapter.setCompactMode(activity.getResources(), new LivestreamsListAdapter.LivestreamActionListener() {
            @Override
            public void onJoinClick(Livestream livestream, int position, View view) {
            }

            @Override
            public void onCategoryOpened() {
            }

            @Override
            public void onFavoriteToggled(Livestream livestream, boolean checked) {
            }

            @Override
            public void onPreviewClick(Livestream livestream, int position, View view) {
            }

            @Override
            public void onWatchedToggled(Livestream livestream, boolean newValue) {
                LivestreamsListController.this.dispatcher.addJob(new WatchLivestreamJob(livestream._id, newValue, requestTag));
            }
        });
        setupRecycler(itemsView, livestreamsAdapter);
        adapter.setOnItemClickListener((livestream, pos, view, holder) -> onLivestreamClicked(livestream, pos, view, holder));
    }

    @Override
    public void loadData() {
    }

    protected void loadLivestreams() {
        // With onDemand set, only on-demand recordings are requested, without the future-only
        // restriction. Otherwise upcoming livestreams are requested.
        LivestreamJobs.LivestreamsListParams params = LivestreamJobs.newListParams(requestTag).active(true)
                .loadLivestreams(!onDemand)
                .loadOnDemand(onDemand)
                .onlyFuture(!onDemand)
                .parent("-$null");

        // Featured items are requested only when settings allowed sharing.
        if (canShare) {
            params.featured(true);
        }

        // The two sort strings differ only by a leading minus, and on-demand uses
        // "-livestream_date".
        String order = onDemand ? "-livestream_date" : "livestream_date";
        dispatcher.addJob(params.lean().populate("parent,categories", true)
                .limit(0)
                .sort(order)
                .build());
    }

    protected void openLivestreamList() {
        // Hands over the full loaded list, not the current category filter, with a title chosen by
        // onDemand.
        LivestreamsListActivity.start(activity, fragment,
                livestreams, 3, activity.getString(onDemand ? R.string.on_demand : R.string.livestream_classes));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLivestreamsEvent(LivestreamJobs.LivestreamsLoadedEvent ev) {
        if (ev.checkPermission(activity, requestTag)) return;

        // A missing value or an empty selected list hides the whole section. The progress bar is
        // hidden only when items will show.
        if (ev.value == null) {
            wrapper.setVisibility(View.GONE);
        } else {
            List<Livestream> livestreams = onDemand ? ev.value.onDemand : ev.value.regular;
            if (EmptyUtils.isEmpty(livestreams)) {
                wrapper.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                // Collects distinct categories in order of first appearance, comparing with
                // equals. For example, streams with [a, b] and [b, c] give [a, b, c]. Streams
                // without categories add nothing.
                List<Category> categories = new ArrayList<>();
                for (Livestream livestream : livestreams) {
                    ArrayList<Category> livestreamCategories = livestream.getCategories();
                    if (EmptyUtils.isEmpty(livestreamCategories)) continue;

                    for (Category category : livestreamCategories) {
                        if (!categories.contains(category)) {
                            categories.add(category);
                        }
                    }
                }
                this.livestreams = livestreams;
                this.categories = categories;

                // Every newly loaded list is shown unfiltered, even if a category was chosen
                // before.
                filterByCategory(null);

                // The pager is created on the first event and only refilled afterwards.
                if (categoriesPager == null) {
                    categoriesPager = new RecyclerSelector<>(categoriesView, new CategoriesAdapter(categories), false, false);
                    categoriesPager.setOnItemClickListener((category, pos, view, holder) -> onCategoryClicked(category, pos, view, holder));
                } else {
                    categoriesPager.setItems(categories);
                }
            }
        }
    }

    private void onCategoryClicked(Category category, int pos, View view, RecyclerView.ViewHolder holder) {
        filterByCategory(category);
    }

    public void filterByCategory(Category category) {
        // A null category, or one without an id, shows the whole list. Otherwise only streams
        // whose categories contain it, by equals, are shown.
        if (category == null || category.getId() == null) {
            adapter.setItems(livestreams);
        } else {
            ArrayList<Livestream> items = new ArrayList<>();
            for (Livestream livestream : livestreams) {
                ArrayList<Category> livestreamCategories = livestream.getCategories();
                if (EmptyUtils.isEmpty(livestreamCategories)) continue;
                if (livestreamCategories.contains(category)) {
                    items.add(livestream);
                }
            }
            adapter.setItems(items);
        }
    }

    private void onLivestreamClicked(Livestream livestream, int pos, View view, RecyclerView.ViewHolder holder) {
        if (fragment != null) {
            LivestreamDetailActivity.startFromFragment(fragment, livestream, false);
        } else {
            LivestreamDetailActivity.start(activity, livestream, false);
        }
    }
}
