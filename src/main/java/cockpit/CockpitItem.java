package cockpit;

import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * One tile of the cardio cockpit: its kind and icon, and what it shows, either a text (the
 * elapsed time) or the last value read from the device or the heart rate sensor.
 */
public class CockpitItem {

    public final ItemType type;
    public final Drawable icon;
    /** the last value; NaN until one arrives */
    public float value = Float.NaN;
    /** shown instead of the value when set */
    public String text;

    public CockpitItem(ItemType type, Drawable icon) {
        this.type = type;
        this.icon = icon;
    }

    /**
     * The text when set, else the value with its unit ("12.5 km/h", "92 bpm"); "-" without a
     * value.
     */
    public String getLabel() {
        if (text != null) {
            return text;
        }
        if (Float.isNaN(value)) {
            return "-";
        }
        String number = value == Math.rint(value)
                ? String.valueOf((long) value)
                : String.format(Locale.getDefault(), "%.1f", value);
        return type.unit.isEmpty() ? number : number + " " + type.unit;
    }
}
