/*
 * Adds four INTEGER columns to the ProjectData table through DBFlow's ALTER TABLE migration. The
 * names share one prefix and end in Base, Gf, Cycle and Full.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class AddLesMillsContentMigration extends AlterTableMigration<ProjectData> {

    public AddLesMillsContentMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Each addColumn call becomes its own ALTER statement, and the statements run in this
        // order.
        addColumn(SQLiteType.INTEGER, "enableLesMillsBaseContent");
        addColumn(SQLiteType.INTEGER, "enableLesMillsGfContent");
        addColumn(SQLiteType.INTEGER, "enableLesMillsCycleContent");
        addColumn(SQLiteType.INTEGER, "enableLesMillsFullContent");
    }
}
