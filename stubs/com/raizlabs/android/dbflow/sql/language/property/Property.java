// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a typed column that builds the conditions of queries.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    /** The value the column stores for a value of the field; converted properties override it. */
    protected Object toDatabaseValue(Object value) {
        return value;
    }

    public Operator<T> eq(T value) {
        return Operator.op(getQuery(), "=", toDatabaseValue(value));
    }

    public Operator<T> like(String pattern) {
        return Operator.op(getQuery(), "LIKE", pattern);
    }

    public Operator<T> in(Collection<T> values) {
        List<Object> stored = new ArrayList<>(values.size());
        for (T value : values) {
            stored.add(toDatabaseValue(value));
        }
        return Operator.in(getQuery(), stored);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
