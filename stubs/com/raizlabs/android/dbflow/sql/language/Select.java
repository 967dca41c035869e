// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// the column list of a SELECT.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final String columns;
    private final boolean count;

    Select(boolean count, IProperty... properties) {
        this.count = count;
        StringBuilder list = new StringBuilder();
        for (IProperty property : properties) {
            list.append(list.length() == 0 ? "" : ",").append(property.getQuery());
        }
        String names = list.length() == 0 ? "*" : list.toString();
        this.columns = count ? "COUNT(" + names + ")" : names;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>("SELECT " + columns, table, true, count);
    }
}
