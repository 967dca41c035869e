/*
 * Adds two TEXT columns, "myClassScheduleTitle" and "classBookingTitle", to the FlexConfig table
 * through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AddClassTitlesMigration extends AlterTableMigration<FlexConfig> {

    public AddClassTitlesMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The columns are added in the order they are queued here.
        addColumn(SQLiteType.TEXT, "myClassScheduleTitle");
        addColumn(SQLiteType.TEXT, "classBookingTitle");
    }
}
