/*
 * Adds three INTEGER columns, "fitpointsLevel", "fitpointsFnRank" and "fitpointsGymRank", to the
 * UserProfile2 table through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class AddFitpointsLevelMigration extends AlterTableMigration<UserProfile2> {

    public AddFitpointsLevelMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Rows saved before this migration read NULL in all three columns.
        addColumn(SQLiteType.INTEGER, "fitpointsLevel");
        addColumn(SQLiteType.INTEGER, "fitpointsFnRank");
        addColumn(SQLiteType.INTEGER, "fitpointsGymRank");
    }
}
