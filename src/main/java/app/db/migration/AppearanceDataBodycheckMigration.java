/*
 * Adds a TEXT column bodycheckId and a REAL column weight to the table of the
 * UserProfileAppearanceData model.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfileAppearanceData;

public class AppearanceDataBodycheckMigration extends AlterTableMigration<UserProfileAppearanceData> {

    public AppearanceDataBodycheckMigration(Class<UserProfileAppearanceData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "bodycheckId");
        // REAL holds floating point numbers, so a value such as 72.5 keeps its fraction.
        addColumn(SQLiteType.REAL, "weight");
    }
}
