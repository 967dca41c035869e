// Stand-in for Google Fit's DataPoint (play-services-fitness, not served here): one measurement
// of a data type with its field values.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

public final class DataPoint {

    private final DataType dataType;
    private final Map<Field, Value> values = new HashMap<>();

    public DataPoint(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public DataPoint setField(Field field, float value) {
        values.put(field, new Value(value, field.getFormat()));
        return this;
    }

    /**
     * A field the point has no value for reads as 0.
     */
    public Value getValue(Field field) {
        Value v = values.get(field);
        return v != null ? v : new Value(0f, field.getFormat());
    }
}
