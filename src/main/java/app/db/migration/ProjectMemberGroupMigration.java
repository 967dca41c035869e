/*
 * Adds the INTEGER column enableMemeberGroup to the ProjectData table in a DBFlow schema step.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectMemberGroupMigration extends AlterTableMigration<ProjectData> {

    public ProjectMemberGroupMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Older rows read NULL in this column after the upgrade.
        addColumn(SQLiteType.INTEGER, "enableMemeberGroup");
    }
}
