/*
 * Adds the INTEGER column hasOpenFees to the UserProfile table through a DBFlow alter-table
 * migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileOpenFeesMigration extends AlterTableMigration<UserProfile> {

    public UserProfileOpenFeesMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // No default is supplied, so existing rows hold NULL.
        addColumn(SQLiteType.INTEGER, "hasOpenFees");
    }
}
