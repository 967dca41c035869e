package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.list.ItemStatusHelper;

/**
 * Binds a RecyclerView to an {@link AdapterBase} and pages its items: items arrive page by page
 * (page 1 replaces the list, later pages are appended), and scrolling close to the end asks the
 * load-more listener for the next page while more can be had. Item clicks go to one
 * {@link OnItemClickListener} with the item, its position, the clicked view and the holder.
 * A selectable list also marks the clicked item selected (one at a time, or several with
 * multiSelect), shown as its row's selected state.
 */
public class RecyclerSelector<T, VH extends RecyclerSelector.BaseViewHolder> {

    /**
     * Told about a click on an item.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position, View view, RecyclerView.ViewHolder holder);
    }

    /**
     * Asked for a page when the list is scrolled close to its end.
     */
    public interface LoadMoreListener {
        void onLoadMore(int page);
    }

    /**
     * Told the position of each item clicked.
     */
    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    /**
     * Item click listener that can also take the load-more requests of the selector it is given
     * to ({@link RecyclerSelector#setItemBinder}); a binder that only handles clicks asks for no
     * page.
     */
    public interface ItemBinder<T> extends OnItemClickListener<T>, LoadMoreListener {
        @Override
        default void onLoadMore(int page) {
        }
    }

    /**
     * Smooth scroller whose speed a caller tunes by overriding calculateSpeedPerPixel.
     */
    public static class ScrollSpeed extends LinearSmoothScroller {
        public ScrollSpeed(Context context) {
            super(context);
        }
    }

    /**
     * Holder of one row.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Inflates layoutRes into parent, without attaching it.
         */
        public BaseViewHolder(ViewGroup parent, int layoutRes) {
            this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }

