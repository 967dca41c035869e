/*
 * Feeds a ViewPager2 with one NewsCategoryFragment per category and supplies TabLayoutMediator
 * with each tab's title from the same list. Callers push data through updateCategories, which
 * either rebinds the current list or replaces it through setCategories. Fragments are recorded by
 * position when the pager asks for them in createFragment, and that sparse map is what pauseAll,
 * resumeAll and isFragmentActive walk. Replacing the list also replaces the map, so those three
 * methods only reach fragments created after the last replacement.
 */
package app.magazine;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import de.lorletec.core.db.model.Categories;

import java.util.List;

import app.news.NewsCategoryFragment;

import app.callback.SuccessCallback;

import app.ui.EqualityUtils;

import image.ImageSize;

@Deprecated
public class CategoryPagerAdapter extends FragmentStateAdapter implements TabLayoutMediator.TabConfigurationStrategy {
    private List<Categories> categories;
    /**
     * Keyed by pager position and filled only by createFragment, so positions the pager has not
     * yet created have no entry.
     */
    private SparseArray<NewsCategoryFragment> fragments;
    private ImageSize listener;
    private SuccessCallback config;
    private boolean nestedMode;

    public CategoryPagerAdapter(final Fragment fragment, boolean nestedMode, ImageSize listener, SuccessCallback config) {
        super(fragment);
        this.listener = listener;
        this.config = config;
        this.nestedMode = nestedMode;
    }

    private void setCategories(List<Categories> categories) {
        this.categories = categories;
        // A fresh map drops references to fragments built for the old list; the size is only an
        // initial capacity.
        fragments = new SparseArray<>(this.categories == null ? 0 : this.categories.size());
        notifyDataSetChanged();
    }

    public int indexOfCategory(String categoryId) {
        for (int i = 0; i < categories.size(); i++) {
            Categories c = categories.get(i);
            if (EqualityUtils.stringsEqual(c.id, categoryId)) {
                return i;
            }
        }
        // Not found gives -1, which isFragmentActive treats as inactive.
        return -1;
    }

    public boolean isFragmentActive(int index) {
        // Returns false for a negative index, before any list was set, or for a position whose
        // fragment was never created.
        if (index < 0 || fragments == null) return false;
        NewsCategoryFragment f = fragments.get(index);
        if (f == null) return false;
        return f.consumePending();
    }

    public void pauseAll() {
        if (fragments == null) return;
        for (int i = 0; i < fragments.size(); i++) {
            NewsCategoryFragment f = fragments.valueAt(i);
            if (f != null) {
                f.flushPending();
            }
        }
    }

    public void resumeAll() {
        if (fragments == null) return;
        for (int i = 0; i < fragments.size(); i++) {
            NewsCategoryFragment f = fragments.valueAt(i);
            if (f != null) {
                f.openCategory();
            }
        }
    }

    /**
     * Update categories. Use this instead of calling the adapter's notifyDataSetChanged() directly.
     *
     * @param items New categories (changes are only applied, if {@link Categories#equalsIgnoreCount(List, List)} returns false)
     * @return Returns false if updated categories were considered the same, true otherwise
     */
    public boolean updateCategories(List<Categories> items) {
        if (categories == null && items == null) {
            return false;
        }

        if (categories != null && items != null) {
            // Both lists exist, so they are compared while ignoring counts; a match keeps the
            // current list object.
            if (Categories.equalsIgnoreCount(categories, items)) {
                // same categories: reset the cached child counts and rebind all items
                for (Categories c : categories) {
                    c.countChildsCached = 0L;
                }

                // Rebinds every page even though the list itself was not replaced.
                notifyDataSetChanged();
                return false;
            }

            setCategories(items);
            return true;
        } else {
            // Exactly one side is null, for example null before and three items now, so the list
            // is replaced and getItemCount becomes 3.
            setCategories(items);
            return true;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(categories.get(position).title);
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentStateAdapter matches fragments across data changes by this id, so containsItem
        // has to use the same hashCode rule.
        return categories.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        if (categories == null) return false;
        for (Categories c : categories) {
            if (c.hashCode() == itemId) return true;
        }
        return false;
    }

    @Override
    public Fragment createFragment(int position) {
        final NewsCategoryFragment f = NewsCategoryFragment.newInstance(categories.get(position), listener, config, nestedMode);
        // A later call for the same position overwrites the earlier entry.
        fragments.put(position, f);
        return f;
    }

    public void release() {
        if (fragments != null) {
            // Only the fragment references are dropped; the category list and item count stay as
            // they were.
            fragments.clear();
        }
    }
}
