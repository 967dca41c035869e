/*
 * Adds the INTEGER column enableLucy to the FlexConfig table during a DBFlow schema upgrade.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AppSettingsLucyMigration extends AlterTableMigration<FlexConfig> {

    public AppSettingsLucyMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // If the table already has this column, SQLite rejects the ALTER statement.
        addColumn(SQLiteType.INTEGER, "enableLucy");
    }
}
