/*
 * Adds two INTEGER columns, hasShopOpenPayments and membershipHasFinished, to the UserProfile
 * table in one DBFlow ALTER TABLE migration. Rows that already exist get NULL in both.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfilePaymentsMigration extends AlterTableMigration<UserProfile> {
    public UserProfilePaymentsMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "hasShopOpenPayments");
        addColumn(SQLiteType.INTEGER, "membershipHasFinished");
    }
}
