/*
 * Adds the INTEGER column enableFnCompanyFitness to the ProjectData table as a DBFlow ALTER TABLE
 * migration. Rows stored before it runs have NULL in that column.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataFnCompanyFitnessMigration extends AlterTableMigration<ProjectData> {
    public ProjectDataFnCompanyFitnessMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableFnCompanyFitness");
    }
}
