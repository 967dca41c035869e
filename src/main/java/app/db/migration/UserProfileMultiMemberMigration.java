/*
 * Adds five columns to the UserProfile table: the INTEGER columns is_multimember, multi_limit and
 * isMultimemberOwner, then the TEXT columns membershipId and multi_members.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileMultiMemberMigration extends AlterTableMigration<UserProfile> {

    public UserProfileMultiMemberMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The three INTEGER columns come first, then the two TEXT ones, and old rows read NULL in
        // all five.
        addColumn(SQLiteType.INTEGER, "is_multimember");
        addColumn(SQLiteType.INTEGER, "multi_limit");
        addColumn(SQLiteType.INTEGER, "isMultimemberOwner");
        addColumn(SQLiteType.TEXT, "membershipId");
        addColumn(SQLiteType.TEXT, "multi_members");
    }
}
