/*
 * Shows a week of course schedules as tabs over a ViewPager. bindViews looks up the tab strip and
 * the pager. refreshLayout then builds a CourseDayPagerAdapter, links the tabs to the pager, opens
 * the tab for today and fills the adapter from cachedResult when one exists. loadCourses builds
 * the job that fetches one gym's schedules. tabLayout is set only in bindViews, so the tinting in
 * attachProgressTracker works only after that call.
 */
package app.profile.feed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.booking.CourseDayPagerAdapter;
import calendar.ItemKey;

import com.google.android.material.tabs.TabLayout;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.course.CourseSchedulesJob;
import de.mcshape.R;

import org.joda.time.DateTime;

public class CourseSchedulePage extends ProfileFeedFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CourseDayPagerAdapter pagerAdapter;
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;

    /**
     * The builder skips the cache, so every schedule load goes to the server. The second argument
     * is passed to setLocale.
     */
    public static BaseJob loadCourses(String gymId, String currentTimezone) {
        return CourseSchedulesJob.newParams(gymId).skipCache()
                .setLocale(currentTimezone)
                .build();
    }

    @Override
    protected void attachProgressTracker() {
        super.attachProgressTracker();
        if (session.context.isReady()) {
            session.context.applyPrimaryTint(getHostContext(), tabLayout);
        }
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);
        tabLayout = root.findViewById(R.id.kursplan_tabs);
        viewPager = root.findViewById(R.id.kursplan_pager);
    }

    @Override
    protected boolean usesInlinePaging() {
        return true;
    }

    @Override
    protected boolean isInfoProMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courses_schedule;
    }

    @Override
    public void refreshLayout() {
        pagerAdapter = new CourseDayPagerAdapter(((FragmentActivity) getHostActivity()).getSupportFragmentManager(), getAppResources(), null, session.getProjectData().isBookingAllowed);
        // ViewPager keeps this many pages alive on each side of the current one, so switching
        // between nearby days does not rebuild their pages.
        viewPager.setOffscreenPageLimit(8);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The previous listener is removed before a new one is added, so repeated refreshLayout
        // calls do not stack duplicate listeners on the pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Joda's getDayOfWeek runs from 1 for Monday to 7 for Sunday, so the pager opens at index
        // 0 through 6. For example, a Wednesday gives 3 - 1 = 2.
        viewPager.setCurrentItem(DateTime.now().getDayOfWeek() - 1);

        // When a result is already cached, the adapter gets that data at once instead of waiting
        // for a load.
        if (cachedResult != null) {
            pagerAdapter.setData((ItemKey) cachedResult.value, true);
        }
    }
}
