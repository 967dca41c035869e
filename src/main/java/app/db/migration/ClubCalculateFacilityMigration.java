/*
 * Adds the INTEGER column calculateFacility to the table behind the UserProfile2 model.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubCalculateFacilityMigration extends AlterTableMigration<UserProfile2> {

    /**
     * The base class uses the model class passed here to find the table it alters.
     */
    public ClubCalculateFacilityMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "calculateFacility");
    }
}
