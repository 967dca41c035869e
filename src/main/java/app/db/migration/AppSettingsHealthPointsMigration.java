/*
 * Adds two columns to the FlexConfig table: an INTEGER column showHealthPoints and a TEXT column
 * shop_from.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AppSettingsHealthPointsMigration extends AlterTableMigration<FlexConfig> {

    public AppSettingsHealthPointsMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The calls run in order, so the INTEGER column is issued first, and existing rows read
        // NULL in both.
        addColumn(SQLiteType.INTEGER, "showHealthPoints");
        addColumn(SQLiteType.TEXT, "shop_from");
    }
}
