/*
 * Adds the TEXT column "memberId" to the UserProfile table through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class AddMemberIdMigration extends AlterTableMigration<UserProfile> {
    public AddMemberIdMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The column is TEXT, so values are kept as strings and not as numbers.
        addColumn(SQLiteType.TEXT, "memberId");
    }
}
