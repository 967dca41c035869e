/*
 * Adds the TEXT column proProject to the UserProfile table through a DBFlow ALTER TABLE migration,
 * and existing rows hold NULL in it.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileProMigration extends AlterTableMigration<UserProfile> {
    public UserProfileProMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "proProject");
    }
}
