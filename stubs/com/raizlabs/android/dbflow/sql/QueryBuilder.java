// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// quoting of table and column names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Puts a name in backticks unless it is quoted already: id and `id` both give `id`. */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return name;
        }
        return "`" + name + "`";
    }
}
