/*
 * Adds the TEXT columns membershipCurrency and passportNumber and the INTEGER column
 * marketingConsent to the UserProfile table.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfilePassportMigration extends AlterTableMigration<UserProfile> {

    public UserProfilePassportMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "membershipCurrency");
        addColumn(SQLiteType.TEXT, "passportNumber");
        // This is the last and only INTEGER column, the two above are TEXT, and all three start as
        // NULL on old rows.
        addColumn(SQLiteType.INTEGER, "marketingConsent");
    }
}
