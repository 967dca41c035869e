/*
 * Shows a list of strings as single text rows in a selection dialog. List changes go through an
 * AsyncListDiffer, which computes the difference between the old and new list off the main thread
 * and sends item-level change notifications to this adapter. Every read of items, item count and
 * binding uses the differ's current list. As a result, what the adapter reports is the last list
 * the differ applied, which can lag behind a setItems call while a diff is still running.
 */
package de.lorletec.ui.events.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.List;

public class SelectListDialogAdapter extends RecyclerSelector.AdapterBase<String, SelectListDialogAdapter.SelectListDialogViewHolder> {

    /**
     * Strings are matched by value for both identity and content. Equal strings count as the same
     * row, and an edited string shows up as a removal plus an insertion.
     */
    private static final DiffUtil.ItemCallback<String> diffCallback = new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areItemsTheSame(String oldItem, String newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(String oldItem, String newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * The differ is handed this adapter so that it can post change notifications to it after each
     * diff.
     */
    private final AsyncListDiffer<String> differ = new AsyncListDiffer<>(this, diffCallback);



    public SelectListDialogAdapter() {
        super(R.layout.view_simple_text_item);
    }


    @Override
    public List<String> getItems() {
        return differ.getCurrentList();
    }

    @Override
    public void setItems(List<String> list) {
        // The update is applied asynchronously. Submitting the same list instance again, even
        // after changing its contents, is ignored by AsyncListDiffer.
        differ.submitList(list);
    }

    @Override
    public String getItem(int position) {
        return differ.getCurrentList().get(position);
    }

    @Override
    public void onBindViewHolder(SelectListDialogViewHolder holder, int position) {
        holder.bind(differ.getCurrentList().get(position), position);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    public class SelectListDialogViewHolder extends RecyclerSelector.BaseItemHolder<String> {
        TextView titleView;

        @Keep
        public SelectListDialogViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            itemView.setOnClickListener(createClickListener(this));
        }

        @Override
        public void bind(String title) {
            titleView.setText(title);
        }
    }
}
