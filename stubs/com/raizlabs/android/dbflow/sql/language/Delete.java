// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// DELETE statements, and clearing whole tables.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table, false, false);
    }

    /** Deletes every row of the table at once, on the calling thread. */
    public static <T> void table(Class<T> table) {
        new Delete().from(table).executeUpdateDelete();
    }

    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            table(table);
        }
    }
}
