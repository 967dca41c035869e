package de.lorletec.core.model.bodyscan;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * A body scan of the user as the health API lists it: when it was measured and the measured
 * values, parsed for display by BodyScanParsed.
 */
public class BodyscanIq {

    @SerializedName("measurementDate")
    public Date measurementDate;

    @SerializedName("measurement")
    public BodyscanMeasurement measurement;
}
