/*
 * Adds six INTEGER columns to the FlexConfig table, three prefixed newsHome and three prefixed
 * newsNews. Each column is added in its own ALTER TABLE step.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AppSettingsNewsHomeMigration extends AlterTableMigration<FlexConfig> {

    public AppSettingsNewsHomeMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The three suffixes AppsProject, SubSubProject and Poi repeat under each prefix in the
        // same order, and old rows read NULL in all six.
        addColumn(SQLiteType.INTEGER, "newsHomeAppsProject");
        addColumn(SQLiteType.INTEGER, "newsHomeSubSubProject");
        addColumn(SQLiteType.INTEGER, "newsHomePoi");
        addColumn(SQLiteType.INTEGER, "newsNewsAppsProject");
        addColumn(SQLiteType.INTEGER, "newsNewsSubSubProject");
        addColumn(SQLiteType.INTEGER, "newsNewsPoi");
    }
}
