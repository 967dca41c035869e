/*
 * Keeps a ViewPager and this tab row in step. A change to the adapter's data rebuilds the tabs
 * through populate. Page scrolls move the tab indicator, and page selections select the matching
 * tab. Tab selections move the pager. The populating flag is shared between the rebuild and the
 * tab listener, so the selections the rebuild makes by itself do not move the pager.
 */
package de.lorletec.common.views.viewpager2;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * TabLayoutAuto2 for a classic ViewPager: one tab per page, titled by the adapter's page title,
 * rebuilt when the adapter's data changes; tabs and pages follow each other both ways.
 */
public class TabLayoutAuto extends TabLayoutAuto2 {

    /**
     * True only while populate rebuilds the tabs; while it is set, the tab listener leaves the
     * pager alone.
     */
    private boolean populating;

    public TabLayoutAuto(Context context) {
        super(context);
    }

    public TabLayoutAuto(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayoutAuto(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupWithViewPager(@NonNull final ViewPager pager) {
        final PagerAdapter adapter = pager.getAdapter();
        // The adapter is read once here, so setupWithViewPager must come after pager.setAdapter;
        // the data observer is registered on this adapter only.
        if (adapter == null) {
            throw new IllegalStateException("TabLayoutAuto set up before the ViewPager has an adapter");
        }
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populate(pager, adapter);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                Tab tab = getTab(position);
                // Selecting only when the position differs keeps a page change that was caused by
                // a tap on a tab from selecting that same tab a second time.
                if (tab != null && position != getSelectedTabPosition()) {
                    selectTab(tab);
                }
            }
        });
        addOnTabSelectedListener(tab -> {
            // The position check stops a tab selection that follows a swipe from calling
            // setCurrentItem for the page already shown.
            if (!populating && pager.getCurrentItem() != tab.getPosition()) {
                pager.setCurrentItem(tab.getPosition(), true);
            }
        });
        populate(pager, adapter);
    }

    private void populate(ViewPager pager, PagerAdapter adapter) {
        // Rebuilding selects the first tab; the page shown before is selected again after it.
        int page = pager.getCurrentItem();
        populating = true;
        try {
            populate(adapter.getCount(), (tab, position) -> tab.setText(adapter.getPageTitle(position)));
        } finally {
            populating = false;
        }
        Tab current = getTab(page);
        // If there is no tab for the page shown before, the selection made by the rebuild stays as
        // it is.
        if (current != null) {
            selectTab(current);
        }
    }
}
