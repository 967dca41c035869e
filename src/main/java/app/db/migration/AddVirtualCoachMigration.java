/*
 * Adds the INTEGER column "virtualCoach" to the UserProfile2 table through DBFlow's ALTER TABLE
 * migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class AddVirtualCoachMigration extends AlterTableMigration<UserProfile2> {

    public AddVirtualCoachMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing rows read NULL in this column.
        addColumn(SQLiteType.INTEGER, "virtualCoach");
    }
}
