/*
 * Screen that lets the user browse events by month, day and category, in either a future or a past
 * mode. A month tab strip backed by MonthPagerAdapter drives a horizontal day list (DaysAdapter)
 * and a category pager. The category pages are updated through CategoriesPagerAdapter whenever the
 * month, day, city or mode changes. Categories load once on first start, with an all-categories
 * entry prepended, and are applied only after the pager exists. The future flag is shared by all
 * three adapters, and flipping it reloads them together.
 */
package app.ui.events;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ads.AdManager;
import app.binding.EventBinding;
import app.core.ThemeColors;
import app.promo.DisplayLocation;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.ui.ViewAnimations;
import app.ui.adapters.CategoriesPagerAdapter;
import app.ui.adapters.MonthPagerAdapter;

import content.loader.ContentLoader;

import de.lorletec.common.views.viewpager2.NoOpTabSelectedListener;
import de.lorletec.core.db.model.Categories;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.events.adapters.DaysAdapter;
import de.lorletec.ui.events.model.EventsOneDayModel;
import de.mcshape.R;

import androidx.transition.TransitionListenerAdapter;
import androidx.transition.Transition;

import recycler.RecyclerSelector;

import java.util.ArrayList;

import org.joda.time.LocalDate;

import types.ActivityTypeProvider;
import types.CategoryType;

/**
 * Shows events grouped by month, day and category
 */
