/*
 * Lets the user pick one scanned device from a list, then shows connection progress in the same
 * dialog. The activity creates it through newInstance, feeds scan results into onDeviceFound and
 * status into showStatus, and learns of a choice through DevicesDialogListener. The public
 * closingByActivity flag decides whether a dismissal is reported back. The activity sets it before
 * closing the dialog itself, while the cancel path clears it so that onDialogDismissed reaches the
 * listener.
 */
package de.cyvifen.ui;

import de.mcshape.R;

import beacon.ScanPacket;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;


import de.cyvifen.adapters.CardioDevicesListAdapter;

import recycler.RecyclerSelector;

import devices.DeviceConnection;

import fitness.ConnectionState;

public class DevicesDialogFragment extends DialogFragment {
  private DevicesDialogListener listener;
  private CardioDevicesListAdapter devicesAdapter;

  private TextView statusText;
  private RecyclerView deviceList;
  private ProgressBar progressBar;

  /**
   * Set to true by the activity before it dismisses the dialog, and read in onDismiss.
   */
  public boolean closingByActivity;
  private RecyclerSelector<DeviceConnection, CardioDevicesListAdapter.DeviceListHolder> listController;

  private void setupList() {
    this.devicesAdapter= new CardioDevicesListAdapter();
    // The adapter and controller exist only after onCreateView, so onDeviceFound drops any earlier
    // scan results.
    this.listController= new RecyclerSelector<>(this.deviceList, this.devicesAdapter);
    this.listController.init();
    this.listController.setOnItemClickListener((device, position, view, holder) -> onDeviceClicked(device, position, view, holder));
  }

  private void onDeviceClicked(DeviceConnection device, int position, View view, RecyclerView.ViewHolder holder) {
    // Selection is only reported; the dialog stays open so showStatus can display connection
    // progress.
    if (listener != null) listener.onDeviceSelected(device);
  }

  private void onCancelClicked(View view) {
    dismissSilently();
  }


  /**
   * Creates the fragment, attaches the listener and shows it at once, so callers receive a dialog
   * that is already being shown.
   */
  public static DevicesDialogFragment newInstance(FragmentManager fragmentManager, DevicesDialogListener listener) {
    DevicesDialogFragment fragment= new DevicesDialogFragment();
    fragment.listener= listener;
    fragment.setArguments(new Bundle());
    fragment.show(fragmentManager, "ftms");
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // No title bar, using the app's dialog theme.
    setStyle(STYLE_NO_TITLE, R.style.dialog_theme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View v= inflater.inflate(R.layout.dialog_devices, container, false);
    this.statusText= v.findViewById(R.id.status_text);
    this.deviceList= v.findViewById(R.id.recycler_view);
    this.progressBar= v.findViewById(R.id.progress_bar);
    v.findViewById(R.id.cancel_button).setOnClickListener(view -> onCancelClicked(view));

    setupList();
    return v;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Only dismissals not flagged by the activity reach the listener, which then disconnects and
    // resets the scan state.
    if (!this.closingByActivity && listener != null) {
      listener.onDialogDismissed();
    }
  }

  /**
   * Clears the flag before dismissing, so the cancel path is reported through onDialogDismissed.
   */
  void dismissSilently() {
    this.closingByActivity= false;
    dismiss();
  }

  public void onDeviceFound(String mac, String name, int rssi, ScanPacket scanPacket, BluetoothDevice device) {
    // Results arriving before onCreateView has built the adapter are ignored.
    if (this.devicesAdapter == null) return;
    // Update rssi of existing device connections
    if (this.devicesAdapter.updateRssi(mac, rssi)) return;

    // Only MACs not yet listed reach this point; create may still return null, and then the result
    // is dropped.
    final DeviceConnection connection= DeviceConnection.create(mac, name, rssi, scanPacket, device);
    if (connection== null) return;

    // The first listed device replaces the progress bar with the list.
    this.progressBar.setVisibility(View.GONE);
    this.deviceList.setVisibility(View.VISIBLE);
    this.devicesAdapter.addItem(connection);
  }

  public void showStatus(DeviceConnection connection, ConnectionState status, Object extra) {
    // The list is hidden for every status, leaving the status text to show progress.
    this.deviceList.setVisibility(View.GONE);
    switch (status) {
      case connecting:
        // An Integer extra is passed as a format argument to the connecting string; any other
        // extra uses the plain string.
        if (extra instanceof Integer) {
          this.statusText.setText(getString(R.string.connecting, extra));
        } else {
          this.statusText.setText(getString(R.string.connecting));
        }
        break;
      case discoveringServices:
        this.statusText.setText(getString(R.string.discovering_services));
        break;
    }
  }

  public interface DevicesDialogListener {
    void onDialogDismissed();
    void onDeviceSelected(DeviceConnection connection);
  }
}
