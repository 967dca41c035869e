package de.lorletec.ui.gyms.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.db.model.Categories;
import de.mcshape.R;

import app.ui.EmptyUtils;
import recycler.RecyclerSelector;

import java.util.ArrayList;

/**
 * Shows each category's title and, if the layout has one, its image. The checked flag drives the
 * title's selected state.
 */
public class CategoriesDbAdapter extends RecyclerSelector.AdapterBase<Categories, CategoriesDbAdapter.ViewHolder> {

    private RequestManager imageLoader;

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<Categories> {

        ViewGroup rootView;
        ImageView imageView;
        TextView titleView;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);

            // Layouts with a root view use the base click listener. Without one, a click selects
            // exactly one category.
            if (rootView != null) {
                rootView.setOnClickListener(CategoriesDbAdapter.this.createClickListener(this));
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A holder that is not bound to a position gets a negative value,
                                // and such clicks are ignored.
                                int position = getAdapterPosition();
                                if (position < 0 || EmptyUtils.isEmpty(CategoriesDbAdapter.this.getItems())) {
                                    return;
                                }
                                // get the selected object
                                Categories selected = CategoriesDbAdapter.this.getItem(position);
                                if (selected == null) {
                                    return;
                                }

                                // it is already selected - do nothing, just return
                                if (selected.checked) {
                                    return;
                                }

                                // if it is not selected then go through the data and unselect every other category that is selected
                                for (int i = 0; i < items.size(); i++) {
                                    Categories category = items.get(i);
                                    // we found the one that the user selected
                                    if (i == position) {
                                        // set it to be selected and update the UI
                                        selected.checked = true;
                                        notifyItemChanged(i);
                                    }
                                    // if it is selected then unselect it and update the UI
                                    else if (category.checked) {
                                        category.checked = false;
                                        notifyItemChanged(i);
                                    }
                                }
                                // The listener fires only when the selection changed, because
                                // clicking an already checked item returns early.
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(selected, position, v, null);
                                }
                            }
                        });
            }
        }

        @Override
        public void bind(Categories item, int position) {
            // set the category title
            titleView.setText(item.title);
            titleView.setSelected(item.checked);

            // Layouts without an image view show only the title.
            if (imageView == null) {
                return;
            }

            // load the category image
            if (imageLoader == null) {
                imageLoader = Glide.with(imageView.getContext());
            }
            imageLoader.load(item.imageUrl).into(imageView);
        }
    }

    public CategoriesDbAdapter(ArrayList<Categories> items) {
        super(R.layout.view_category_item);
        // The list is kept by reference, so checked flags are written into the caller's Categories
        // objects.
        this.items = items;
    }

    /**
     * Syncs checked flags to the given ids, and a null or empty list unchecks everything. Only
     * rows whose flag flips are notified. For example, with items a, b, c, b checked and selected
     * [c], b is unchecked and c is checked, giving two notifications.
     */
    public void setCheckedIds(ArrayList<String> selected) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }

        boolean nothingSelected = EmptyUtils.isEmpty(selected);

        for (int i = 0; i < items.size(); i++) {
            Categories c = items.get(i);

            // nothing is selected - make sure that it is unchecked
            if (nothingSelected) {
                if (c.checked) {
                    c.checked = false;
                    notifyItemChanged(i);
                }
                continue;
            }
            // we have an item that is checked
            if (c.checked) {
                // here we verify if the categories id is not part of the selected list
                // then we go ahead and unselect it
                if (!selected.contains(c.id)) {
                    c.checked = false;
                    notifyItemChanged(i);
                }
                continue;
            }
            // we have an item that it isn't checked
            // here we verify if the categories id is part of the selected list
            // then we go ahead and select it
            if (selected.contains(c.id)) {
                c.checked = true;
                notifyItemChanged(i);
            }
        }
    }
}
