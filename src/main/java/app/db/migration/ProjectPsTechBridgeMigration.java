/*
 * Adds the INTEGER column enablePsTechBridge to the ProjectData table during a DBFlow upgrade.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectPsTechBridgeMigration extends AlterTableMigration<ProjectData> {

    public ProjectPsTechBridgeMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // No default is set, so rows saved before hold NULL.
        addColumn(SQLiteType.INTEGER, "enablePsTechBridge");
    }
}
