/*
 * Adds one INTEGER column, timeline_fitness_nation, to the FlexConfig table. The column is queued
 * here and created when the base migration step runs.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AppSettingsFitnessNationMigration extends AlterTableMigration<FlexConfig> {

    public AppSettingsFitnessNationMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite fills this column with NULL for rows that already exist, since no default is set.
        addColumn(SQLiteType.INTEGER, "timeline_fitness_nation");
    }
}
