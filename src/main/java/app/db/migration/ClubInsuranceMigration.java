/*
 * Adds four columns to the UserProfile2 table: the TEXT columns insurance, pre_existent and
 * contraindications_bc, and the REAL column waist_circumference.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubInsuranceMigration extends AlterTableMigration<UserProfile2> {

    public ClubInsuranceMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "insurance");
        addColumn(SQLiteType.TEXT, "pre_existent");
        // This is the only REAL column here, so it keeps fractional measurements, while the others
        // are TEXT.
        addColumn(SQLiteType.REAL, "waist_circumference");
        addColumn(SQLiteType.TEXT, "contraindications_bc");
    }
}
