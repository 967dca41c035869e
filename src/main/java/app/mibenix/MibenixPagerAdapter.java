/*
 * Feeds a pager with detail fragments from one of two lists: newest Mibenixes (marked open) or
 * best ones (marked not open). shownFragments points to whichever list setShowNewest selects, so
 * adding to the shown list is seen directly by getCount and getItem. Every change ends in
 * notifyDataSetChanged.
 */
package app.mibenix;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.lorletec.core.model.Mibenix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.EmptyUtils;

public class MibenixPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Each list only grows, with fragments created once per added Mibenix.
     */
    private ArrayList<MibenixDetailFragment> newestFragments;
    private ArrayList<MibenixDetailFragment> bestFragments;
    private ArrayList<MibenixDetailFragment> shownFragments;
    private boolean showNewest;

    @Override
    public int getCount() {
        return shownFragments.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is POSITION_NONE, which makes the pager recreate every page on notify, so switching
        // lists replaces all the pages shown.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page title is the position as text, for example "0", "1" and so on.
        return position + "";
    }

    @Override
    public Fragment getItem(int position) {
        return shownFragments.get(position);
    }

    public MibenixPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        newestFragments = new ArrayList<>();
        bestFragments = new ArrayList<>();
        shownFragments = new ArrayList<>();
        showNewest = true;
    }

    public void setShowNewest(boolean show) {
        showNewest = show;
        updateFragments();
    }

    /**
     * The shown list is the same object as the selected list, not a copy.
     */
    private void updateFragments() {
        if (showNewest) {
            shownFragments = newestFragments;
        } else {
            shownFragments = bestFragments;
        }
        notifyDataSetChanged();
    }

    public void addNewestPhotomissions(List<Mibenix> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        Iterator<Mibenix> iterator = list.iterator();
        while (iterator.hasNext()) {
            Mibenix mibenix = iterator.next();
            // Null entries are skipped, so the pages can be fewer than the given list.
            if (mibenix != null) {
                newestFragments.add(MibenixDetailFragment.newInstance(mibenix, true));
            }
        }
        // Additions to the list that is not shown are not redrawn until setShowNewest selects that
        // list.
        if (showNewest) {
            updateFragments();
        }
    }

    public void addBestPhotomissions(List<Mibenix> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        Iterator<Mibenix> iterator = list.iterator();
        while (iterator.hasNext()) {
            Mibenix mibenix = iterator.next();
            if (mibenix != null) {
                bestFragments.add(MibenixDetailFragment.newInstance(mibenix, false));
            }
        }
        // The best list is redrawn only while it is the list shown.
        if (!showNewest) {
            updateFragments();
        }
    }
}
