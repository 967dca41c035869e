/*
 * Shows a fixed grid of six tiles (elapsed time, speed, heart rate, resistance, power, distance)
 * whose values are pushed in from outside. Each tile is a CockpitItem held both in the items list
 * and in its own field, with a matching position index, so an update changes the item in place and
 * notifies only that row. Device readings arrive through updateFromDevice, heart rate through the
 * HeartRateSensor callback onHrUpdate, and clock text through setElapsedText. enable and release
 * hand the adapter to SensorDefaults as a sensor.
 */
package de.cyvifen.adapters;

import de.mcshape.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;


import recycler.RecyclerSelector;

import java.util.ArrayList;

import app.livestream.HeartRateSensor;
import app.livestream.SensorDefaults;

import fitness.FieldCollector;
import fitness.FieldType;

import app.ui.EqualityUtils;
import app.ui.TintUtils;

import cockpit.CockpitItem;
import cockpit.ItemType;

public class CoockpitGridAdapter
  extends RecyclerSelector.AdapterBase<CockpitItem, CoockpitGridAdapter.ViewHolder>
  implements HeartRateSensor {
  private CockpitItem heartRateItem;
  private CockpitItem elapsedTimeItem;
  private CockpitItem speedItem;
  private CockpitItem resistanceItem;
  private CockpitItem powerItem;
  private CockpitItem distanceItem;

  /**
   * Each position field must equal its item's index in the list built at the end of the
   * constructor; a mismatch would refresh the wrong tile.
   */
  private int heartRatePos;

  private int speedPos;
  private int resistancePos;
  private int powerPos;
  private int distancePos;
  private int elapsedPos;

  public CoockpitGridAdapter(Context ctx) {
    super(R.layout.item_cockpit);

    Drawable drawableHeart = TintUtils.tintDrawableByRes(R.drawable.ic_heart_rate, ctx, Color.WHITE);
    Drawable drawableSpeedometer = TintUtils.tintDrawableByRes(R.drawable.ic_speed, ctx, Color.WHITE);
    Drawable drawableElapsed = TintUtils.tintDrawableByRes(R.drawable.ic_elapsed_time, ctx, Color.WHITE);
    Drawable drawableResistance = TintUtils.tintDrawableByRes(R.drawable.ic_resistance, ctx, Color.WHITE);
    Drawable drawableDistance = TintUtils.tintDrawableByRes(R.drawable.ic_distance, ctx, Color.WHITE);
    // Bounds are set to the intrinsic size because ViewHolder.bind uses
    // setCompoundDrawablesRelative, which draws drawables at their existing bounds; with empty
    // bounds the icons would not show.
    drawableHeart.setBounds(0, 0, drawableHeart.getIntrinsicWidth(), drawableHeart.getIntrinsicHeight());
    drawableSpeedometer.setBounds(0, 0, drawableSpeedometer.getIntrinsicWidth(), drawableSpeedometer.getIntrinsicHeight());
    drawableElapsed.setBounds(0, 0, drawableElapsed.getIntrinsicWidth(), drawableElapsed.getIntrinsicHeight());
    drawableResistance.setBounds(0, 0, drawableResistance.getIntrinsicWidth(), drawableResistance.getIntrinsicHeight());
    drawableDistance.setBounds(0, 0, drawableDistance.getIntrinsicWidth(), drawableDistance.getIntrinsicHeight());

    heartRateItem = new CockpitItem(ItemType.heart_rate, drawableHeart);
    elapsedTimeItem = new CockpitItem(ItemType.elapsed_time, drawableElapsed);
    speedItem = new CockpitItem(ItemType.current_speed, drawableSpeedometer);
    resistanceItem = new CockpitItem(ItemType.resistance_level, drawableResistance);
    // Power reuses the speedometer drawable, so the speed and power tiles show the same icon.
    powerItem = new CockpitItem(ItemType.current_power, drawableSpeedometer);
    distanceItem = new CockpitItem(ItemType.total_distance, drawableDistance);

    heartRatePos = 2;
    speedPos = 1;
    resistancePos = 3;
    powerPos = 4;
    distancePos = 5;
    elapsedPos = 0;

    // Insertion order defines the positions: elapsed 0, speed 1, heart rate 2, resistance 3, power
    // 4, distance 5.
    items = new ArrayList<>();
    items.add(elapsedTimeItem);
    items.add(speedItem);
    items.add(heartRateItem);
    items.add(resistanceItem);
    items.add(powerItem);
    items.add(distanceItem);
  }

  /**
   * Copies one field value into a tile and rebinds the row only when the float actually differs.
   * Speed staying at 12.5 causes no redraw, while a change from 12.5 to 13.0 refreshes position 1.
   */
  private void updateItem(final FieldCollector fields, final FieldType type, final CockpitItem item, int pos) {
    float nextValue = fields.getValue(type);
    if (nextValue != item.value) {
      item.value = nextValue;
      notifyItemChanged(pos);
    }
  }

  /**
   * Heart rate and elapsed time are not read from the collector; they change only through
   * onHrUpdate and setElapsedText.
   */
  public void updateFromDevice(FieldCollector fields) {
    updateItem(fields, FieldType.current_speed, speedItem, speedPos);
    updateItem(fields, FieldType.resistance_level, resistanceItem, resistancePos);
    updateItem(fields, FieldType.current_power, powerItem, powerPos);
    updateItem(fields, FieldType.total_distance, distanceItem, distancePos);
  }

  public void setElapsedText(String txt) {
    // Skips the rebind when the new text equals the current one.
    if (EqualityUtils.stringsEqual(elapsedTimeItem.text, txt)) return;
    elapsedTimeItem.text = txt;
    notifyItemChanged(elapsedPos);
  }

  @Override
  public void enable() {
    SensorDefaults.onSensorStart(this);
  }

  @Override
  public int getType() {
    return SensorDefaults.getDefaultType(this);
  }

  @Override
  public boolean isEnabled() {
    return SensorDefaults.isDefaultEnabled(this);
  }

  /**
   * Follows the same change-only rule as updateItem, with extra checks on the heart-rate position
   * and item before rebinding.
   */
  @Override
  public void onHrUpdate(float hr) {
    if (heartRatePos >= 0 && heartRateItem != null && heartRateItem.value != hr) {
      heartRateItem.value = hr;
      notifyItemChanged(heartRatePos);
    }
  }

  @Override
  public void release() {
    SensorDefaults.onSensorStop(this);
  }

  /**
   * Holds a single label; bind sets its text from CockpitItem.getLabel and draws the item's icon
   * above it.
   */
  public static class ViewHolder extends RecyclerSelector.BaseItemHolder<CockpitItem> {
    private TextView label;

    @Keep
    public ViewHolder(View itemView) {
      super(itemView);
      this.label = itemView.findViewById(R.id.label);
    }

    @Override
    public void bind(CockpitItem item) {
      label.setText(item.getLabel());
      label.setCompoundDrawablesRelative(null, item.icon, null, null);
    }
  }
}
