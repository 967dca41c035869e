/*
 * Adds the TEXT column proSubSubTypes to the UserProfile2 table during a DBFlow upgrade.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubProSubSubTypeMigration extends AlterTableMigration<UserProfile2> {

    public ClubProSubSubTypeMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite rejects this statement if the column name is already present.
        addColumn(SQLiteType.TEXT, "proSubSubTypes");
    }
}
