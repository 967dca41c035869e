/*
 * Adds two INTEGER columns, enableMembershipManagement and enablePsTechIntegration, to the
 * ProjectData table.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectMembershipManagementMigration extends AlterTableMigration<ProjectData> {

    public ProjectMembershipManagementMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Each call issues its own ALTER TABLE statement in order, and both columns start as NULL
        // on existing rows.
        addColumn(SQLiteType.INTEGER, "enableMembershipManagement");
        addColumn(SQLiteType.INTEGER, "enablePsTechIntegration");
    }
}
