/*
 * Targets the UserProfile table with DBFlow's ALTER TABLE migration, but onPreMigrate queues no
 * column, so nothing is added.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileNoOpMigration extends AlterTableMigration<UserProfile> {

    public UserProfileNoOpMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {

    }
}
