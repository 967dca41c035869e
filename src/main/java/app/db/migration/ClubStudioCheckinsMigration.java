/*
 * Adds three columns to the UserProfile2 table: a REAL column healthPoints and the INTEGER columns
 * studioCheckins and studioCheckinsMax.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubStudioCheckinsMigration extends AlterTableMigration<UserProfile2> {

    public ClubStudioCheckinsMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // healthPoints is REAL, so it can hold fractional values, while the two counts below are
        // INTEGER.
        addColumn(SQLiteType.REAL, "healthPoints");
        addColumn(SQLiteType.INTEGER, "studioCheckins");
        addColumn(SQLiteType.INTEGER, "studioCheckinsMax");
    }
}
