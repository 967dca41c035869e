// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a column whose values pass through the adapter's TypeConverter before they are bound.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * @param <T> the type stored in the column
 * @param <V> the type of the model's field
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    /** Looks the converter up when a value is first compared, after the adapter exists. */
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object toDatabaseValue(Object value) {
        if (!convertToDB || value == null) {
            return value;
        }
        return getter.getTypeConverter(getTable()).getDBValue(value);
    }
}
