package app.beacon;

import de.mcshape.R;

/**
 * The layouts of the heart rate sensor search: the screen and one row of its list.
 */
public final class BeaconLayouts {

    public final static int activity_sensor_search = R.layout.activity_sensor_search;
    public final static int list_item_text_selectable = R.layout.list_item_text_selectable;
}
