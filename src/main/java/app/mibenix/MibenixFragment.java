/*
 * Shows photo missions in a swipeable pager with two tabs, the active tab (0) and the past tab
 * (1), each paged on its own. Data arrives through EventBus: event-list responses are added to the
 * pager adapter's newest or best list, and a count response writes totals into the tab titles. The
 * selected tab's page number and "more available" flag live in page and hasMore, while the other
 * tab's values are parked in the active or past slot. sessionProvider must be set before onCreate,
 * and onViewCreated must reset the counters before the first load.
 */
package app.mibenix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import pager.TabPagerAdapter;
import app.binding.MibenixBinding;
import app.core.ThemeColors;
import requests2.MibenixListRequest;
import app.feed2.ListViewBinder;
import nm.TabItem;
import app.session.UserSession;
import app.ui.ViewUtils;

import com.google.android.material.tabs.TabLayout;

import de.lorletec.common.views.viewpager2.NoOpTabSelectedListener;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.jobs.event.GetMibenixEventListJob;
import de.lorletec.core.jobs.event.GetPhotomissionsJob;
import de.lorletec.ui.base.BaseBindingFragment;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows PhotoMissions
 */
public class MibenixFragment extends BaseBindingFragment<MibenixBinding> {

    /**
     * page is the 1-based page number of the selected tab, and hasMore tells whether that tab may
     * still have results. While a tab is not selected, its values sit in activePage/activeHasMore
     * or pastPage/pastHasMore, so the slot of the selected tab itself is stale.
     */
    private int page;
    private int activePage;
    private int pastPage;
    private boolean hasMore;
    private boolean activeHasMore;
    private boolean pastHasMore;
    /**
     * True while tab 0 is selected. It starts true to match the tab that is selected first.
     */
    private boolean activeTab = true;

    ThemeColors tabStyler;
    UserSession sessionProvider;

    private RequestParams requestParams;

    /**
     * Builds a fresh params object on each call, with a limit of 10 and the current page.
     * loadEvents relies on this to send two separate requests for page 1.
     */
    private GetMibenixEventListJob.GetMibenixEventListJobParams buildEventListJob() {
        return (GetMibenixEventListJob.GetMibenixEventListJobParams) GetMibenixEventListJob.newParams(requestId)
                .setLimit(10)
                .setPage(page)
                .setCountry("-start")
                .applyParams(requestParams);
    }

    private void loadPhotomissions() {
        enqueueJob(GetPhotomissionsJob.newParams(requestId).setOffline().applyParams(requestParams).build());
    }

    private void loadAll() {
        loadPhotomissions();
        loadEvents();
    }

    /**
     * Does nothing once the selected tab has reported that no more results exist.
     */
    private void loadEvents() {

        if (!hasMore) {
            return;
        }

        GetMibenixEventListJob.GetMibenixEventListJobParams p = buildEventListJob();
        // On page 1 both lists are requested at once, first the unfeatured one and then the
        // featured one. Later pages request only the list that belongs to the selected tab.
        if (page == 1) {
            enqueueJob(p.setFeatured(false).build());
            p = buildEventListJob().setFeatured(true);
        } else {
            p.setFeatured(activeTab);
        }
        enqueueJob(p.build());
    }

    private MibenixPagerAdapter mibenixPagerAdapter;
    private TabPagerAdapter tabPagerAdapter;

