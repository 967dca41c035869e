/*
 * Hosts a live training screen with a three-column grid of readings, a speed and power line chart,
 * and menu actions to scan or join a preset room. A LivestreamController, created once in
 * onCreate, reports through the ScanListener methods, and scan results go to a
 * DevicesDialogFragment while it is open. Picking a device connects it. On connect, the dialog
 * closes and a one-second elapsed timer starts on a background executor. Each data change then
 * updates both the grid and the chart.
 */
package de.cyvifen.ui;

import de.mcshape.R;

import beacon.ScanPacket;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;

import de.cyvifen.adapters.CoockpitGridAdapter;
import de.lorletec.beacons.BeaconsManagerImpl;
import de.lorletec.common.views.recyclerView.AutoHeightGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.callback.ThemeProvider;

import cockpit.CockpitItem;

import recycler.GridSpacingDecoration;
import recycler.RecyclerSelector;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import fitness.ConnectionState;
import fitness.FieldCollector;
import fitness.FieldType;

import app.ui.TintUtils;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import app.livestream.LivestreamController;
import app.livestream.ScanListener;
import app.livestream.StreamEvents;

import devices.DeviceConnection;

import dagger.android.AndroidInjection;


public class CardioCoockpitActivity extends AppCompatActivity implements ScanListener, DevicesDialogFragment.DevicesDialogListener {

  private Toolbar toolbar;
  private RecyclerView gridView;
  private LineChart chart;
  private CoockpitGridAdapter gridAdapter;
  private RecyclerSelector<CockpitItem, CoockpitGridAdapter.ViewHolder> gridController;
  private LivestreamController connection;
  private DevicesDialogFragment devicesDialog;
  private Handler uiHandler;

  private DeviceConnection activeDevice;
  private String elapsedText;
  private int tickCount;

  /**
   * Mirrors the scanning or permission state reported by the controller; while it is true, the
   * connect menu item stays hidden.
   */
  private boolean connected;

  /**
   * Package-private so ActivityScannerSetter can assign it; setupBluetooth and connectToPreset
   * dereference it.
   */
  ThemeProvider scanner;

  private MenuItem scanMenuItem;
  private MenuItem connectMenuItem;

  private ScheduledThreadPoolExecutor timerExecutor;
  /**
   * Handle to the running elapsed-time tick task, kept so that a new connection can cancel the old
   * one.
   */
  private ScheduledFuture<?> tickTask;

  /**
   * Disabling the scan item blocks a second scan while one is pending. Any open dialog is closed
   * first, and the callback given to addSensors opens a fresh one.
   */
  private void startScan() {
    this.scanMenuItem.setEnabled(false);
    closeDevicesDialog();
    this.connection.addSensors(() -> {
      showDevicesDialog();
    }, this.gridAdapter);
  }

  /**
   * Requires a room name from the settings. With a null or empty name, the user gets a toast and
   * nothing else changes.
   */
  private void connectToPreset() {
    String roomName = scanner.getSettings().getRoomName();
    if (EmptyUtils.isEmpty(roomName)) {
      Toast.makeText(this, R.string.room_missing, Toast.LENGTH_SHORT).show();
      return;
    }

    // The connect item is hidden before the request so it cannot be pressed twice.
    connectMenuItem.setVisible(false);
    this.connection.addSensors(() -> {
      connectTo(roomName);
    }, gridAdapter);
  }

  private void setupGrid() {
    this.gridAdapter = new CoockpitGridAdapter(this);
    // The three columns here must match the span count given to GridSpacingDecoration below.
    AutoHeightGridLayoutManager stagLM= new AutoHeightGridLayoutManager(this, 3);
    this.gridView.setHasFixedSize(true);
    this.gridView.setNestedScrollingEnabled(false);
    // With no item animator, the frequent notifyItemChanged calls redraw tiles without change
    // animations.
    this.gridView.setItemAnimator(null);
    this.gridController= new RecyclerSelector<>(this.gridView, this.gridAdapter, false, false, stagLM);
    this.gridView.addItemDecoration(new GridSpacingDecoration(3, ViewUtils.dpToPx(getResources(), 2), true, Color.BLACK));
  }

