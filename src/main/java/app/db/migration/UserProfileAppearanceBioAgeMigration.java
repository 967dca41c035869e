/*
 * Adds a REAL column bio_age, which uses SQLite's floating-point storage class, to the
 * UserProfileAppearanceData table through a DBFlow ALTER TABLE migration. Existing rows start with
 * NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfileAppearanceData;

public class UserProfileAppearanceBioAgeMigration extends AlterTableMigration<UserProfileAppearanceData> {
    public UserProfileAppearanceBioAgeMigration(Class<UserProfileAppearanceData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.REAL, "bio_age");
    }
}
