/*
 * Shows an exercise section that first loads exercise categories, then pages exercise items for
 * the selected categories into a recycler. The category result stores both the full and the
 * selected category lists and requests page 1. Tapping a category narrows the selection to that
 * one category and reloads page 1. Pages loaded for the full selection are also kept in news, page
 * and hasMore, which the see-all link hands to the magazine list screen with a matching query.
 * Tapping an item opens its detail screen.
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
import de.lorletec.core.jobs.exercises.GetExercisesListDataJob;
import de.lorletec.core.model.Category;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.ui.companyfitness.adapters.CategoriesAdapter;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.magazine.MagazineListActivity;
import de.mcshape.R;

import recycler.RecyclerSelector;

import app.core.LocaleManager;
import types.ActivityTypeProvider;
import types.CategoryType;
import app.settings.AppSettings;
import app.stream2.NewsListAdapter;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

import java.util.ArrayList;
import java.util.List;

import news.SimpleNewsListRequest;

import org.greenrobot.eventbus.ThreadMode;

import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExercisesListController extends
        BaseListController<NewsSimple, NewsListAdapter.NewsViewHolder> {

    private ViewGroup wrapper;
    private RecyclerView categoriesView;
    private RecyclerSelector<Category, CategoriesAdapter.ViewHolder> categoriesPager;
    private RecyclerView itemsView;
    private ProgressBar progressBar;
    private TextView seeAllButton;
    /**
     * categories holds the full list from the category event. selectedCategories starts as that
     * same list object and becomes a new one-element list after a category tap.
     */
    private List<Category> categories;
    private List<Category> selectedCategories;
    /**
     * news, page and hasMore track only pages loaded while the selection equals the full category
     * list, and they feed openMagazineList.
     */
    private List<NewsSimple> news;
    private int page;
    private boolean hasMore;
    private CategoriesAdapter categoriesAdapter;

    public ExercisesListController(Activity activity, View rootView, UserSession userSession, LocaleManager localeManager, AppSettings settings, JobQueue dispatcher, EventBus bus) {
        super(activity, rootView, userSession, localeManager, settings, dispatcher, bus);
        // seeAllButton was bound in initViews during the super constructor, so it is already set
        // here.
        underlineText(seeAllButton);
    }

    @Override
    protected void initViews(View rootView) {
        wrapper = rootView.findViewById(R.id.exercises_wrapper);
        categoriesView = rootView.findViewById(R.id.exercises_categories);
        itemsView = rootView.findViewById(R.id.exercises_items);
        progressBar = rootView.findViewById(R.id.exercises_progress);
        seeAllButton = rootView.findViewById(R.id.exercises_see_all);
        seeAllButton.setOnClickListener(v -> onSeeAllClicked(v));
    }

    @Override
    protected void setupContent() {
        NewsListAdapter adapter = new NewsListAdapter(activity, false);
        setupRecycler(itemsView, adapter);
        this.adapter.setOnItemClickListener((news, pos, view, holder) -> onNewsClicked(news, pos, view, holder));
    }

    @Override
    public void loadData() {
        // Only categories are requested here. Item pages follow once onOnGetCategoryEvent has the
        // category list.
        dispatchRequest(CategoryListJob.newParams(requestTag)
                .setWithProjects(canShare)
                .setParentId("$null")
                .setType(CategoryType.exercise)
                .setSection(ActivityTypeProvider.company_fitness)
                .setPlaceId("title")
                .setLanguage(localeManager.getLanguageOrDefault())
                .setLocation(projectId, true)
                .setSubProject(primaryFilter)
                .setSubSubProject(secondaryFilter)
                .build());
    }

    @Override
    protected void loadPage(int page) {
        // The adapter decides whether this page may be requested. The query always uses the
        // current selectedCategories.
        if (!this.adapter.canLoadPage(page)) return;

        dispatchRequest(buildQuery(page, selectedCategories).build());
    }

    private GetExercisesListDataJob.GetExercisesListDataJobParams buildQuery(int page, List<Category> categories) {
        // The limit of 10 must match the page size given to onPageLoaded and the hasMore check.
        return (GetExercisesListDataJob.GetExercisesListDataJobParams) GetExercisesListDataJob.params(requestTag).addCategories(categories)
                .withSimple()
                .setCallback(paging)
                .setLanguage(localeManager.getLanguageOrEmpty())
                .setCountry("-order_number")
                .setFields("title,desc,created," +
                        Cloudinary.toSelect("media.header", "media.thumb", "media.video"))
                .setPage(page)
                .setLimit(10);
    }

    private void onSeeAllClicked(View v) {
        openMagazineList();
    }

    private void onNewsClicked(NewsSimple news, int pos, View view, RecyclerView.ViewHolder holder) {
        MagazineDetailsActivity.startWithSimple(activity, news);
    }

    private void onCategoryClicked(Category category, int pos, View view, RecyclerView.ViewHolder holder) {
        // A new one-element list replaces the selection. The result handler compares it with
        // categories through EqualityUtils.objectsEqual before touching news, page and hasMore.
        selectedCategories = new ArrayList<>(1);
        selectedCategories.add(category);

        loadPage(1);
    }

    private void openMagazineList() {
        // Rebuilds the query for the last full-selection page and all categories. It carries
        // hasMore in force, together with the news already loaded.
        GetExercisesListDataJob.GetExercisesListDataJobParams params = buildQuery(
                page,
                categories);
        params.force = hasMore;
        MagazineListActivity.startWithExercises(
                activity,
                activity.getString(R.string.magazine),
                activity.getString(R.string.company_fitness),
                news,
                params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsSimpleListEvent(SimpleNewsListRequest ev) {
        if (ev.checkPermission(activity, requestTag)) return;

        progressBar.setVisibility(View.GONE);

        // Only results loaded while the selection equals the full category list update the see-all
        // state. ev.resId is treated as the page number.
        if (EqualityUtils.objectsEqual(selectedCategories, categories)) {
            // An empty first page hides the whole section and skips the adapter update.
            if (ev.resId == 1 && EmptyUtils.isEmpty(ev.value)) {
                wrapper.setVisibility(View.GONE);
                return;
            }
            page = ev.resId;
            // A page must hold all 10 items for hasMore to be true. For example, 10 items on page
            // 2 give page 2 and hasMore true, while 7 items give hasMore false.
            hasMore = !EmptyUtils.isEmpty(ev.value) && ev.value.size() >= 10;
            if (ev.resId == 1) {
                // Page 1 replaces the kept list and later pages append to it, so page 1 must
                // arrive before any later page.
                news = ev.value;
            } else {
                news.addAll(ev.value);
            }
        }

        // Filtered and unfiltered pages both reach the adapter, with the page size 10 used in
        // buildQuery.
        adapter.onPageLoaded(ev.value, ev.resId, 10, itemsView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnGetCategoryEvent(CategoryListJob.CategoryListRequest ev) {
        if (ev.checkPermission(activity, requestTag)) return;

        // No categories hides the section, and no item request is made.
        if (EmptyUtils.isEmpty(ev.value)) {
            wrapper.setVisibility(View.GONE);
        } else {
            this.categories = ev.value;
            // This is the same list object as categories, so the first item load counts as the
            // full selection.
            this.selectedCategories = ev.value;

            loadPage(1);

            // The category pager is built once. Later category events only replace its items.
            if (categoriesPager == null) {
                categoriesAdapter = new CategoriesAdapter(ev.value);

                categoriesPager = new RecyclerSelector<>(categoriesView, categoriesAdapter, false, false);
                categoriesPager.setOnItemClickListener((category, pos, view, holder) -> onCategoryClicked(category, pos, view, holder));
            } else {
                categoriesPager.setItems(ev.value);
            }
        }
    }
}
