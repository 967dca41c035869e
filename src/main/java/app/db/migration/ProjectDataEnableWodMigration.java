/*
 * Adds the INTEGER column enableWod to the ProjectData table through a DBFlow ALTER TABLE
 * migration. No default is declared, so rows already present read NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataEnableWodMigration extends AlterTableMigration<ProjectData> {
    public ProjectDataEnableWodMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableWod");
    }
}
