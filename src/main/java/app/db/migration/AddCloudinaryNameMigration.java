/*
 * Adds one TEXT column to the MediaInfo table through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.MediaInfo;

/**
 * Adding cloudinary name
 */
public class AddCloudinaryNameMigration extends AlterTableMigration<MediaInfo> {

    /**
     * The caller passes the model class whose table is altered.
     */
    public AddCloudinaryNameMigration(Class<MediaInfo> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Rows stored earlier keep NULL in the new column.
        addColumn(SQLiteType.TEXT, "mediaCloudinaryName");
    }
}
