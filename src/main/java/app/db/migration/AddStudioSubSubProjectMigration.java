/*
 * Adds the TEXT column "studioSubSubProject" to the UserProfile2 table through DBFlow's ALTER
 * TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class AddStudioSubSubProjectMigration extends AlterTableMigration<UserProfile2> {

    public AddStudioSubSubProjectMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite rejects the statement if the column already exists.
        addColumn(SQLiteType.TEXT, "studioSubSubProject");
    }
}
