/*
 * Adds the INTEGER column "hasOwnShopFn" to the ProjectData table through DBFlow's ALTER TABLE
 * migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class AddOwnShopMigration  extends AlterTableMigration<ProjectData> {
    public AddOwnShopMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing rows read NULL in this column.
        addColumn(SQLiteType.INTEGER, "hasOwnShopFn");
    }
}
