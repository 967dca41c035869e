/*
 * Adds the INTEGER column bank_data_mandatory to the ProjectData table when the schema upgrades.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectBankDataMigration extends AlterTableMigration<ProjectData> {

    /**
     * The ProjectData class given to the base class decides which table is altered.
     */
    public ProjectBankDataMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "bank_data_mandatory");
    }
}
