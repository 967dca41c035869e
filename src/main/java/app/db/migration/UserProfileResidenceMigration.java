/*
 * Adds two TEXT columns, city_residence and salutation, to the UserProfile table during a DBFlow
 * upgrade.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileResidenceMigration extends AlterTableMigration<UserProfile> {

    public UserProfileResidenceMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Each call becomes a separate ALTER TABLE statement, issued in this order.
        addColumn(SQLiteType.TEXT, "city_residence");
        addColumn(SQLiteType.TEXT, "salutation");
    }
}
