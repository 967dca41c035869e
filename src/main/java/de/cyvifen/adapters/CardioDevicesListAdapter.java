/*
 * Lists discovered devices for the selection dialog, one row per DeviceConnection, with stable row
 * ids taken from each device's MAC. Callers first try updateRssi to refresh a known row in place,
 * and add a new item only when it returns false, which keeps repeat advertisements from adding
 * duplicate rows.
 */
package de.cyvifen.adapters;

import de.mcshape.R;

import beacon.BeaconDevice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;


import recycler.RecyclerSelector;

import devices.DeviceConnection;

import app.ui.EmptyUtils;

public class CardioDevicesListAdapter
  extends RecyclerSelector.AdapterBase<DeviceConnection, CardioDevicesListAdapter.DeviceListHolder> {
  public CardioDevicesListAdapter() {
    super(R.layout.item_device);
    setHasStableIds(true);
  }

  /**
   * Update the rssi of the device. Returns true if the device is already listed.
   */
  public boolean updateRssi(String mac, int rssi) {
    // A null or empty list means nothing is listed yet, so the caller should add the device.
    if (EmptyUtils.isEmpty(items)) return false;

    for (int i = 0; i < items.size(); i++) {
      BeaconDevice d = items.get(i);
      // The match is by exact MAC string. Only the first match is updated, and only that row is
      // rebound: a device at index 3 gets notifyItemChanged(3).
      if (mac.equals(d.mac)) {
        d.rssi = rssi;
        notifyItemChanged(i);
        return true;
      }
    }
    return false;
  }

  /**
   * Ids come from the MAC hash to go with setHasStableIds(true) in the constructor, so a row keeps
   * its identity when its RSSI changes.
   */
  @Override
  public long getItemId(int position) {
    return items.get(position).mac.hashCode();
  }

  public class DeviceListHolder extends RecyclerSelector.BaseItemHolder<DeviceConnection> {
    private TextView nameView;
    private TextView macView;
    private TextView signalView;

    @Keep
    public DeviceListHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.name_text);
      macView = itemView.findViewById(R.id.mac_text);
      signalView = itemView.findViewById(R.id.signal_text);

      CardioDevicesListAdapter.this.registerHolder(this);
    }

    @Override
    public void bind(DeviceConnection item) {
      nameView.setText(item.name);
      // Hidden details collapse the MAC and signal views with GONE so they take no space. The else
      // branch must restore VISIBLE because holders are recycled.
      if (item.detailsHidden) {
        macView.setVisibility(View.GONE);
        signalView.setVisibility(View.GONE);
      } else {
        macView.setVisibility(View.VISIBLE);
        signalView.setVisibility(View.VISIBLE);
        macView.setText(item.mac);
        signalView.setText("Signal: " + item.rssi);
      }
    }
  }
}
