/*
 * Adds the INTEGER column "enable_trial_training" to the ProjectData table through DBFlow's ALTER
 * TABLE migration, and rows already present hold NULL in it.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class AddTrialTrainingMigration extends AlterTableMigration<ProjectData> {

    public AddTrialTrainingMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enable_trial_training");
    }
}
