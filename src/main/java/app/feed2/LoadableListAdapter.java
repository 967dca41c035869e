/*
 * Extends RecyclerSelector to apply paged list results. A PermissionCheck result flows from
 * applyResultWithPermission or updateFromResult into applyResult and then updateList. updateList
 * sets the loadMore flag from the page size, shows or hides an optional empty view, and either
 * replaces or appends items depending on the result's resId code.
 */
package app.feed2;

import static app.ui.EmptyUtils.isEmpty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.network.PermissionCheck;
import recycler.RecyclerSelector;

import java.util.List;

public class LoadableListAdapter<T, VH extends RecyclerSelector.BaseViewHolder> extends RecyclerSelector<T, VH> {

    public LoadableListAdapter(RecyclerView mRecycler, RecyclerSelector.AdapterBase<T, VH> adapter) {
        super(mRecycler, adapter);
    }

    public LoadableListAdapter(RecyclerView mRecycler, RecyclerSelector.AdapterBase<T, VH> adapter, boolean useVirtualItemForBiggerSelector) {
        super(mRecycler, adapter, useVirtualItemForBiggerSelector);
    }

    public LoadableListAdapter(RecyclerView mRecycler, RecyclerSelector.AdapterBase<T, VH> adapter, boolean useVirtualItemForBiggerSelector, boolean manualFirstLoad) {
        super(mRecycler, adapter, useVirtualItemForBiggerSelector, manualFirstLoad);
    }

    public LoadableListAdapter(RecyclerView mRecycler, RecyclerSelector.AdapterBase<T, VH> adapter, boolean useVirtualItemForBiggerSelector, boolean manualFirstLoad, RecyclerView.LayoutManager layoutManager) {
        super(mRecycler, adapter, useVirtualItemForBiggerSelector, manualFirstLoad, layoutManager);
    }

    /**
     * A resultCode of 1 marks a first page. With a pageSize of 20, a page of 20 items sets
     * loadMore to true, while a page of 7 or an empty page sets it to false, so the adapter stops
     * asking for further pages.
     */
    public void updateList(List<T> value, View emptyView, int resultCode, int pageSize) {
        setManualListUpdate(false);
        // more items can be loaded only if a full page arrived
        loadMore = !isEmpty(value) && value.size() >= pageSize;
        adapter.setLoadMore(loadMore);

        // On an empty first page with an emptyView, only the view is hidden and the current items
        // stay in place. With no emptyView, the list is replaced by the empty value.
        if (isEmpty(value) && resultCode == 1) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            } else {
                replaceItems(value);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            // the first page replaces the list, later pages are appended
            if (resultCode == 1) {
                replaceItems(value);
            } else {
                addItems(value);
            }
        }
    }

    /**
     * Passes resId straight to onPageLoaded, with no page-size or loadMore handling.
     */
    public void setListFromResult(List<T> value, PermissionCheck result) {
        onPageLoaded(value, result.resId);
    }

    /**
     * Applies the result with no empty view, so only the items and the loadMore state change.
     */
    public void updateFromResult(PermissionCheck<? extends List<T>> result, int pageSize) {
        applyResult(result, null, pageSize);
    }

    public void applyResult(PermissionCheck<? extends List<T>> result, View emptyView, int pageSize) {
        updateList(result.value, emptyView, result.resId, pageSize);
    }

    /**
     * @param view - Optional view that is hidden when the first page is empty
     */
    public void applyResultWithPermission(PermissionCheck<? extends List<T>> result, View view, String permission, int pageSize) {
        // When checkPermissions returns true, the result is dropped without touching the list or
        // the view.
        if (result.checkPermissions(recyclerView.getContext(), permission)) {
            return;
        }
        applyResult(result, view, pageSize);
    }
}
