/*
 * Adds three INTEGER columns, "mandatoryMemberId", "mandatoryName" and "mandatoryBirthDay", to the
 * FlexConfig table through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AddMandatoryFieldsMigration extends AlterTableMigration<FlexConfig> {

    public AddMandatoryFieldsMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // All three columns are typed INTEGER and start as NULL.
        addColumn(SQLiteType.INTEGER, "mandatoryMemberId");
        addColumn(SQLiteType.INTEGER, "mandatoryName");
        addColumn(SQLiteType.INTEGER, "mandatoryBirthDay");
    }
}
