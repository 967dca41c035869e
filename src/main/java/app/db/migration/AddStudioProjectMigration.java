/*
 * Adds the TEXT column "studioProject" to the UserProfile2 table through DBFlow's ALTER TABLE
 * migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class AddStudioProjectMigration extends AlterTableMigration<UserProfile2> {

    public AddStudioProjectMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Profile rows that already exist hold NULL in this column.
        addColumn(SQLiteType.TEXT, "studioProject");
    }
}
