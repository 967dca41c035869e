/*
 * Adds eight columns to the UserProfile table: seven TEXT columns for contact and membership
 * details and one INTEGER column, membershipStart.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class UserProfileContactMigration extends AlterTableMigration<UserProfile> {

    public UserProfileContactMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The four contact columns come first, then the membership ones, and SQLite appends the
        // columns in call order.
        addColumn(SQLiteType.TEXT, "contactZip");
        addColumn(SQLiteType.TEXT, "contactPhone");
        addColumn(SQLiteType.TEXT, "contactWhatsapp");
        addColumn(SQLiteType.TEXT, "contactEmail");
        addColumn(SQLiteType.TEXT, "membershipTitle");
        addColumn(SQLiteType.TEXT, "membershipDescr");
        addColumn(SQLiteType.TEXT, "membershipFree");
        // This is the only INTEGER column in the set, and the rest are TEXT.
        addColumn(SQLiteType.INTEGER, "membershipStart");
    }
}
