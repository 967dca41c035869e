/*
 * Adds the INTEGER column onlineWorkoutEnabled to the UserProfile2 table in a DBFlow schema step.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubOnlineWorkoutMigration extends AlterTableMigration<UserProfile2> {

    public ClubOnlineWorkoutMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing rows get NULL here because no default value is set.
        addColumn(SQLiteType.INTEGER, "onlineWorkoutEnabled");
    }
}
