// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a column of a model's table, as queries name it.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The quoted column name, as it appears in SQL. */
    String getQuery();

    Class<?> getTable();
}
