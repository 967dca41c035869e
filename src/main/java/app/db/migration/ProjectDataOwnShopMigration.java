/*
 * Adds the INTEGER column hasOwnShop to the ProjectData table with a DBFlow ALTER TABLE migration.
 * No default is set, so earlier rows read NULL.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectDataOwnShopMigration extends AlterTableMigration<ProjectData> {
    public ProjectDataOwnShopMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "hasOwnShop");
    }
}
