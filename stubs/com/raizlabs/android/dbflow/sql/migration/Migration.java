// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a change of schema that a database runs when it is opened at a newer version.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    /** Prepares the statements the migration will run. */
    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    /** Lets go of what onPreMigrate prepared. */
    void onPostMigrate();
}
