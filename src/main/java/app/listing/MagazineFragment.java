/*
 * Drives a news section inside a larger screen. It finds its views under the given root, asks for
 * the news category list and the first news page through the job queue, and receives both answers
 * as main-thread bus events. Category answers fill a selector list and mark every category as
 * selected; clicking one narrows the selection to it and reloads page 1. While the selection still
 * equals the full category list, news answers are also kept in news, page and hasMore. The see-all
 * link hands these to the full list screen together with a query rebuilt without categories. An
 * empty first page or an empty category list hides the whole wrapper.
 */
package app.listing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jobqueue.JobQueue;

import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.category.CategoryListJob;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.core.model.Category;
import de.lorletec.ui.companyfitness.adapters.CategoriesAdapter;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.magazine.MagazineListActivity;
import de.mcshape.R;

import recycler.RecyclerSelector;

import app.core.LocaleManager;
import app.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

import app.stream2.NewsListAdapter;

import news.SimpleNewsListRequest;

import types.ActivityTypeProvider;
import types.CategoryType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.session.UserSession;

/**
 * Magazine with categories
 */
public class MagazineFragment extends BaseListController<NewsSimple, NewsListAdapter.NewsViewHolder> {

    private ViewGroup wrapper;
    private RecyclerView categoriesList;
    private RecyclerView itemsList;
    private ProgressBar progressBar;
    private TextView seeAllView;

    /**
     * Created on the first non-empty category answer and reused afterwards, so its click listener
     * is attached once.
     */
    private RecyclerSelector<Category, CategoriesAdapter.ViewHolder> categoriesAdapter;

    /**
     * Last category answer. selectedCategories points at this same list until a category is
     * clicked, and their equality decides whether news answers are kept for the full screen.
     */
    private List<Category> categories;
    /**
     * Pages received while all categories were selected: page 1 replaces the list and later pages
     * are appended. Handed to the full list screen.
     */
    private List<NewsSimple> news;
    private List<Category> selectedCategories;

    /**
     * Page number of the last answer kept in news; openList rebuilds its query at this page.
     */
    private int page;
    /**
     * True when the last kept page came back with at least 10 items, the request limit, so more
     * pages may exist.
     */
    private boolean hasMore;

    public MagazineFragment(Activity activity, View v, UserSession userSession, LocaleManager localeManager, AppSettings settings, JobQueue dispatcher, EventBus bus) {
        super(activity, v, userSession, localeManager, settings, dispatcher, bus);
        // seeAllView is only assigned in initViews. The view fields carry no initializers, so a
        // value set while super(...) runs is still there at this point.
        underlineText(seeAllView);
    }

    @Override
    protected void initViews(View v) {
        wrapper = v.findViewById(R.id.magazine_wrapper);
        categoriesList = v.findViewById(R.id.magazine_categories);
        itemsList = v.findViewById(R.id.magazine_items);
        progressBar = v.findViewById(R.id.magazine_progress);


        seeAllView = v.findViewById(R.id.magazine_see_all);
        seeAllView.setOnClickListener(this::onSeeAllClick);
    }

