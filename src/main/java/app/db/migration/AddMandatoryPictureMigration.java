/*
 * Adds the INTEGER column "mandatoryPicture" to the FlexConfig table through DBFlow's ALTER TABLE
 * migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AddMandatoryPictureMigration extends AlterTableMigration<FlexConfig> {

    public AddMandatoryPictureMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Rows that are already stored get NULL in this column.
        addColumn(SQLiteType.INTEGER, "mandatoryPicture");
    }
}
