/*
 * Adds the TEXT column "membership_status" to the UserProfile table through DBFlow's ALTER TABLE
 * migration, which leaves NULL in every existing row.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class AddMembershipStatusMigration extends AlterTableMigration<UserProfile> {

    public AddMembershipStatusMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "membership_status");
    }
}
