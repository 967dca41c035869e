/*
 * Adds one INTEGER column, enableFitpoint, to the ProjectData table during a DBFlow upgrade.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectFitpointMigration extends AlterTableMigration<ProjectData> {

    public ProjectFitpointMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // If the table already has this column, SQLite rejects the statement.
        addColumn(SQLiteType.INTEGER, "enableFitpoint");
    }
}
