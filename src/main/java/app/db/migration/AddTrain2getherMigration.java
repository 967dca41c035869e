/*
 * Adds three TEXT columns, "train2getherDescr", "train2getherSports" and "train2getherPrefs", to
 * the UserProfile2 table through DBFlow's ALTER TABLE migration.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class AddTrain2getherMigration  extends AlterTableMigration<UserProfile2> {

    public AddTrain2getherMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Each call queues one column, and all three start as NULL.
        addColumn(SQLiteType.TEXT, "train2getherDescr");
        addColumn(SQLiteType.TEXT, "train2getherSports");
        addColumn(SQLiteType.TEXT, "train2getherPrefs");
    }
}
