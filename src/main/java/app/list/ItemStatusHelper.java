package app.list;

import recycler.RecyclerSelector;

/**
 * The paging status of a selector's list: which page was shown last, so that the next load asks
 * for the one after, and whether more may follow. A screen that swaps cached pages in restores it
 * here.
 */
public class ItemStatusHelper {
    private final RecyclerSelector<?, ?> selector;

    public ItemStatusHelper(RecyclerSelector<?, ?> selector) {
        this.selector = selector;
    }

    /**
     * The next load continues with page + 1.
     */
    public void setPage(int page) {
        selector.page = page;
        selector.loading = false;
    }
}