  private void initConnection() {
    // The guard ensures repeated calls create the controller only once.
    if (this.connection != null) return;

    this.connection= BeaconsManagerImpl.create(this, new Intent(this, CardioCoockpitActivity.class), this);
    // Registers the grid adapter as a sensor with no completion callback.
    this.connection.addSensors(null, this.gridAdapter);
  }

  private void closeDevicesDialog() {
    if (this.devicesDialog != null) {
      // Marks the dismissal as driven by the activity, so the dialog's onDismiss does not call
      // back onDialogDismissed, which would disconnect the active device.
      this.devicesDialog.closingByActivity = true;
      this.devicesDialog.dismiss();
      this.devicesDialog = null;
    }
  }

  private void showDevicesDialog() {
    // newInstance shows the dialog immediately. Recording stays on until the dialog is dismissed
    // by the user or a device is selected.
    this.devicesDialog= DevicesDialogFragment.newInstance(getSupportFragmentManager(), this);
    this.connection.setRecording(true);
  }

  private void connectTo(String roomName) {
    this.connection.leaveRoom(roomName);
  }

  private void refreshElapsed() {
    // Runs on the main thread through uiHandler and is skipped once the activity is finishing.
    if (isFinishing()) return;
    gridAdapter.setElapsedText(this.elapsedText);
  }


  /**
   * Runs on the executor thread, so it only computes the text and posts the UI update to the main
   * looper.
   */
  private void tickElapsed() {
    if (isFinishing()) return;
    // Because scheduleTicks sets the count to -1, this pre-increment makes the first tick show a
    // duration of 0, then 1, 2 and so on each second.
    elapsedText = DateTimeUtils.formatDuration(++tickCount);
    uiHandler.post(() -> refreshElapsed());
  }

  /**
   * Returns the screen to its state before connecting: no dialog, no device, and the scan item
   * enabled and shown.
   */
  private void stopConnection() {
    closeDevicesDialog();
    if (this.activeDevice != null) {
      this.activeDevice.disconnect();
      this.activeDevice= null;
    }
    this.scanMenuItem.setEnabled(true);
    this.scanMenuItem.setVisible(true);
  }

  private void setupChart() {
    // no description text
    chart.getDescription().setEnabled(false);

    chart.getLegend().setEnabled(false);

    // enable zooming and scaling
    chart.setDoubleTapToZoomEnabled(true);
    chart.setScaleEnabled(true);
    chart.setHighlightPerDragEnabled(false);
    chart.setHighlightPerTapEnabled(false);

    chart.setMinOffset(0f);

    com.github.mikephil.charting.components.AxisBase leftAxis= chart.getAxisLeft();
    leftAxis.setAxisMinimum(0);
    leftAxis.setGridColor(Color.LTGRAY);

    chart.getAxisRight().setEnabled(false);

    XAxis xAxis = chart.getXAxis();
    xAxis.setGridColor(Color.LTGRAY);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    // Dataset order matters: index 0 is speed and index 1 is power, because addChartEntries writes
    // to them by index.
    List<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> sets = new ArrayList<>();
    List<Entry> speedValues= new ArrayList<>();
    List<Entry> powerValues= new ArrayList<>();
    int colors[]= new int[2];
    // Takes the first two colours of a built-in template, one for each line.
    int[] templateColors = com.github.mikephil.charting.utils.ColorTemplate.VORDIPLOM_COLORS;
    colors[0] = templateColors[0];
    colors[1] = templateColors[1];
    LineDataSet speedSet= new LineDataSet(speedValues, "DataSet 1");
    speedSet.setDrawCircles(false);
    speedSet.setColor(colors[0]);
    speedSet.setCircleColor(colors[0]);
    sets.add(speedSet);

    LineDataSet powerSet= new LineDataSet(powerValues, "DataSet 2");
    powerSet.setDrawCircles(false);
    powerSet.setColor(colors[1]);
    powerSet.setCircleColor(colors[1]);
    sets.add(powerSet);



    LineData data = new LineData(sets);
    chart.setData(data);
  }


