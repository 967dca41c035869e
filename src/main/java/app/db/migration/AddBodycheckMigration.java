/*
 * Adds an INTEGER column, "enableBodycheck", to the ProjectData table with DBFlow's ALTER TABLE
 * migration, and rows that predate it hold NULL there.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class AddBodycheckMigration extends AlterTableMigration<ProjectData> {

    public AddBodycheckMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "enableBodycheck");
    }
}
