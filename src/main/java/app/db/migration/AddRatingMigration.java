/*
 * Adds two columns to the UserProfile2 table through DBFlow's ALTER TABLE migration: the REAL
 * column "rating" and the INTEGER column "fitpoints".
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class AddRatingMigration  extends AlterTableMigration<UserProfile2> {
    public AddRatingMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // REAL keeps fractional values, while INTEGER holds whole numbers.
        addColumn(SQLiteType.REAL, "rating");
        addColumn(SQLiteType.INTEGER, "fitpoints");
    }
}
