/*
 * Adds the INTEGER column shareDataToGym to the UserProfile table through a DBFlow ALTER TABLE
 * migration. No default is given, so rows already stored read NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileShareDataMigration extends AlterTableMigration<UserProfile> {

    public UserProfileShareDataMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "shareDataToGym");
    }
}
