/*
 * Adds the INTEGER column "enableQRCodeCheckIn" to the ProjectData table through DBFlow's ALTER
 * TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class AddQrCodeCheckInMigration  extends AlterTableMigration<ProjectData> {
    public AddQrCodeCheckInMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // No default value is given, so older rows hold NULL.
        addColumn(SQLiteType.INTEGER, "enableQRCodeCheckIn");
    }
}
