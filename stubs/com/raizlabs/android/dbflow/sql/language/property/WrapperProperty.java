// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a column whose field type (V, e.g. an enum) differs from the stored type (T, e.g. its name).
package com.raizlabs.android.dbflow.sql.language.property;

public class WrapperProperty<T, V> extends Property<V> {

    public WrapperProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
