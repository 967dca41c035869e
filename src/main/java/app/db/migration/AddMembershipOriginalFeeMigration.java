/*
 * Adds the REAL column "membershipOriginalFee" to the UserProfile table through DBFlow's ALTER
 * TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfile;

public class AddMembershipOriginalFeeMigration  extends AlterTableMigration<UserProfile> {

    public AddMembershipOriginalFeeMigration(Class<UserProfile> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // REAL holds floating-point values, and existing rows hold NULL in this column.
        addColumn(SQLiteType.REAL, "membershipOriginalFee");
    }
}
