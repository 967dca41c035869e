/*
 * Adds one INTEGER column, hide, to the Categories table in a DBFlow schema upgrade.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.Categories;

public class CategoriesHideMigration extends AlterTableMigration<Categories> {

    public CategoriesHideMigration(Class<Categories> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite refuses the statement if a hide column already exists.
        addColumn(SQLiteType.INTEGER, "hide");
    }
}