        /**
         * The view a click on the row is taken from; the whole row unless a holder narrows it.
         */
        public View getClickTarget() {
            return itemView;
        }
    }

    /**
     * Holder that shows one item. The adapter calls {@link #bind(Object, int)}; a holder overrides
     * it, or {@link #bind(Object)}, to which it hands on when not overridden.
     */
    public static class BaseItemHolder<T> extends BaseViewHolder {
        public BaseItemHolder(View itemView) {
            super(itemView);
        }

        public BaseItemHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        public void bind(T item, int position) {
            bind(item);
        }

        public void bind(T item) {
            // a holder that shows nothing of its item keeps its inflated views as they are
        }

        /**
         * Called when the row leaves the screen to be reused: stops what the row still animates.
         * Holders that load images or listen to something drop that too, and call this.
         */
        public void recycle() {
            itemView.animate().cancel();
            itemView.clearAnimation();
        }
    }

    /**
     * Item holder over a view binding; an adapter without a row layout inflates the binding and
     * hands it to the holder's (binding) constructor.
     */
    public static class BindingHolder<B extends ViewBinding, T> extends BaseItemHolder<T> {
        public final B binding;

        public BindingHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Adapter over a list of items. With a layout resource it inflates each row and creates the
     * holder named by its second type argument through the holder's (View) constructor; an
     * adapter that builds its holders itself overrides {@link #createViewHolder(View, int)} or
     * onCreateViewHolder. Rows are bound in {@link #bindItem}, by default through the holder's
     * {@link BaseItemHolder#bind(Object, int)}.
     */
    public abstract static class AdapterBase<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

        protected List<T> items = new ArrayList<>();
        /**
         * The row layout; a selector set up with a layout gives it.
         */
        protected int layoutRes;
        /**
         * Positions of the selected items, kept by the selector of a selectable list.
         */
        protected final TreeSet<Integer> selectedPositions = new TreeSet<>();
        /**
         * The item click listener.
         */
        protected OnItemClickListener<T> itemClickListener;
        /**
         * Whether another page is expected after the items shown.
         */
        protected boolean loadMore = true;

        public AdapterBase() {
            this(0);
        }

        public AdapterBase(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        //region items

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public List<T> getItems() {
            return items;
        }

        /**
         * The item at position, or null outside the list.
         */
        public T getItem(int position) {
            if (items == null || position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        /**
         * The item the holder shows now, or null when it is not bound.
         */
        public T getItem(RecyclerView.ViewHolder holder) {
            return getItem(holder.getAdapterPosition());
        }

        /**
         * Replaces the list; null empties it.
         */
        public void setItems(List<T> list) {
            items = list != null ? list : new ArrayList<>();
            notifyDataSetChanged();
        }

        /**
         * Replaces the list; without notify the caller tells the RecyclerView itself.
         */
        public void setItems(List<T> list, boolean notify) {
            items = list != null ? list : new ArrayList<>();
            if (notify) {
                notifyDataSetChanged();
            }
        }

        public void addItems(List<T> list) {
            addItems(list, true);
        }

        /**
         * Appends list; with notify the new range is announced to the RecyclerView.
         */
        public void addItems(List<T> list, boolean notify) {
            if (list == null || list.isEmpty()) {
                return;
            }
            if (items == null) {
                items = new ArrayList<>();
            }
            int start = items.size();
            items.addAll(list);
            if (notify) {
                notifyItemRangeInserted(start, list.size());
            }
        }

        public void addItem(T item) {
            addItem(item, false);
        }

        /**
         * Adds item at the top, or at the end when atTop is false.
         */
        public void addItem(T item, boolean atTop) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if (atTop) {
                items.add(0, item);
                notifyItemInserted(0);
            } else {
                items.add(item);
                notifyItemInserted(items.size() - 1);
            }
        }

        public void clear() {
            if (items != null) {
                items.clear();
            }
            notifyDataSetChanged();
        }

        public void setLoadMore(boolean loadMore) {
            this.loadMore = loadMore;
        }

        public void removeItem(int position) {
            removeItem(position, true);
        }

        /**
         * Removes the item at position; a selection behind it moves up with its item.
         */
        public void removeItem(int position, boolean notify) {
            if (items == null || position < 0 || position >= items.size()) {
                return;
            }
            items.remove(position);
            TreeSet<Integer> moved = new TreeSet<>();
            for (int p : selectedPositions) {
                if (p < position) moved.add(p);
                else if (p > position) moved.add(p - 1);
            }
            selectedPositions.clear();
            selectedPositions.addAll(moved);
            if (notify) {
                notifyItemRemoved(position);
            }
        }

        /**
         * Removes the item whose stable id (getItemId) is id; nothing when none has it.
         *
         * @return the position it had, -1 when none has the id
         */
        public int removeById(long id, boolean notify) {
            int i = indexOfId(id);
            if (i >= 0) {
                removeItem(i, notify);
            }
            return i;
        }

        /**
         * @return the position of the item whose stable id (getItemId) is id, -1 when none has it
         */
        public int indexOfId(long id) {
            for (int i = 0; i < getItemCount(); i++) {
                if (getItemId(i) == id) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Adds the items at the end without notifying; the caller tells the adapter what changed.
         *
         * @return the position of the first added item
         */
        public int insertItems(List<T> list) {
            int start = items.size();
            if (list != null) {
                items.addAll(list);
            }
            return start;
        }

        public boolean isSelected(int position) {
            return selectedPositions.contains(position);
        }

        //endregion

        //region clicks

        public void setOnItemClickListener(OnItemClickListener<T> listener) {
            itemClickListener = listener;
        }

        /**
         * A click listener for the holder's views: it tells the item click listener about the item
         * the holder shows when the click happens.
         */
        public View.OnClickListener createClickListener(final RecyclerView.ViewHolder holder) {
            return v -> {
                int position = holder.getAdapterPosition();
                T item = getItem(position);
                OnItemClickListener<T> listener = itemClickListener;
                if (listener != null && item != null) {
                    listener.onItemClick(item, position, v, holder);
                }
            };
        }

        /**
         * Sends clicks on the holder's click target to the item click listener.
         */
        public void registerHolder(BaseViewHolder holder) {
            holder.getClickTarget().setOnClickListener(createClickListener(holder));
        }

        //endregion

        //region holders

        /**
         * The row layout for a view type; the adapter's layout resource unless overridden.
         */
        public int getItemLayout(int viewType) {
            return layoutRes;
        }

        /**
         * Inflates the row layout and creates the holder from it; without a layout, a holder
         * class that takes a view binding gets one inflated for it.
         */
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = getItemLayout(viewType);
            if (layout == 0 || layout == -1) {
                return createBindingHolder(parent);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return createViewHolder(view, viewType);
        }

        @SuppressWarnings("unchecked")
        private VH createBindingHolder(ViewGroup parent) {
            Class<?> holderClass = holderClass();
            boolean inner = holderClass.getEnclosingClass() != null && !Modifier.isStatic(holderClass.getModifiers());
            try {
                for (Constructor<?> c : holderClass.getDeclaredConstructors()) {
                    Class<?>[] params = c.getParameterTypes();
                    int first = inner ? 1 : 0;
                    if (params.length != first + 1 || !ViewBinding.class.isAssignableFrom(params[first])) {
                        continue;
                    }
                    Method inflate = params[first].getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    Object binding = inflate.invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
                    c.setAccessible(true);
                    return (VH) (inner ? c.newInstance(this, binding) : c.newInstance(binding));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + holderClass.getName() + " for " + getClass().getName(), e);
            }
            throw new IllegalStateException(getClass().getName() + " has no row layout and " + holderClass.getName() + " takes no view binding");
        }

        /**
         * Creates the holder class of the adapter's second type argument through its (View)
         * constructor; an inner holder class gets this adapter as its outer instance.
         */
        @SuppressWarnings("unchecked")
        public VH createViewHolder(View view, int viewType) {
            Class<?> holderClass = holderClass();
            try {
                if (holderClass.getEnclosingClass() != null && !Modifier.isStatic(holderClass.getModifiers())) {
                    Class<?> outer = holderClass.getEnclosingClass();
                    Constructor<?> c = holderClass.getDeclaredConstructor(outer, View.class);
                    c.setAccessible(true);
                    return (VH) c.newInstance(this, view);
                }
                Constructor<?> c = holderClass.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                return (VH) c.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + holderClass.getName() + " for " + getClass().getName(), e);
            }
        }

        private Class<?> holderClass() {
            Class<?> c = getClass();
            while (c != null && c.getSuperclass() != AdapterBase.class) {
                c = c.getSuperclass();
            }
            if (c != null) {
                Type type = c.getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    Type vh = ((ParameterizedType) type).getActualTypeArguments()[1];
                    if (vh instanceof ParameterizedType) {
                        vh = ((ParameterizedType) vh).getRawType();
                    }
                    if (vh instanceof Class) {
                        return (Class<?>) vh;
                    }
                }
            }
            return BaseViewHolder.class;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.itemView.setSelected(isSelected(position));
            bindItem(holder, position, getItem(position));
        }

        /**
         * Binds the row, then lets the adapter add to it in {@link #onBindHolder}.
         */
        public void bindItem(VH holder, int position, T item) {
            onBindViewHolder(holder, position, item);
            onBindHolder(holder, position, item);
        }

        /**
         * What an adapter does to a bound row besides the holder's own binding; nothing here.
         */
        public void onBindHolder(VH holder, int position, T item) {
        }

        /**
         * Last of the bind methods: an item holder binds the item itself.
         */
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(VH holder, int position, T item) {
            if (holder instanceof BaseItemHolder) {
                ((BaseItemHolder<T>) holder).bind(item, position);
            }
        }

        @Override
        public void onViewRecycled(VH holder) {
            super.onViewRecycled(holder);
            if (holder instanceof BaseItemHolder) {
                ((BaseItemHolder<?>) holder).recycle();
            }
        }

        //endregion
    }

    public RecyclerView recyclerView;
    public AdapterBase<T, VH> adapter;
    public RecyclerView.LayoutManager layoutManager;

    /**
     * Last page asked for or shown; 0 before the first.
     */
    public int page;
    /**
     * Whether the last page was full, so that another may follow.
     */
    public boolean hasMore = true;
    /**
     * Whether a page has been asked for and has not arrived yet.
     */
    public boolean loading;
    /**
     * Whether paging goes on; cleared when a short page arrives.
     */
    protected boolean loadMore = true;
    /**
     * Whether scrolling asks for more pages at all.
     */
    public boolean loadMoreEnabled = true;
    /**
     * Set once the list is attached to its RecyclerView.
     */
    public boolean ready;
    /**
     * Whether a click on an item selects it.
     */
    public boolean selectable;
    /**
     * With selectable: several items may be selected at once, a click toggles one.
     */
    public boolean multiSelect;
    /**
     * A list of fixed items: it asks for no pages.
     */
    public boolean staticContent;
    /**
     * Whether the last result shown had items.
     */
    public boolean hasItems;
    /**
     * Number of items of all pages, where the results say it; 0 when not known.
     */
    public int total;

    /**
     * Rows before the first item (a header), which are no items.
     */
    private int headerCount;
    private OnItemClickListener<T> itemClickListener;
    private OnPositionSelectedListener positionListener;
    /**
     * The paging status, for screens that restore cached pages.
     */
    public final ItemStatusHelper statusHelper = new ItemStatusHelper(this);
    private final OnItemClickListener<T> ownClickListener = this::onItemClicked;

    private boolean manualFirstLoad;
    private boolean manualListUpdate;
    private LoadMoreListener loadMoreListener;
    /**
     * How many rows before the end the next page is asked for.
     */
    private int threshold = 2;
    /**
     * Size of a full page, when the caller gives it once; 0 when each result says.
     */
    private int pageSize;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (dx == 0 && dy == 0) {
                return;
            }
            requestNextPageIfNeeded();
        }
    };

    /**
     * A selector attached later, with {@link #setup}.
     */
    public RecyclerSelector() {
    }

    public RecyclerSelector(RecyclerView recyclerView, AdapterBase<T, VH> adapter) {
        this(recyclerView, adapter, false, false, null);
    }

    public RecyclerSelector(RecyclerView recyclerView, AdapterBase<T, VH> adapter, boolean useVirtualItemForBiggerSelector) {
        this(recyclerView, adapter, useVirtualItemForBiggerSelector, false, null);
    }

    public RecyclerSelector(RecyclerView recyclerView, AdapterBase<T, VH> adapter, boolean useVirtualItemForBiggerSelector, boolean manualFirstLoad) {
        this(recyclerView, adapter, useVirtualItemForBiggerSelector, manualFirstLoad, null);
    }

    /**
     * @param useVirtualItemForBiggerSelector kept by callers for their layouts; this selector
     *                                        draws no extra row
     * @param manualFirstLoad                 the caller loads page 1 itself; otherwise setting a
     *                                        load-more listener on an empty list asks it for page 1
     * @param layoutManager                   null for the RecyclerView's own, else a vertical LinearLayoutManager
     */
    public RecyclerSelector(RecyclerView recyclerView, AdapterBase<T, VH> adapter, boolean useVirtualItemForBiggerSelector, boolean manualFirstLoad, RecyclerView.LayoutManager layoutManager) {
        setup(recyclerView, adapter, useVirtualItemForBiggerSelector, manualFirstLoad, layoutManager);
    }

    public void setup(RecyclerView recyclerView, AdapterBase<T, VH> adapter, boolean useVirtualItemForBiggerSelector, boolean manualFirstLoad, RecyclerView.LayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.manualFirstLoad = manualFirstLoad;
        this.layoutManager = layoutManager;
        init();
    }

    /**
     * Like the constructor without layout; itemLayout becomes the adapter's row layout.
     */
    public RecyclerSelector(RecyclerView recyclerView, int itemLayout, AdapterBase<T, VH> adapter, boolean useVirtualItemForBiggerSelector, boolean manualFirstLoad, RecyclerView.LayoutManager layoutManager) {
        setup(recyclerView, itemLayout, adapter, useVirtualItemForBiggerSelector, manualFirstLoad, layoutManager);
    }

    public void setup(RecyclerView recyclerView, int itemLayout, AdapterBase<T, VH> adapter, boolean useVirtualItemForBiggerSelector, boolean manualFirstLoad, RecyclerView.LayoutManager layoutManager) {
        if (adapter != null && itemLayout != 0) {
            adapter.layoutRes = itemLayout;
        }
        setup(recyclerView, adapter, useVirtualItemForBiggerSelector, manualFirstLoad, layoutManager);
    }

    /**
     * Puts layout manager, adapter and paging on the RecyclerView; again after a configuration
     * change, it only reattaches.
     */
    public void init() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        if (layoutManager == null) {
            // the RecyclerView's own (from its layout) stays
            layoutManager = recyclerView.getLayoutManager() != null ? recyclerView.getLayoutManager() : new LinearLayoutManager(recyclerView.getContext());
        }
        if (recyclerView.getLayoutManager() != layoutManager) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        setOnItemClickListener(itemClickListener); // the adapter's clicks come to this selector
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        ready = true;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    public void setVisibility(int visibility) {
        if (recyclerView != null) {
            recyclerView.setVisibility(visibility);
        }
    }

    public void scrollTo(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void smoothScrollTo(int position, ScrollSpeed scroller) {
        if (layoutManager != null) {
            scroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(scroller);
        }
    }

    /**
     * The view that popups of the list (e.g. suggestions) are placed at: the list itself.
     */
    public View getAnchor() {
        return recyclerView;
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //region items

    public List<T> getItems() {
        return adapter == null ? new ArrayList<>() : adapter.getItems();
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * While set, item changes are not announced to the RecyclerView; the caller refreshes.
     */
    public void setManualListUpdate(boolean manualListUpdate) {
        this.manualListUpdate = manualListUpdate;
    }

    /**
     * Shows list as the whole content, as page 1.
     */
    public void setItems(List<T> list) {
        page = 1;
        loading = false;
        replaceItems(list);
    }

    public void setAllItems(List<T> list) {
        setItems(list);
        setAllLoaded(true);
    }

    public void replaceItems(List<T> list) {
        if (adapter == null) {
            return;
        }
        // through the adapter's own setItems, which may put its header or footer rows back
        List<T> items = list != null ? list : new ArrayList<>();
        adapter.selectedPositions.clear();
        if (manualListUpdate) {
            adapter.setItems(items, false);
        } else {
            adapter.setItems(items);
        }
    }

    public void addItems(List<T> list) {
        if (adapter != null) {
            adapter.addItems(list, !manualListUpdate);
        }
    }

    /**
     * Appends list; more pages follow while fewer than total items are shown.
     */
    public void addItems(List<T> list, int total) {
        addItems(list);
        loading = false;
        setTotal(total);
    }

    public void addItem(T item) {
        if (adapter != null) {
            adapter.addItem(item, false);
        }
    }

    public void addItem(T item, boolean atTop) {
        if (adapter != null) {
            adapter.addItem(item, atTop);
        }
    }

    public void clear() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * Empties the list and starts paging again from the first page.
     */
    public void reset() {
        clear();
        clearSelection();
        page = 0;
        total = 0;
        hasMore = true;
        loadMore = true;
        loading = false;
    }

    //endregion

    //region paging

    /**
     * Whether page may be loaded now: page 1 always, a later page only as the next one while more
     * are expected. A page that may be loaded counts as loading until it arrives, and the next
     * page asked follows it (also where the caller shows it without onPageLoaded).
     */
    public boolean canLoadPage(int page) {
        if (page > 1 && (!hasMore || !loadMore || page <= this.page)) {
            return false;
        }
        loading = true;
        this.page = page;
        return true;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Shows a loaded page. With a page size given once by {@link #setPageSize}, a shorter page
     * ends paging; otherwise an empty page does.
     */
    public void onPageLoaded(List<T> list, int page) {
        onPageLoaded(list, page, pageSize);
    }

    /**
     * Shows a loaded page; a page shorter than pageSize (or empty, for pageSize 0) ends paging.
     */
    public void onPageLoaded(List<T> list, int page, int pageSize) {
        int size = list == null ? 0 : list.size();
        if (page <= 1) {
            replaceItems(list);
        } else {
            addItems(list);
        }
        this.page = page;
        loading = false;
        hasItems = size > 0;
        hasMore = pageSize > 0 ? size >= pageSize : size > 0;
        loadMore = hasMore;
        if (adapter != null) {
            adapter.setLoadMore(hasMore);
        }
    }

    /**
     * Shows the page after the last one; hasMore says whether another follows.
     */
    public void onPageLoaded(List<T> list, boolean hasMore) {
        onPageLoaded(list, page + 1, 0);
        this.hasMore = hasMore;
        loadMore = hasMore;
        if (adapter != null) {
            adapter.setLoadMore(hasMore);
        }
    }

    /**
     * Shows the next result of a list of total items: the first (nothing shown yet, or after
     * reset) replaces the list, later ones are appended. More follow while fewer than total are
     * shown; with total unknown (0 or less), while results have items.
     */
    public void update(List<T> list, int total) {
        if (page == 0) {
            replaceItems(list);
        } else {
            addItems(list);
        }
        page++;
        loading = false;
        hasItems = list != null && !list.isEmpty();
        if (total > 0) {
            setTotal(total);
        } else {
            hasMore = hasItems;
            loadMore = hasMore;
        }
        if (adapter != null) {
            adapter.setLoadMore(hasMore);
        }
    }

    /**
     * Shows a loaded page and shows the views while the list has items, hiding them otherwise.
     */
    public void onPageLoaded(List<T> list, int page, int pageSize, View... views) {
        onPageLoaded(list, page, pageSize);
        showWithViews(views);
    }

    private void showWithViews(View... views) {
        int visibility = getItemCount() == 0 ? View.GONE : View.VISIBLE;
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    /**
     * More pages follow while fewer than total items are shown.
     */
    public void setTotal(int total) {
        this.total = total;
        hasMore = getItemCount() < total;
        loadMore = hasMore;
    }

    public void setAllLoaded(boolean allLoaded) {
        hasMore = !allLoaded;
        loadMore = hasMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPagingEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * Pages a list whose first row is a header: the header is no item to select.
     */
    public void enableHeaderPaging() {
        headerCount = 1;
        loadMoreEnabled = true;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualFirstLoad && !staticContent && listener != null && page == 0 && getItemCount() == 0 && !loading) {
            // nothing shown yet and the caller leaves the first load to the list
            loading = true;
            listener.onLoadMore(1);
        }
    }

    /**
     * @param threshold how many rows before the end the next page is asked for
     */
    public void setLoadMoreListener(int threshold, LoadMoreListener listener) {
        this.threshold = threshold;
        setLoadMoreListener(listener);
    }

    private void requestNextPageIfNeeded() {
        if (staticContent || !loadMoreEnabled || loading || !hasMore || !loadMore || loadMoreListener == null || layoutManager == null) {
            return;
        }
        int count = layoutManager.getItemCount();
        if (count == 0) {
            return;
        }
        if (lastVisiblePosition() >= count - 1 - threshold) {
            loading = true;
            loadMoreListener.onLoadMore(page + 1);
        }
    }

    private int lastVisiblePosition() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }

    //endregion

    //region clicks

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
        if (adapter != null) {
            if (adapter.itemClickListener != null && adapter.itemClickListener != ownClickListener) {
                // a listener given to the adapter before keeps getting the clicks
                itemClickListener = adapter.itemClickListener;
            }
            adapter.setOnItemClickListener(ownClickListener);
        }
    }

    /**
     * The binder takes the item clicks, and the load-more requests as well.
     */
    public void setItemBinder(ItemBinder<T> binder) {
        setOnItemClickListener(binder);
        loadMoreListener = binder;
    }

    //endregion

    //region selection

    public void setOnPositionSelectedListener(OnPositionSelectedListener listener) {
        positionListener = listener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        if (!selectable) {
            clearSelection();
        }
    }

    /**
     * Whether position holds an item (not a header, nor past the end).
     */
    public boolean isSelectable(int position) {
        return adapter != null && position >= headerCount && position < adapter.getItemCount()
                && adapter.getItem(position) != null;
    }

    private void clearSelection() {
        if (adapter == null || adapter.selectedPositions.isEmpty()) {
            return;
        }
        List<Integer> was = new ArrayList<>(adapter.selectedPositions);
        adapter.selectedPositions.clear();
        for (int p : was) {
            adapter.notifyItemChanged(p);
        }
    }

    /**
     * A click selects the item (toggles it with multiSelect) when the list is selectable, then
     * goes to the position listener and the item click listener.
     */
    private void onItemClicked(T item, int position, View view, RecyclerView.ViewHolder holder) {
        if (selectable && isSelectable(position)) {
            if (multiSelect) {
                if (!adapter.selectedPositions.remove(position)) {
                    adapter.selectedPositions.add(position);
                }
            } else if (!adapter.selectedPositions.contains(position)) {
                clearSelection();
                adapter.selectedPositions.add(position);
            }
            adapter.notifyItemChanged(position);
        }
        if (positionListener != null) {
            positionListener.onPositionSelected(position);
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, position, view, holder);
        }
    }

    //endregion
}