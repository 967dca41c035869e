/*
 * Shows a list of service titles that the user can switch on and off, and keeps each choice in the
 * item's own selected flag instead of in the adapter. setItems or applySelection set the flags
 * from a list of ids. A tap on a row flips its flag and the title's selected state. getSelectedIds
 * reads the flags back as ids, in the order of the items.
 */
package app.gyms;

import android.view.View;
import android.widget.TextView;

import recycler.RecyclerSelector;
import app.ui.EmptyUtils;

import de.lorletec.core.db.model.ServiceItem;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ServiceFilterAdapter extends RecyclerSelector.AdapterBase<ServiceItem, ServiceFilterAdapter.ServiceViewHolder> {
    /**
     * Row holder whose click flips the selected flag of the item it currently shows.
     */
    public class ServiceViewHolder extends RecyclerSelector.BaseViewHolder {
        TextView title;

        private void toggleSelection(View view) {
            // The position is negative while the row is not bound to an item (for example during
            // removal), so the tap is ignored instead of indexing the list with -1.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            ServiceItem item = items.get(position);
            // XOR with true flips the flag: false becomes true and true becomes false.
            item.selected ^= true;
            title.setSelected(item.selected);
        }

        public ServiceViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            ServiceViewHolder holder = this;
            view.setOnClickListener(view1 -> holder.toggleSelection(view1));
        }
    }

    /**
     * Returns a new list on every call, so callers can keep or change it without touching the
     * adapter; it is empty when there are no items.
     */
    public ArrayList<String> getSelectedIds() {
        if (EmptyUtils.isEmpty(items)) {
            return new ArrayList<>();
        }
        final ArrayList<String> arrayList = new ArrayList<>();
        for (ServiceItem feature : items) {
            if (feature.selected) {
                arrayList.add(feature.id);
            }
        }
        return arrayList;
    }

    public ServiceFilterAdapter() {
        super(R.layout.activity_search_filter_service_item);
    }

    /**
     * The title's selected state mirrors the item flag, so recycled rows always show the flag of
     * the item they are bound to.
     */
    @Override
    public void bindItem(ServiceFilterAdapter.ServiceViewHolder serviceViewHolder, int position, ServiceItem serviceItem) {
        serviceViewHolder.title.setText(serviceItem.title);
        serviceViewHolder.title.setSelected(serviceItem.selected);
    }

    @Override
    public ServiceFilterAdapter.ServiceViewHolder createViewHolder(View view, int type) {
        return new ServiceFilterAdapter.ServiceViewHolder(view);
    }

    /**
     * The given list becomes the adapter's items as is, and selectedIds then sets every flag on
     * it.
     */
    public void setItems(ArrayList<ServiceItem> serviceItems, ArrayList<String> selectedIds, boolean notify) {
        items = serviceItems;
        applySelection(selectedIds, notify);
    }

    public void applySelection(ArrayList<String> selectedIds, boolean notify) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        // An empty or missing id list clears every flag. Otherwise each item is selected exactly
        // when its id is in the list, so items selected earlier but not listed are switched off.
        if (EmptyUtils.isEmpty(selectedIds)) {
            Iterator<ServiceItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                iterator.next().selected = false;
            }
        } else {
            for (ServiceItem feature : items) {
                feature.selected = selectedIds.contains(feature.id);
            }
        }
        // With notify false the flags change but the rows are not redrawn, which suits a call made
        // before the list is attached.
        if (notify) {
            notifyDataSetChanged();
        }
    }
}
