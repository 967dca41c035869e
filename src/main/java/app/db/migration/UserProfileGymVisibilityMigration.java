/*
 * Adds two INTEGER columns, show_profile_in_gym and show_gym_in_profile, to the UserProfile table.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileGymVisibilityMigration extends AlterTableMigration<UserProfile> {

    public UserProfileGymVisibilityMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The two names mirror each other, and each gets its own ALTER statement, run in this
        // order.
        addColumn(SQLiteType.INTEGER, "show_profile_in_gym");
        addColumn(SQLiteType.INTEGER, "show_gym_in_profile");
    }
}
