/*
 * Adds one INTEGER column, enableSportrick, to the ProjectData table through an alter-table
 * migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectSportrickMigration extends AlterTableMigration<ProjectData> {

    public ProjectSportrickMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite rejects the statement if the column already exists.
        addColumn(SQLiteType.INTEGER, "enableSportrick");
    }
}
