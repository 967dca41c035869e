// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// turns a field's value into the value its column stores, and back.
package com.raizlabs.android.dbflow.converter;

/**
 * @param <DataClass>  the type stored in the column
 * @param <ModelClass> the type of the model's field
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
