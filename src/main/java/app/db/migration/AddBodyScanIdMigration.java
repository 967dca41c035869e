/*
 * Adds one nullable TEXT column, "bodyScanId", to the UserProfile2 table through DBFlow's ALTER
 * TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class AddBodyScanIdMigration extends AlterTableMigration<UserProfile2> {
    public AddBodyScanIdMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite rejects a duplicate column name, so the table must not already have this column.
        addColumn(SQLiteType.TEXT, "bodyScanId");
    }
}
