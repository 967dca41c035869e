// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// the column types a migration adds columns with.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT
}
