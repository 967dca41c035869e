/*
 * Adds seven nullable columns to the UserProfileAppearanceData table through DBFlow's ALTER TABLE
 * migration: one TEXT column for nutrition style and six REAL columns for water, muscle and fat
 * values.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfileAppearanceData;

public class AddBodyCompositionMigration  extends AlterTableMigration<UserProfileAppearanceData> {

    public AddBodyCompositionMigration(Class<UserProfileAppearanceData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Each addColumn only queues a column, and rows stored earlier read NULL in it afterwards.
        addColumn(SQLiteType.TEXT,     "nutrition_style");
        addColumn(SQLiteType.REAL,     "water");
        addColumn(SQLiteType.REAL,     "muscle_mass");
        addColumn(SQLiteType.REAL,     "muscle_distribution");
        addColumn(SQLiteType.REAL,     "fat_mass");
        addColumn(SQLiteType.REAL,     "fat_distribution");
        addColumn(SQLiteType.REAL,     "visceral_fat");
    }
}
