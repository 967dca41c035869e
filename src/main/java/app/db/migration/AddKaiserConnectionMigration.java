/*
 * Adds one INTEGER column to the ProjectData table through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class AddKaiserConnectionMigration extends AlterTableMigration<ProjectData> {

    public AddKaiserConnectionMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite fails if the table already has a column with this name.
        addColumn(SQLiteType.INTEGER, "enableKaiserConnection");
    }
}
