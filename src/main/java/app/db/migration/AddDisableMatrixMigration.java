/*
 * Adds the INTEGER column "disable_matrix_for_bodycheck_results" to the FlexConfig table through
 * DBFlow's ALTER TABLE migration, which leaves NULL in existing rows.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AddDisableMatrixMigration extends AlterTableMigration<FlexConfig> {

    public AddDisableMatrixMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "disable_matrix_for_bodycheck_results");
    }
}
