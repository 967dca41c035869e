/*
 * Adds the TEXT column "tosText" to the FlexConfig table through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AddTosTextMigration extends AlterTableMigration<FlexConfig> {

    public AddTosTextMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Rows stored earlier hold NULL in this column.
        addColumn(SQLiteType.TEXT, "tosText");
    }
}
