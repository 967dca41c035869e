/*
 * Adds the INTEGER column "isFnLivestreamsAllowed" to the ProjectData table through DBFlow's ALTER
 * TABLE migration, and existing rows hold NULL in it.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class AddLivestreamsMigration  extends AlterTableMigration<ProjectData> {

    public AddLivestreamsMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "isFnLivestreamsAllowed");
    }
}
