package app.paging;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page of a list loaded in pages of pageSize items once the user scrolls near
 * its end. Page 1 is loaded by the screen itself; the next page is asked for once, and again only
 * after the list has grown by it. A list that shrinks (a refresh) starts over.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView.LayoutManager layoutManager;
    private final int pageSize;
    private int requestedPage = 1;
    private int lastItemCount;
    private boolean loading;

    public EndlessScrollListener(RecyclerView.LayoutManager layoutManager, int pageSize) {
        this.layoutManager = layoutManager;
        this.pageSize = pageSize;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount < lastItemCount) {
            // the list was reloaded from its first page
            requestedPage = Math.max(1, (itemCount + pageSize - 1) / pageSize);
            loading = false;
        } else if (itemCount > lastItemCount) {
            // the page asked for has arrived
            loading = false;
        }
        lastItemCount = itemCount;

        // only full pages have a next one
        if (loading || itemCount == 0 || itemCount < requestedPage * pageSize) {
            return;
        }
        // near the end: within half a page of the last item
        if (lastVisiblePosition() + pageSize / 2 >= itemCount - 1) {
            loading = true;
            requestedPage++;
            onLoadMore(requestedPage);
        }
    }

    private int lastVisiblePosition() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return layoutManager.getChildCount() == 0 ? -1
                : layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
    }

    /**
     * @param page the page to load, 2 for the first one asked for here
     */
    public abstract void onLoadMore(int page);
}
