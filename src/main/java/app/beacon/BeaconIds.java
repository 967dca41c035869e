package app.beacon;

import de.mcshape.R;

/**
 * The views of the heart rate sensor search: its toolbar, its list and the text of a row.
 */
public final class BeaconIds {

    public final static int outstanding_toolbar = R.id.outstanding_toolbar;
    public final static int sensor_list_rv = R.id.sensor_list_rv;
    public final static int text1 = R.id.text1;
}
