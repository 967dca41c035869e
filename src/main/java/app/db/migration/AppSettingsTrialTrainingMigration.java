/*
 * Adds two INTEGER columns to the FlexConfig table, enableTrialTraining and enableBringFriend,
 * during a DBFlow upgrade.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AppSettingsTrialTrainingMigration extends AlterTableMigration<FlexConfig> {

    public AppSettingsTrialTrainingMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // These are two separate ALTER statements, and old rows get NULL in both.
        addColumn(SQLiteType.INTEGER, "enableTrialTraining");
        addColumn(SQLiteType.INTEGER, "enableBringFriend");
    }
}
