/*
 * Adds one INTEGER column, fnCompanyFitnessEnabled, to the UserProfile2 table through a DBFlow
 * ALTER TABLE migration. No default is given, so existing rows hold NULL there.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class FnCompanyFitnessEnabledMigration extends AlterTableMigration<UserProfile2> {
    public FnCompanyFitnessEnabledMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "fnCompanyFitnessEnabled");
    }
}
