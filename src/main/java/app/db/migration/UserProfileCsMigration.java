/*
 * Adds the INTEGER column hasCS to the UserProfile table as one ALTER TABLE step.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileCsMigration extends AlterTableMigration<UserProfile> {

    public UserProfileCsMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing rows get NULL because no default value is given.
        addColumn(SQLiteType.INTEGER, "hasCS");
    }
}
