/*
 * Adds a TEXT column customButtonServiceUrl and an INTEGER column globalMusicDisabled to the
 * FlexConfig table through a DBFlow ALTER TABLE migration, and existing rows get NULL in both.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class ButtonServiceMusicMigration extends AlterTableMigration<FlexConfig> {
    public ButtonServiceMusicMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "customButtonServiceUrl");
        addColumn(SQLiteType.INTEGER, "globalMusicDisabled");
    }
}
