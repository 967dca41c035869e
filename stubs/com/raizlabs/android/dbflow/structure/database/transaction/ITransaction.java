// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// work that runs inside one database transaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface ITransaction {

    void execute(DatabaseWrapper databaseWrapper);
}
