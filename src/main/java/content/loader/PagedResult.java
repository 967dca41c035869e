/*
 * Keeps a cursor over items taken from a RecyclerSelector, together with the job params used to
 * fetch them, the known total and whether more pages exist. Callers move with next() and
 * previous() and read with current(). They use shouldLoadMore() to decide when to fetch another
 * page; the loading flag is only ever set by callers.
 */
package content.loader;

import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.profile.ProfilesSearchJob;

import java.util.List;

import recycler.RecyclerSelector;

public class PagedResult<T> {
    public List<T> items;
    public JobParams job;
    public boolean hasMore, loading;
    public int total, pageSize;
    // read position of the list
    public int position;

    public PagedResult(RecyclerSelector<T, ?> selector, JobParams params, int startPosition) {
        // Defaults the page size to ProfilesSearchJob.defaultLimit.
        this(selector, params, startPosition, ProfilesSearchJob.defaultLimit.intValue());
    }

    public PagedResult(RecyclerSelector<T, ?> selector, JobParams params, int startPosition, int pageSize) {
        this.items = selector.getItems();
        this.job = params;
        this.position = startPosition;
        this.pageSize = pageSize;
        this.total = selector.total;
        this.hasMore = selector.hasMore;
    }

    public T current() {
        if (items != null && position >= 0 && items.size() > position) {
            // take the current element
            return items.get(position);
        }
        return null;
    }

    public T next() {
        // Position may reach items.size(), one past the last item, where current() returns null;
        // check hasNext() before calling when that matters.
        if (position < items.size()) {
            position += 1;
        }
        return current();
    }

    public T previous() {
        if (position > 0) {
            position -= 1;
        }
        return current();
    }

    public boolean hasNext() {
        return position < items.size() - 1;
    }

    public boolean hasPrevious() {
        return position > 0;
    }

    public boolean shouldLoadMore() {
        // True when fewer than ten items lie ahead. With 50 items, position 41 gives 51 > 50,
        // which is true; position 40 gives 50 > 50, which is false.
        return !loading && hasMore && position + 10 > items.size();
    }

}
