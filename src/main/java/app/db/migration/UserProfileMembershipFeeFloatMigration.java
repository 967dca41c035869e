/*
 * Adds the REAL column membershipFeeCostFloat to the UserProfile table during a schema upgrade.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMembershipFeeFloatMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMembershipFeeFloatMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // REAL stores floating point values, unlike the INTEGER membershipFeeCost column added by
        // UserProfileMembershipFeeMigration.
        addColumn(SQLiteType.REAL, "membershipFeeCostFloat");
    }
}
