// Stand-in for Google Fit's DataSet (play-services-fitness, not served here): the data points of
// one type within a session.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {

    private final DataType dataType;
    private final List<DataPoint> points;

    public DataSet(DataType dataType, List<DataPoint> points) {
        this.dataType = dataType;
        this.points = new ArrayList<>(points);
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<DataPoint> getDataPoints() {
        return points;
    }
}
