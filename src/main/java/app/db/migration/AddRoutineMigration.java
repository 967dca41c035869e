/*
 * Adds two INTEGER columns, "enableRoutine" and "autoTrackWorkouts", to the ProjectData table
 * through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class AddRoutineMigration extends AlterTableMigration<ProjectData> {

    public AddRoutineMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Both columns start as NULL in rows stored before the migration.
        addColumn(SQLiteType.INTEGER, "enableRoutine");
        addColumn(SQLiteType.INTEGER, "autoTrackWorkouts");
    }
}