public class DaysFragment extends BaseBindingFragment<EventBinding> {
    ContentLoader contentLoader;
    AdManager adManager;
    ThemeColors themeColors;
    /**
     * True shows upcoming events, false shows past ones; it is passed to every adapter when each
     * is created and again on each toggle.
     */
    private boolean future = true;
    private ViewPager pager;
    private String categoryId;
    private MonthPagerAdapter weekPagerAdapter;
    /**
     * Set while updateToggle refreshes the month adapter, so the tab listener ignores any tab
     * selections fired by that refresh.
     */
    private boolean updatingTabs;
    private DaysAdapter daysAdapter;
    private RecyclerSelector<EventsOneDayModel, DaysAdapter.DaysViewHolder> daysListAdapter;
    private ArrayList<Categories> categories;
    private CategoriesPagerAdapter categoryPagerAdapter;
    /**
     * Set once the category pager exists; applyCategories does nothing before that.
     */
    private boolean categoriesLoaded;

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = EventBinding.inflate(inflater, container, false);
        binding.filter.setOnClickListener(this::onCategoryButtonClick);
        binding.future.setOnClickListener(this::onFutureClick);
        binding.past.setOnClickListener(this::onPastClick);
    }

    private void setupCategoryPager() {
        categoryPagerAdapter = new CategoriesPagerAdapter(getChildFragmentManager(), categories, future);
        binding.pager.setAdapter(categoryPagerAdapter);
        // Keeps three pages on each side of the current one alive.
        binding.pager.setOffscreenPageLimit(3);
        binding.tabsCats.setupWithViewPager(binding.pager);
        categoriesLoaded = true;
    }

    private void setupDaysList() {
        daysAdapter = new DaysAdapter(getResources(), themeColors, future);

        daysListAdapter = new RecyclerSelector<>(binding.tabsDays, daysAdapter, false, false);
        daysListAdapter.setSelectable(true);
        daysListAdapter.setItemBinder(this::onDayClicked);

        // Needs weekPagerAdapter and pager from setupWeekPager, so that method must run first.
        daysAdapter.setDays(weekPagerAdapter.monthAt(pager.getCurrentItem()), future);
    }

    private void setupWeekPager() {
        // This pager is not added to the layout here; it feeds the month tabs and holds the
        // current month index that the other setup steps read.
        pager = new ViewPager(getContext());
        weekPagerAdapter = new MonthPagerAdapter(getResources(), future);

        pager.setAdapter(weekPagerAdapter);
        binding.tabsMonths.setupWithViewPager(pager);
        updatingTabs = false;
        binding.tabsMonths.addOnTabSelectedListener(new NoOpTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (updatingTabs) {
                    return;
                }

                // A null month hides the day strip, otherwise the strip is shown; the category
                // pager and the days list receive the new month only once that transition ends.
                LocalDate date = weekPagerAdapter.monthAt(tab.getPosition());
                TransitionListenerAdapter listener = new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        categoryPagerAdapter.setDate(date);
                        daysAdapter.setDays(date, future);
                    }
                };
                if (date == null) {
                    ViewAnimations.hideWithTransition(binding.tabsDays, binding.container, listener);
                } else {
                    ViewAnimations.showWithTransition(binding.tabsDays, binding.container, listener);
                }
            }
        });
    }

    /**
     * Order matters: the days list and the category pager both read the month pager's current
     * item.
     */
    private void setupViews() {
        setupWeekPager();
        setupDaysList();
        setupCategoryPager();
    }

    private void onCategoryButtonClick(View view) {
        showCategoryPicker();
    }

    private void onFutureClick(View view) {
        showFuture();
    }

    private void onPastClick(View view) {
        showPast();
    }

    /**
     * Narrows the category pages to the tapped day.
     */
    private void onDayClicked(EventsOneDayModel item, int position, View view, RecyclerView.ViewHolder holder) {
        categoryPagerAdapter.setSelectedDay(item);
    }

    private void showCategoryPicker() {
        // The chosen id is passed to the category pager as its city filter.
        CityPickerDialog.show(getFragmentManager(), contentLoader, new CityPickerDialog.Callback() {
            @Override
            public void onSelected(String id) {
                categoryPagerAdapter.setCity(id);
            }
        });
    }

    private void showFuture() {
        // Already in future mode, so nothing reloads.
        if (future) {
            return;
        }
        future = true;
        updateToggle(true);
    }

    private void showPast() {
        if (!future) {
            return;
        }
        future = false;
        updateToggle(true);
    }

    /**
     * With reload false, only the two toggle buttons are synced; with true, the month tabs, days
     * list and category pager are refreshed for the current mode and month.
     */
    private void updateToggle(boolean reload) {
        binding.future.setSelected(future);
        binding.past.setSelected(!future);

        if (reload) {
            updatingTabs = true;
            weekPagerAdapter.setIncludeFuture(future);
            // Read after setIncludeFuture so the date reflects the month list for the new mode.
            LocalDate date = weekPagerAdapter.monthAt(pager.getCurrentItem());
            daysAdapter.setDays(date, future);
            updatingTabs = false;
            categoryPagerAdapter.setFilter(future, date);
        }
    }

    protected void applyTheme() {
        // Skips tinting until theme colors are available.
        if (!themeColors.isReady()) {
            return;
        }

        themeColors.applyPrimaryTint(getContext(), binding.tabsCats, binding.filter);
        TintUtils.setBackgroundColors(themeColors.primaryColor, binding.tabsDays);
        TintUtils.setTabColorPair(binding.tabsMonths, themeColors.accentColor, Color.WHITE);
        TintUtils.setBackgroundColors(themeColors.getWhiteTint(), binding.tabsMonths);
    }

    @Override
    protected void onFirstStart() {
        contentLoader.loadCategories(CategoryType.news, ActivityTypeProvider.event, false, null, getResources(), null, new ContentLoader.Callback<ArrayList<Categories>>() {
            @Override
            public void onResult(ArrayList<Categories> result, int more, boolean success) {
                categories = result;

                // Synthetic entry placed at index 0 so the first category page shows all
                // categories.
                Categories allCategories = new Categories();
                allCategories.id = "ALL_CATEGORIES_ID";
                allCategories.title = getString(R.string.all2);
                categories.add(0, allCategories);

                applyCategories();
            }
        });
    }

    private void applyCategories() {
        // Categories can arrive before or after the views exist; if the pager is not ready yet,
        // setupCategoryPager picks up the loaded list through its constructor call instead.
        if (categoryPagerAdapter == null || categories == null || !categoriesLoaded) {
            return;
        }

        categoryPagerAdapter.update(categories, weekPagerAdapter.monthAt(pager.getCurrentItem()));
        if (!EmptyUtils.isEmpty(categoryId)) {
            int position = categoryPagerAdapter.indexOfCategory(categoryId);
            // Index 0 is the all-categories entry, which is already shown first, so only a later
            // match moves the pager.
            if (position > 0) {
                binding.pager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        Bundle args = getArguments();
        if (args != null) {
            // Category to preselect once categories are applied.
            categoryId = args.getString("EXTRA_CATEGORY_ID");
        }
    }

    @Override
    public void onStart() {
        started = false;
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adManager.showAds(this, binding.adBanner, DisplayLocation.Events);
        setupViews();
        applyTheme();
        // Only syncs the toggle buttons, because the adapters were just created for the current
        // mode.
        updateToggle(false);
    }

    @Override
    protected void hideProgress() {
        super.hideProgress();
    }

}
