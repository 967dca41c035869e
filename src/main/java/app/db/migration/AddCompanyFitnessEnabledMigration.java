/*
 * Adds the INTEGER column "companyFitnessEnabled" to the UserProfile2 table through DBFlow's ALTER
 * TABLE migration, and earlier rows hold NULL in it.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class AddCompanyFitnessEnabledMigration extends AlterTableMigration<UserProfile2> {

    public AddCompanyFitnessEnabledMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "companyFitnessEnabled");
    }
}
