/*
 * Adds two INTEGER columns, "enableGuestpassLocation" and "enableTrialTrainingLocation", to the
 * FlexConfig table through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AddGuestpassLocationMigration extends AlterTableMigration<FlexConfig> {

    public AddGuestpassLocationMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // No default is given, so existing rows hold NULL.
        addColumn(SQLiteType.INTEGER, "enableGuestpassLocation");
        addColumn(SQLiteType.INTEGER, "enableTrialTrainingLocation");
    }
}
