/*
 * Adds the INTEGER column isFavorite to the Categories table when the schema is upgraded through
 * DBFlow.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.Categories;

public class CategoriesFavoriteMigration extends AlterTableMigration<Categories> {

    public CategoriesFavoriteMigration(Class<Categories> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Rows already stored read NULL here, as no default value is given.
        addColumn(SQLiteType.INTEGER, "isFavorite");
    }
}
