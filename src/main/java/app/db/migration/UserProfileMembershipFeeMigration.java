/*
 * Adds six columns to the UserProfile table covering membership fee, validity, end and next
 * payment, plus trialTrainingCompleted. All are INTEGER except membershipValidityType.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMembershipFeeMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMembershipFeeMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "membershipFeeCost");
        // This is the only TEXT column in the set.
        addColumn(SQLiteType.TEXT, "membershipValidityType");
        addColumn(SQLiteType.INTEGER, "membershipValidityPeriod");
        addColumn(SQLiteType.INTEGER, "membershipEnd");
        addColumn(SQLiteType.INTEGER, "membershipNextPayment");
        // Existing rows start with NULL in all six columns, since none has a default.
        addColumn(SQLiteType.INTEGER, "trialTrainingCompleted");
    }
}
