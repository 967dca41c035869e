/*
 * Adds a TEXT column studioSubProject and an INTEGER column studioSubAllowShop to the UserProfile2
 * table.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubStudioSubMigration extends AlterTableMigration<UserProfile2> {

    public ClubStudioSubMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Both columns are queued in onPreMigrate so the base class can issue the statements
        // during its migrate step.
        addColumn(SQLiteType.TEXT, "studioSubProject");
        addColumn(SQLiteType.INTEGER, "studioSubAllowShop");
    }
}
