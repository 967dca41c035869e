/*
 * Drives the videos and tutorials section of a larger screen, following the same flow as
 * MagazineFragment. It locates its views under the given root, requests the category list and the
 * first page of video items through the job queue, and takes both answers as main-thread bus
 * events. Categories fill a selector and start fully selected; clicking one narrows the selection
 * to it and reloads page 1. Pages that arrive while everything is selected are kept in videos,
 * page and hasMore, which the see-all link passes to the full list screen. An empty first page or
 * an empty category list hides the section.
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
import de.lorletec.core.model.media.Cloudinary;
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

import userprofile.SectionType;

import types.ActivityTypeProvider;
import types.CategoryType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.session.UserSession;

/**
 * Videos and tutorials
 */
public class VideosFragment extends BaseListController<NewsSimple, NewsListAdapter.NewsViewHolder> {

    private ViewGroup wrapper;
    private RecyclerView categoriesList;
    private RecyclerView itemsList;
    private ProgressBar progressBar;
    private TextView seeAllView;

    /**
     * Built on the first non-empty category answer; later answers only swap its items.
     */
    private RecyclerSelector<Category, CategoriesAdapter.ViewHolder> categoriesAdapter;

    /**
     * categories and selectedCategories are the same list after each category answer, and that
     * equality gates what onGetNewsSimpleListEvent keeps.
     */
    private List<Category> categories;
    /**
     * Pages kept for the full screen: page 1 replaces the list and later pages append to it.
     */
    private List<NewsSimple> videos;
    private List<Category> selectedCategories;

    /**
     * Page number of the last kept answer, reused by openList.
     */
    private int page;
    /**
     * Set when the last kept page held at least the 10-item limit.
     */
    private boolean hasMore;

    public VideosFragment(Activity activity, View v, UserSession userSession, LocaleManager localeManager, AppSettings settings, JobQueue dispatcher, EventBus bus) {
        super(activity, v, userSession, localeManager, settings, dispatcher, bus);
        // seeAllView is assigned only in initViews. With no field initializers, a value set during
        // super(...) survives to this call.
        underlineText(seeAllView);
    }

    @Override
    protected void initViews(View v) {
        wrapper = v.findViewById(R.id.videos_wrapper);
        categoriesList = v.findViewById(R.id.videos_categories);
        itemsList = v.findViewById(R.id.videos_items);
        progressBar = v.findViewById(R.id.videos_progress);

        seeAllView = v.findViewById(R.id.videos_see_all);
        seeAllView.setOnClickListener(this::onSeeAllClick);
    }

    @Override
    protected void setupContent() {
        setupRecycler(itemsList, new NewsListAdapter(activity, false));
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void loadData() {
        // Sharing without editing pins both requests to a fixed project id and drops both filters.
        // buildQuery keeps that id because its filter branch is skipped.
        if (canShare && !canEdit) {
            projectId = "prj::5bff9111-48b3-440c-9e3e-b41ca831f638";
            primaryFilter = null;
            secondaryFilter = null;
        }
        // Uses setWithChildren and setWithCourses(canShare) where MagazineFragment uses setWithPoi
        // and setWithProjects. Both requests go out under requestTag and are answered
        // independently.
        dispatchRequest(CategoryListJob.newParams(requestTag)
                .setType(CategoryType.news)
                .setSection(ActivityTypeProvider.article)
                .setWithChildren()
                .setWithCourses(canShare)
                .setWithSubCategories()
                .setSearch(false)
                .setParentId(null)
                .setPlaceId("title,children,children.title,project,sub_project")
                .setLanguage(localeManager.getLanguageOrDefault())
                .setLocation(projectId, true)
                .setSubProject(primaryFilter)
                .setSubSubProject(secondaryFilter)
                .build());
        // On a first load selectedCategories is still null, so this page is built through the flag
        // branch of buildQuery.
        loadPage(1);
    }

    @Override
    protected void loadPage(int page) {
        // Nothing is sent when the adapter rejects this page number.
        if (!adapter.canLoadPage(page)) return;
        GetNewsListJob.GetNewsListParams params = buildQuery(page, selectedCategories);
        dispatchRequest(params.build());
    }

    /**
     * Builds a paged video query without sending it. The project id is projectId, replaced by
     * secondaryFilter, else primaryFilter, unless the viewer can share without editing. A single
     * category then overrides it with its sub_project, or its project when sub_project is empty.
     * Example: canEdit true, secondaryFilter "S" and no categories gives project "S" plus
     * withOnlyVT.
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
                // With no categories, canEdit requests withOnlyVT, plus withIncludeFNVT when
                // canShare also holds. canShare alone requests withOnlyFNVT; neither sets a flag.
                request.withOnlyVT(true);
                if (canShare) request.withIncludeFNVT(true);
            } else if (canShare) {
                request.withOnlyFNVT(true);
            }
        }
        request.withSection(ActivityTypeProvider.article)
                .withSimpleType(SectionType.video_and_tutor.getValue())
                .withRemoveMedia(true)
                .setCallback(paging)
                .setLanguage(localeManager.getLanguageOrDefault())
                .setCountry("-order_number")
                .setSelect("events,title,event_date_interval,created," + Cloudinary.toSelect("media.headers", "media.videos"))
                .setPage(page)
                .setProject(pId)
                .setLimit(10);
        return request;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsSimpleListEvent(SimpleNewsListRequest request) {
        // A true result from checkPermission drops the event before the progress bar is hidden.
        if (request.checkPermission(activity, requestTag)) return;
        progressBar.setVisibility(View.GONE);
        // the list for the full screen is only kept while all categories are selected
        if (EqualityUtils.objectsEqual(selectedCategories, categories)) {
            // An empty page 1 hides the whole section and skips the adapter; an empty later page
            // only clears hasMore.
            if (request.resId == 1 && EmptyUtils.isEmpty(request.value)) {
                // no news for this project
                wrapper.setVisibility(View.GONE);
                return;
            }

            // resId serves as the page number, here and in onPageLoaded.
            page = request.resId;
            // Example: a full page of 10 leaves hasMore true; 4 items set it false.
            hasMore = !EmptyUtils.isEmpty(request.value) && request.value.size() >= 10;
            if (request.resId == 1) {
                videos = request.value;
            } else {
                videos.addAll(request.value);
            }
        }
        // Answers for a single clicked category still reach the adapter but are not kept in
        // videos.
        adapter.onPageLoaded(request.value, request.resId, 10, itemsList);
    }

    /**
     * Categories loaded
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnGetCategoryEvent(CategoryListJob.CategoryListRequest event) {
        // The event is dropped when checkPermission returns true.
        if (event.checkPermission(activity, requestTag)) return;

        if (EmptyUtils.isEmpty(event.value)) {
            // no categories for this project
            wrapper.setVisibility(View.GONE);
            return;
        }

        // Sharing one list marks all categories as selected. No new video page is requested here.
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
        // Replacing the selection with a new one-item list stops the full-screen fields from
        // updating, while page 1 for that category is loaded into the adapter.
        selectedCategories = new ArrayList<>(1);
        selectedCategories.add(item);
        loadPage(1);
    }

    private void openList() {
        // Null categories route the query through the flag branch. The kept page, hasMore as
        // force, and the videos list go to the list screen under the videos title.
        GetNewsListJob.GetNewsListParams params = buildQuery(page, null);
        params.force = hasMore;
        MagazineListActivity.startWithNews(activity, activity.getString(R.string.videos_and_tutorials), activity.getString(R.string.company_fitness), videos, params);
    }
}
