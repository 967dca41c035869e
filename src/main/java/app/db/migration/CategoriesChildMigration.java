/*
 * Extends the Categories table with five columns through a DBFlow ALTER TABLE migration:
 * poi_department and child_ids as TEXT, and countChilds, countChildsCached and is_child as
 * INTEGER. Rows already stored read NULL in each new column.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.Categories;

public class CategoriesChildMigration extends AlterTableMigration<Categories> {

    public CategoriesChildMigration(Class<Categories> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "poi_department");
        addColumn(SQLiteType.TEXT, "child_ids");
        addColumn(SQLiteType.INTEGER, "countChilds");
        addColumn(SQLiteType.INTEGER, "countChildsCached");
        addColumn(SQLiteType.INTEGER, "is_child");
    }
}