    @Override
    protected void setupContent() {
        setupRecycler(itemsList, new NewsListAdapter(activity, false));
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void loadData() {
        // When sharing is allowed but editing is not, both requests are pinned to one fixed
        // project id and the filters are cleared. buildQuery then keeps that id, because its
        // filter branch is skipped in this case.
        if (canShare && !canEdit) {
            projectId = "prj::5bff9111-48b3-440c-9e3e-b41ca831f638";
            primaryFilter = null;
            secondaryFilter = null;
        }

        // The category request and the first news page are dispatched back to back under the same
        // requestTag. Their answers arrive separately in onOnGetCategoryEvent and
        // onGetNewsListEvent. On a first load selectedCategories is still null, so page 1 takes
        // the flag branch of buildQuery.
        dispatchRequest(CategoryListJob.newParams(requestTag)
                .setType(CategoryType.news)
                .setSection(ActivityTypeProvider.article)
                .setWithPoi()
                .setWithProjects(canShare)
                .setWithSubCategories()
                .setSearch(false)
                .setParentId(null)
                .setPlaceId("title,children,children.title,project,sub_project")
                .setLanguage(localeManager.getLanguageOrDefault())
                .setLocation(projectId, true)
                .setSubProject(primaryFilter)
                .setSubSubProject(secondaryFilter)
                .build());
        loadPage(1);
    }

    @Override
    protected void loadPage(int page) {
        // Nothing is sent when the adapter refuses this page number; otherwise the current
        // selection shapes the query.
        if (!adapter.canLoadPage(page)) return;
        GetNewsListJob.GetNewsListParams params = buildQuery(page, selectedCategories);
        dispatchRequest(params.build());
    }

    /**
     * Builds a paged news query without dispatching it. The project id starts as projectId; unless
     * the viewer can share without editing, it is replaced by secondaryFilter, else primaryFilter,
     * when set. A single category then overrides it with its sub_project or, if that is empty, its
     * project. Example: canShare false, primaryFilter "A", and one category with empty sub_project
     * and project "B" gives project "B".
     */
    private GetNewsListJob.GetNewsListParams buildQuery(int page, List<Category> categories) {
        String pId = projectId;
        if (!canShare || canEdit) {
            if (!EmptyUtils.isEmpty(secondaryFilter)) pId = secondaryFilter;
            else if (!EmptyUtils.isEmpty(primaryFilter)) pId = primaryFilter;
        }
        GetNewsListJob.GetNewsListParams request = GetNewsListJob.newParams(requestTag);
        if (!EmptyUtils.isEmpty(categories)) {
            request.withCategories(categories);
            if ((!canShare || canEdit) && categories.size() == 1) {
                Category c = categories.get(0);
                pId = EmptyUtils.isEmpty(c.sub_project) ? c.getProject() : c.sub_project;
            }
        } else {
            // otherwise communicate how we want to filter the content
            if (canEdit) {
                // With no categories the flags choose the pool. canEdit gives withOnlyCF, widened
                // by withIncludeFNCF when canShare also holds; canShare alone gives withOnlyFNCF;
                // neither adds no flag.
                request.withOnlyCF(true);
                if (canShare) request.withIncludeFNCF(true);
            } else if (canShare) {
                request.withOnlyFNCF(true);
            }
        }
        request.withSection(ActivityTypeProvider.article)
                .enableSimple()
                .setCallback(paging)
                .setLanguage(localeManager.getLanguageOrDefault())
                .setCountry("-order_number")
                .setSelect("events,title,media.headers.cloudinary_id,media.headers.width,media.headers.height,media.headers.cloudinary_name,event_date_interval,created")
                .setPage(page)
                .setProject(pId)
                .setLimit(10);
        return request;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsListEvent(SimpleNewsListRequest request) {
        // Returns when checkPermission reports true, before the progress bar is touched.
        if (request.checkPermission(activity, requestTag)) return;
        progressBar.setVisibility(View.GONE);
        // the list for the full screen is only kept while all categories are selected
        if (EqualityUtils.objectsEqual(selectedCategories, categories)) {
            // Only an empty first page hides the wrapper and skips the adapter; an empty later
            // page just ends paging through hasMore.
            if (request.resId == 1 && EmptyUtils.isEmpty(request.value)) {
                // no news for this project
                wrapper.setVisibility(View.GONE);
                return;
            }

            // resId is treated as the page number, here and in onPageLoaded.
            page = request.resId;
            // Example: 10 items sets hasMore; 7 items or none clears it.
            hasMore = !EmptyUtils.isEmpty(request.value) && request.value.size() >= 10;
            if (request.resId == 1) {
                news = request.value;
            } else {
                // Later pages extend the list stored from page 1.
                news.addAll(request.value);
            }
        }
        // Runs for every answer that passes the checks above, including answers for a single
        // clicked category that are not kept.
        adapter.onPageLoaded(request.value, request.resId, 10, itemsList);
    }

    /**
     * Categories loaded
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnGetCategoryEvent(CategoryListJob.CategoryListRequest event) {
        // The event is ignored when checkPermission reports true.
        if (event.checkPermission(activity, requestTag)) return;

        if (EmptyUtils.isEmpty(event.value)) {
            // no categories for this project
            wrapper.setVisibility(View.GONE);
            return;
        }

        // Both fields share one list, which marks every category as selected. News already
        // requested is not reloaded here.
        categories = selectedCategories = event.value;
        if (categoriesAdapter == null) {
            categoriesAdapter = new RecyclerSelector<>(categoriesList, new CategoriesAdapter(event.value), false, false);
            categoriesAdapter.setOnItemClickListener(this::onCategoryClick);
        } else {
            categoriesAdapter.setItems(event.value);
        }
    }

    private void onItemClick(NewsSimple item, int postion, View view, RecyclerView.ViewHolder holder) {
        MagazineDetailsActivity.startWithSimple(activity, item);
    }

    // seeAll
    private void onSeeAllClick(View v) {
        openList();
    }

    private void onCategoryClick(final Category item, int position, View view, RecyclerView.ViewHolder holder) {
        // The selection becomes just the clicked category and page 1 is reloaded for it. news,
        // page and hasMore stop updating while this list differs from categories.
        selectedCategories = new ArrayList<>(1);
        selectedCategories.add(item);
        loadPage(1);
    }

    private void openList() {
        // Passing null routes the query through the flag branch at the last kept page. force
        // carries hasMore, and the kept news list is passed along with it.
        GetNewsListJob.GetNewsListParams params = buildQuery(page, null);
        params.force = hasMore;
        MagazineListActivity.startWithNews(activity, activity.getString(R.string.magazine), activity.getString(R.string.company_fitness), news, params);
    }
}
