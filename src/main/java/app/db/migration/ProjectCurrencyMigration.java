/*
 * Adds five columns to the ProjectData table: the TEXT columns currency, currency_position,
 * price_separator and separator_before_decimal, plus the INTEGER column passport_number_mandatory.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectCurrencyMigration extends AlterTableMigration<ProjectData> {

    public ProjectCurrencyMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "currency");
        addColumn(SQLiteType.TEXT, "currency_position");
        addColumn(SQLiteType.TEXT, "price_separator");
        addColumn(SQLiteType.TEXT, "separator_before_decimal");
        // This is the one INTEGER column here, and the four above store text.
        addColumn(SQLiteType.INTEGER, "passport_number_mandatory");
    }
}
