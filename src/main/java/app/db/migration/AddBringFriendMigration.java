/*
 * Adds the INTEGER column "enable_bring_friend" to the ProjectData table through DBFlow's ALTER
 * TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class AddBringFriendMigration extends AlterTableMigration<ProjectData> {
    public AddBringFriendMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing rows get NULL in this column.
        addColumn(SQLiteType.INTEGER, "enable_bring_friend");
    }
}
