/*
 * Adds the TEXT column contactAddress to the UserProfile table during a DBFlow schema upgrade.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileAddressMigration extends AlterTableMigration<UserProfile> {

    /**
     * The UserProfile class passed in tells the base class which table to alter.
     */
    public UserProfileAddressMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "contactAddress");
    }
}
