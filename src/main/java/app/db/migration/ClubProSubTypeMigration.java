/*
 * Adds the TEXT column proSubTypes to the UserProfile2 table as one ALTER TABLE step.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubProSubTypeMigration extends AlterTableMigration<UserProfile2> {

    public ClubProSubTypeMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Older rows read NULL in this column after the upgrade.
        addColumn(SQLiteType.TEXT, "proSubTypes");
    }
}