  private void scheduleTicks() {
    // Cancelling the previous task keeps a reconnect from running two timers; passing false lets a
    // tick already in progress finish.
    if (tickTask != null) tickTask.cancel(false);
    this.tickCount= -1;
    // An initial delay of 0 fires the first tick at once, then one every 1000 ms.
    tickTask= timerExecutor.scheduleAtFixedRate(() -> tickElapsed(), 0, 1000, TimeUnit.MILLISECONDS);
  }

  private void addChartEntries(FieldCollector fields) {
    LineData lineData= chart.getLineData();
    // The x value is the number of points already in the speed set, so each sample gets the next
    // integer: the first reading lands at 0, the tenth at 9.
    int x= lineData.getDataSetByIndex(0).getEntryCount();
    lineData.addEntry(new Entry(x,fields.getValue(FieldType.current_speed)), 0);
    lineData.addEntry(new Entry(x,fields.getValue(FieldType.current_power)), 1);
    lineData.notifyDataChanged();

    // let the chart know it's data has changed
    chart.notifyDataSetChanged();

    // Scrolls so the left edge sits five samples before the newest point; at x 20 the view starts
    // at 15.
    chart.moveViewTo(x - 5, 0, com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Teardown runs in order: detach the grid sensor, leave any room, stop auto-reconnect, then
    // release the controller. Afterwards the device is disconnected and shutdownNow stops the
    // pending tick task.
    if (connection != null) {
      this.connection.removeSensors(gridAdapter);
      this.connection.leaveRoom(null);
      this.connection.setAutoReconnect(false);
      this.connection.release();
    }
    if (activeDevice != null) {
      activeDevice.disconnect();
      activeDevice= null;
    }
    if (timerExecutor != null) {
      timerExecutor.shutdownNow();
      timerExecutor= null;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate and ahead of setupBluetooth, which dereferences
    // scanner.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_cockpit);

    this.chart= findViewById(R.id.chart);
    this.gridView= findViewById(R.id.recycler_view);

    this.toolbar= findViewById(R.id.toolbar);
    setSupportActionBar(this.toolbar);
    final ActionBar actionBar= getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    uiHandler= new Handler(Looper.getMainLooper());

    // setupBluetooth needs the toolbar found above. setupGrid must come before initConnection,
    // which registers the grid adapter.
    setupBluetooth();
    setupGrid();
    setupChart();

    // A single thread serves the one tick task.
    timerExecutor= new ScheduledThreadPoolExecutor(1);

    initConnection();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.cockpit, menu);

    // These fields stay null until the menu is inflated, and the scan and connect handlers use
    // them directly.
    connectMenuItem = menu.findItem(R.id.action_connect);
    scanMenuItem = menu.findItem(R.id.action_scan);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      finish();
    } else if (itemId == R.id.action_connect) {
      connectToPreset();
    } else if (itemId == R.id.action_scan) {
      startScan();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    TintUtils.tintMenuIcons(menu, R.color.menu_tint, this);
    // Keeps the connect item hidden across menu invalidations while connected.
    if (connected) connectMenuItem.setVisible(false);
    return super.onPrepareOptionsMenu(menu);
  }

  protected void setupBluetooth() {
    // Tint is applied only when the card handler reports ready.
    if (scanner.getCardHandler().isReady()) {
      this.scanner.getCardHandler().applyPrimaryTint(this, this.toolbar);
    }
  }


  //region ScanListener
  @Override
  public void onScanResult(String mac, ScanResult scanResult, BluetoothDevice device, int rssi, byte[] payload, boolean isNewDevice) {
    // Unnamed devices and packets that ScanPacket cannot parse are dropped. Results are forwarded
    // only while the dialog is open.
    String deviceName = device.getName();
    if (EmptyUtils.isEmpty(deviceName)) return;
    ScanPacket scanPacket= ScanPacket.parse(scanResult, payload);
    if (scanPacket == null) return;
    if (devicesDialog != null) {
      devicesDialog.onDeviceFound(mac, deviceName, rssi, scanPacket, device);
    }
  }

  @Override
  public void onScanStop() {
    StreamEvents.notifyStopped(this);
  }

  @Override
  public void setScanning(boolean scanning) {
    // The null check covers calls made before the options menu exists.
    this.connected = scanning;
    if (connected && connectMenuItem != null) connectMenuItem.setVisible(false);
  }

  @Override
  public void onDeviceDiscovered(BluetoothDevice device) {
    StreamEvents.notifyDeviceFound(this, device);
  }

  @Override
  public void onDeviceConnected(String roomName) {
    StreamEvents.notifyWarning(this, roomName);
  }

  @Override
  public void onDeviceLost(String roomName) {
    StreamEvents.notifyError(this, roomName);
  }

  @Override
  public void onTimeout() {
    // A timeout clears the connected flag, which shows the connect item again, then resets the
    // scan state.
    onPermissionChanged(false);
    stopConnection();
  }

  @Override
  public void onPermissionChanged(boolean state) {
    this.connected = state;
    if (!state) connectMenuItem.setVisible(true);
  }
  //endregion

  //region DevicesDialogListener
  @Override
  public void onDialogDismissed() {
    // Reached only for dismissals not started by the activity, such as the cancel button. It drops
    // any device picked in the dialog and stops recording.
    if (this.connection == null) return;

    if (this.activeDevice != null) {
      this.activeDevice.disconnect();
      this.activeDevice= null;
    }
    this.devicesDialog = null;
    this.connection.setRecording(false);
    this.scanMenuItem.setEnabled(true);
    this.scanMenuItem.setVisible(true);
  }

  @Override
  public void onDeviceSelected(DeviceConnection device) {
    if (this.connection == null) return;

    // Recording stops and the scan item is hidden while this device connects; the dialog stays
    // open to show progress.
    this.connection.setRecording(false);
    this.scanMenuItem.setVisible(false);

    this.activeDevice= device;

    this.activeDevice.connect(this, uiHandler, new DeviceConnection.StatusCallback() {
      @Override
      public void onStateChanged(ConnectionState status, Object arg) {
        // Callbacks that arrive after finishing, or without a controller, are ignored.
        if (isFinishing() || connection== null) return;

        switch (status) {
          case connecting:
          case discoveringServices:
            if (devicesDialog != null) {
              devicesDialog.showStatus(activeDevice, status, arg);
            }
            break;
          // On connect, the dialog is closed as activity-driven so activeDevice survives, and the
          // elapsed timer restarts from zero.
          case connected:
            Toast.makeText(CardioCoockpitActivity.this, R.string.connected, Toast.LENGTH_SHORT).show();
            connection.setAutoReconnect(true);
            closeDevicesDialog();

            scheduleTicks();
            break;
          // On disconnect, the scan item is restored so the user can pick a device again.
          case disconnected:
            Toast.makeText(CardioCoockpitActivity.this, R.string.disconnected, Toast.LENGTH_SHORT).show();
            connection.setAutoReconnect(false);
            scanMenuItem.setEnabled(true);
            scanMenuItem.setVisible(true);
            closeDevicesDialog();
            break;
        }
      }

      @Override
      public void onDataChanged() {
        if (isFinishing()) return;
        // Null or empty readings are skipped. Otherwise the same fields update the tiles and
        // append one chart point.
        final FieldCollector fields= activeDevice.readData(6182, 10962);
        if (fields != null && !fields.isEmpty()) {
          gridAdapter.updateFromDevice(fields);
          addChartEntries(fields);
        }
      }
    });
  }
  //endregion
}
