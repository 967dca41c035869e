// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a compiled SQL statement whose values are bound as parameters, on android.database.sqlite.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/**
 * One compiled statement of a {@link DatabaseWrapper}. The generated adapters bind each value at
 * its 1-based position; nothing is spliced into the SQL text.
 */
public class DatabaseStatement {
    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindStringOrNull(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    /** Floating point numbers are bound as REAL, all other numbers as INTEGER, null as NULL. */
    public void bindNumberOrNull(int index, Number value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, value.doubleValue());
        } else {
            statement.bindLong(index, value.longValue());
        }
    }

    /** Binds a value of any of the types a query takes (see {@link DatabaseWrapper#bindValue}). */
    public void bindValue(int index, Object value) {
        DatabaseWrapper.bindValue(statement, index, value);
    }

    /** Returns the new row id, -1 when nothing was inserted; a constraint violation throws. */
    public long executeInsert() {
        return statement.executeInsert();
    }

    /** Returns the number of rows changed. */
    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
