/*
 * Backs a list of toggleable category chips. setCategories stores the full list, rebuildVisible
 * derives the shown items from it, and applyCheckedIds aligns each shown item's checked flag with
 * a list of ids. setShowHidden switches between the two subsets, and getCheckedIds reads the ids
 * of the checked items back out. Taps flip an item's flag in place.
 */
package de.lorletec.ui.gyms.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import de.lorletec.core.db.model.Categories;
import de.mcshape.R;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import recycler.RecyclerSelector;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFilterAdapter extends RecyclerSelector.AdapterBase<Categories, CategoriesFilterAdapter.CategoriesViewHolder> {

    /**
     * Full list as last given to setCategories; items holds only the subset selected by
     * showHidden.
     */
    private List<Categories> categories;
    private boolean showHidden;

    public class CategoriesViewHolder extends RecyclerSelector.BaseItemHolder<Categories> {

        TextView titleView;

        @Keep
        public CategoriesViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    // The flag is flipped on the model and the title's selected state is updated
                    // directly, without an adapter notification.
                    Categories c = items.get(position);
                    c.checked = !c.checked;
                    titleView.setSelected(c.checked);
                }
            });
        }

        @Override
        public void bind(Categories item) {
            titleView.setText(item.title);
            titleView.setSelected(item.checked);
        }
    }

    public CategoriesFilterAdapter() {
        super(R.layout.activity_search_filter_service_item);
    }

    /**
     * The two modes are exclusive: with categories A (hidden) and B (visible), showHidden true
     * yields [A] and false yields [B]. categories must already be set, because the loop iterates
     * it directly.
     */
    private void rebuildVisible() {
        items = new ArrayList<>();
        for (Categories c : categories) {
            if (c.hide) {
                // hidden ones only when they are requested
                if (showHidden) {
                    items.add(c);
                }
                continue;
            }
            // we show only the ones that are visible
            if (!showHidden) {
                items.add(c);
            }
        }
    }

    /**
     * Only the shown items are checked, so checked entries in the other subset are left out.
     */
    public ArrayList<String> getCheckedIds() {
        if (EmptyUtils.isEmpty(items)) {
            return new ArrayList<>();
        }
        ArrayList<String> ids = new ArrayList<>();
        for (Categories c : items) {
            if (c.checked) {
                ids.add(c.id);
            }
        }
        return ids;
    }

    public void setCategories(List<Categories> categories, ArrayList<String> checkedIds, boolean notify) {
        // When listsEqualOrdered reports the lists equal, checkedIds is ignored and nothing is notified.
        if (EqualityUtils.listsEqualOrdered(this.categories, categories)) {
            return;
        }
        this.categories = categories;
        rebuildVisible();
        // An empty shown list is refreshed here because applyCheckedIds returns early on empty
        // items; otherwise any refresh depends on applyCheckedIds.
        if (EmptyUtils.isEmpty(items)) {
            notifyDataSetChanged();
        }
        applyCheckedIds(checkedIds, notify);
    }

    public void setShowHidden(boolean showHidden) {
        if (this.showHidden == showHidden) {
            return;
        }
        this.showHidden = showHidden;
        rebuildVisible();
        notifyDataSetChanged();
    }

    public void applyCheckedIds(ArrayList<String> ids, boolean notify) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }

        boolean changed;
        // Empty or null ids unchecks every shown item; otherwise each shown item is checked
        // exactly when its id is in ids.
        if (EmptyUtils.isEmpty(ids)) {
            changed = false;
            for (Categories c : items) {
                if (c.checked) {
                    c.checked = false;
                    changed = true;
                }
            }
        } else {
            changed = false;
            // Example: ids [b], items a (checked) and b (unchecked) become a false and b true,
            // with changed true.
            for (Categories c : items) {
                boolean checked = ids.contains(c.id);
                if (c.checked != checked) {
                    c.checked = checked;
                    changed = true;
                }
            }
        }

        // A full refresh happens when the caller asks for one or when any flag changed.
        if (notify || changed) {
            notifyDataSetChanged();
        }
    }
}
