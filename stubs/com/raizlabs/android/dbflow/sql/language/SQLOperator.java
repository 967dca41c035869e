// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// one condition of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /** Appends this condition's SQL, with a '?' for each value, and adds the values to args. */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
