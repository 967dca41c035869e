package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import nm.TabItem;

/**
 * Gives a TabLayout its tabs through setupWithViewPager: one page per TabItem, titled by the
 * item's title. The screens switch their content themselves on tab selection, so the pages are
 * empty fragments. A title changed on getTab(i) shows after notifyDataSetChanged.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<TabItem> tabs;

    public TabPagerAdapter(FragmentManager fm, List<TabItem> tabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    public TabItem getTab(int position) {
        return tabs.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
