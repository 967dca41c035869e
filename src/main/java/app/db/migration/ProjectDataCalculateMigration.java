/*
 * Adds enableCalculate as INTEGER, and trainingCatTitle and nutritionCatTitle as TEXT, to the
 * ProjectData table in one DBFlow ALTER TABLE migration. Rows that already exist receive NULL in
 * all three.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataCalculateMigration extends AlterTableMigration<ProjectData> {
    public ProjectDataCalculateMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableCalculate");
        addColumn(SQLiteType.TEXT, "trainingCatTitle");
        addColumn(SQLiteType.TEXT, "nutritionCatTitle");
    }
}