    private void setupTabs() {

        List<TabItem> pages = new ArrayList<>();
        pages.add(new TabItem(getString(R.string.active)));
        pages.add(new TabItem(getString(R.string.past)));

        // The tab titles come from this adapter through the ViewPager built below.
        // onGetMibenixCountEvent later rewrites these titles.
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pages);
        ViewPager vp = new ViewPager(getContext());
        vp.setAdapter(tabPagerAdapter);
        binding.tabs.setupWithViewPager(vp);
        // Selecting a tab saves the leaving tab's page and hasMore into its own slot and loads the
        // entering tab's values, so paging in one tab does not advance the other. The adapter is
        // then switched to the matching list.
        binding.tabs.addOnTabSelectedListener(new NoOpTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    activeTab = true;
                    pastPage = page;
                    page = activePage;
                    pastHasMore = hasMore;
                    hasMore = activeHasMore;
                } else {
                    activeTab = false;
                    activePage = page;
                    page = pastPage;
                    activeHasMore = hasMore;
                    hasMore = pastHasMore;
                }
                mibenixPagerAdapter.setShowNewest(activeTab);
            }
        });

        mibenixPagerAdapter = new MibenixPagerAdapter(getChildFragmentManager());
        // 32 - 56 gives a margin of -24 dp, so neighbouring pages overlap the selected one by that
        // amount.
        binding.pager.setPageMargin(ViewUtils.dpToPx(getContext(), 32 - 56));
        binding.pager.setOffscreenPageLimit(4);
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // load the next page once the selection reaches the last loaded page
                if (position + 10 > page * 10) {
                    // Example: with page 1, selecting position 1 gives 11 > 10, so page becomes 2
                    // and page 2 is requested. With page 2, the next request comes at position 11.
                    // page is incremented even when loadEvents then returns early because hasMore
                    // is false.
                    page++;
                    loadEvents();
                }
            }
        });
        binding.pager.setAdapter(mibenixPagerAdapter);

    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = MibenixBinding.inflate(inflater, container, false);
    }

    @Override
    protected void onViewReady() {
        // The tabs are tinted only when the styler reports ready; otherwise nothing is tinted
        // here.
        if (tabStyler.isReady()) {
            tabStyler.applyPrimaryTint(getContext(), binding.tabs);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // sessionProvider must already be set through MibenixFragmentAccessor before onCreate
        // runs.
        requestParams = new RequestParams(1, sessionProvider);
    }

    /* Events */

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onGetEventListEvent(MibenixListRequest event) {
        // Any event for which checkPermission returns true with this fragment's requestId is
        // ignored.
        if (event.checkPermission(getContext(), requestId))
            return;

        // More is expected only if the response held at least 10 items, the limit set in
        // buildEventListJob.
        // The result belongs to the selected tab's list or is parked in the other tab's slot.
        boolean more = ListViewBinder.loaderHasAtLeast(event, 10);
        // Example: while tab 0 is selected, a response with enabled false sets pastHasMore. That
        // value moves into hasMore when tab 1 is selected.
        if (event.enabled == activeTab) {
            hasMore = more;
        } else if (event.enabled) {
            activeHasMore = more;
        } else {
            pastHasMore = more;
        }
        // The list chosen depends only on the response's enabled flag, not on which tab is
        // selected.
        if (event.enabled) {
            mibenixPagerAdapter.addNewestPhotomissions((List) event.value);
        } else {
            mibenixPagerAdapter.addBestPhotomissions((List) event.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onGetMibenixCountEvent(GetPhotomissionsJob.GetPhotomissionsTask event) {
        if (event.checkPermission(getContext(), requestId))
            return;
        // Without a result the tab titles stay as they are.
        if (event.value == null)
            return;
        // Each title is also stored on the TabPagerAdapter tab, so the adapter keeps the counted
        // label. Tab 0 shows count and tab 1 shows otherCount, for example the active label
        // followed by " (3)".
        binding.tabs.getTabAt(0).setText(tabPagerAdapter.getTab(0).title = getString(R.string.active) + " (" + ((GetPhotomissionsJob.GetPhotomissionsResult) event.value).count + ")");
        binding.tabs.getTabAt(1).setText(tabPagerAdapter.getTab(1).title = getString(R.string.past) + " (" + ((GetPhotomissionsJob.GetPhotomissionsResult) event.value).otherCount + ")");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupTabs only installs listeners, so resetting the counters afterwards is fine. loadAll
        // then starts from page 1 with every hasMore flag true, which sends both first-page
        // requests.
        setupTabs();

        page = 1;
        activePage = 1;
        pastPage = 1;
        hasMore = true;
        activeHasMore = true;
        pastHasMore = true;

        loadAll();
    }
}
