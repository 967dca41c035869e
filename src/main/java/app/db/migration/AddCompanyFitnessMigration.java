/*
 * Adds two columns to the ProjectData table through DBFlow's ALTER TABLE migration: the INTEGER
 * column "enableCompanyFitness" and the TEXT column "companyFitnessContentType".
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class AddCompanyFitnessMigration  extends AlterTableMigration<ProjectData> {

    public AddCompanyFitnessMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Both columns start as NULL in rows that are already stored.
        addColumn(SQLiteType.INTEGER, "enableCompanyFitness");
        addColumn(SQLiteType.TEXT, "companyFitnessContentType");
    }
}
