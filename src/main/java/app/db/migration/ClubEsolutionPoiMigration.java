/*
 * Adds the TEXT column esolutionPoiId to the UserProfile2 table through a DBFlow alter-table
 * migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubEsolutionPoiMigration extends AlterTableMigration<UserProfile2> {

    public ClubEsolutionPoiMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Because the column is TEXT, the id is kept as a string rather than a number.
        addColumn(SQLiteType.TEXT, "esolutionPoiId");
    }
}
