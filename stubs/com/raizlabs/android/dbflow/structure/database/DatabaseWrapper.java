// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// the open database that adapters, queries, migrations and transactions work on.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

/**
 * Wraps one open {@link SQLiteDatabase}. Queries take their values as parameters, bound with
 * their own SQLite type (text, integer, real or NULL).
 */
public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String query) {
        database.execSQL(query);
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }

    /** Runs a query with its values bound in order to the '?' of the SQL. */
    public FlowCursor rawQuery(String query, final Object[] args) {
        Cursor cursor = database.rawQueryWithFactory((db, driver, editTable, sqlQuery) -> {
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    bindValue(sqlQuery, i + 1, args[i]);
                }
            }
            return new SQLiteCursor(driver, editTable, sqlQuery);
        }, query, null, null);
        return FlowCursor.from(cursor);
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    /**
     * Binds one value by its Java type: text, whole numbers and booleans (1 or 0) as INTEGER,
     * floating point as REAL, enums by name, null as NULL; anything else as its text.
     */
    static void bindValue(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Boolean) {
            program.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            program.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            program.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Enum) {
            program.bindString(index, ((Enum<?>) value).name());
        } else {
            program.bindString(index, value.toString());
        }
    }
}
