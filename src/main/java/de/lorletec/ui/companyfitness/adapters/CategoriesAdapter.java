/*
 * Backs a single-choice list of categories: each row shows a category title, and tapping an
 * unselected row makes it the only selected category. It then refreshes just the rows whose state
 * changed and reports the tap to the item click listener with the category and its position.
 */
package de.lorletec.ui.companyfitness.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import de.lorletec.core.model.Category;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.List;

import app.ui.EmptyUtils;

public class CategoriesAdapter extends RecyclerSelector.AdapterBase<Category, CategoriesAdapter.ViewHolder> {

    public CategoriesAdapter(List<Category> items) {
        super(R.layout.view_category_item);
        this.items = items;
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<Category> {
        TextView titleView;

        @Keep
        public ViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A negative adapter position means the row is no longer bound to an item, so
                    // the tap is dropped, as it is when the list is empty.
                    if(position < 0 || EmptyUtils.isEmpty(getItems())) {
                        return;
                    }
                    Category category = CategoriesAdapter.this.getItem(position);
                    if(category == null) {
                        return;
                    }
                    // Tapping the category that is already selected changes nothing and does not
                    // notify the listener.
                    if(category.selected) {
                        return;
                    }

                    // Example: with A selected and C tapped at position 2, A is cleared and row 0
                    // refreshed, C is set and row 2 refreshed, and B is left untouched.
                    for(int i = 0; i < items.size(); i++ ) {
                        Category c = items.get(i);
                        if(i == position) {
                            category.selected = true;
                            notifyItemChanged(i);
                        } else if(c.selected) {
                            c.selected = false;
                            notifyItemChanged(i);
                        }
                    }

                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(category, position, v, null);
                    }
                }
            });
        }

        @Override
        public void bind(Category item, int pos) {
            titleView.setText(item.title);
            // The selected view state lets the row's styling follow the category's selection.
            titleView.setSelected(item.selected);
        }
    }
}
