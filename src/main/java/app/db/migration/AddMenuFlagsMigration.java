/*
 * Adds three INTEGER columns, "menuTraining", "menuNutrition" and "menuCompanyFitness", to the
 * FlexConfig table through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AddMenuFlagsMigration extends AlterTableMigration<FlexConfig> {

    public AddMenuFlagsMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Each queued column is applied as its own ALTER statement.
        addColumn(SQLiteType.INTEGER, "menuTraining");
        addColumn(SQLiteType.INTEGER, "menuNutrition");
        addColumn(SQLiteType.INTEGER, "menuCompanyFitness");
    }
}
