/*
 * Adds the TEXT column tag_lowcase to the CustomTag table during a DBFlow schema upgrade.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.CustomTag;

public class CustomTagLowcaseMigration extends AlterTableMigration<CustomTag> {

    public CustomTagLowcaseMigration(Class<CustomTag> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Tags stored before this step read NULL here, since no default is given.
        addColumn(SQLiteType.TEXT, "tag_lowcase");
    }
}
