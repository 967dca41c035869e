/*
 * Adds the INTEGER column enableEsolution to the ProjectData table as a single ALTER TABLE step.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectEsolutionMigration extends AlterTableMigration<ProjectData> {

    public ProjectEsolutionMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Rows saved earlier hold NULL here, because no default is supplied.
        addColumn(SQLiteType.INTEGER, "enableEsolution");
    }
}
