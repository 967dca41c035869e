/*
 * Adds one INTEGER column, scaleEnabled, to the UserProfile2 table through DBFlow's alter-table
 * migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubScaleMigration extends AlterTableMigration<UserProfile2> {

    public ClubScaleMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // No default is given, so rows that existed before hold NULL.
        addColumn(SQLiteType.INTEGER, "scaleEnabled");
    }
}
