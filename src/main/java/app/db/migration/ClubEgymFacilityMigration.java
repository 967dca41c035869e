/*
 * Adds one INTEGER column, egymFacility, to the UserProfile2 table during a schema upgrade.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubEgymFacilityMigration extends AlterTableMigration<UserProfile2> {

    public ClubEgymFacilityMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing rows hold NULL in it, since no default is supplied.
        addColumn(SQLiteType.INTEGER, "egymFacility");
    }
}
