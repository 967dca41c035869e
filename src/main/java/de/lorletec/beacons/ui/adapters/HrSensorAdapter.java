/*
 * Holds the sensor rows for SearchHrActivity in a list keyed by MAC address and shows each
 * BleDevice through its toString in a selectable single-text row. Rows change only through
 * addOrUpdateDevice, which notifies just the row it replaced or appended.
 */
package de.lorletec.beacons.ui.adapters;

import bluetooth.BleDevice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.beacon.BeaconIds;
import app.beacon.BeaconLayouts;

import recycler.RecyclerSelector;

import java.util.ArrayList;

import app.ui.EmptyUtils;

public class HrSensorAdapter extends RecyclerSelector.AdapterBase<BleDevice, HrSensorAdapter.ViewHolder> {

    public HrSensorAdapter() {
        super(BeaconLayouts.list_item_text_selectable);
        items = new ArrayList<>();
    }

    /**
     * Replaces the entry with the same MAC address when it changed, otherwise appends the device.
     */
    public void addOrUpdateDevice(BleDevice device) {
        if (!EmptyUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                BleDevice d = items.get(i);
                if (d.mac.equals(device.mac)) {
                    // A repeat with equal content returns without any notification, so a device
                    // that keeps advertising causes no redraw. For example, with items [A, B], a
                    // changed B replaces index 1 and calls notifyItemChanged(1).
                    if (!d.equals(device)) {
                        items.set(i, device);
                        notifyItemChanged(i);
                    }
                    return;
                }
            }
        }

        items.add(device);
        // A new MAC address is appended, so with three items present the new row lands at index 3.
        notifyItemInserted(items.size() - 1);
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<BleDevice> {
        private TextView label;

        @Keep
        public ViewHolder(View v) {
            super(v);
            label = v.findViewById(BeaconIds.text1);
            v.setOnClickListener(HrSensorAdapter.this.createClickListener(this));
        }

        @Override
        public void bind(BleDevice item) {
            label.setText(item.toString());
        }
    }
}
