/*
 * Deprecated helpers that set a RecyclerSelector's item flag from the size of a loader's list, and
 * push loaded pages into the selector.
 */
package app.feed2;

import recycler.RecyclerSelector;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

import java.util.List;

/**
 * A composition utility for binding view and data together
 */
@Deprecated
public class ListViewBinder {

    public static void bindListState(RecyclerSelector selector, PermissionCheck<? extends List> loader, int cardinality) {
        boolean hasItems = loaderHasAtLeast(loader, cardinality);
        selector.hasItems = hasItems;
    }

    public static boolean listHasAtLeast(List<? extends Object> list, int cardinality) {
        // A null or empty list never counts, even for a cardinality of 0.
        return !EmptyUtils.isEmpty(list) && list.size() >= cardinality;
    }

    public static boolean loaderHasAtLeast(PermissionCheck<? extends List> loader, int cardinality) {
        List<? extends Object> value = loader.value;
        return listHasAtLeast(value, cardinality);
    }

    public static void applyListResult(RecyclerSelector recyclerSelector, int pageNumber, List<? extends Object> items) {
        recyclerSelector.setLoading(false);
        // Page 1 replaces the items; any other page number appends them.
        if (pageNumber == 1) {
            recyclerSelector.setItems(items);
        } else {
            recyclerSelector.addItems(items);
        }
    }
}
