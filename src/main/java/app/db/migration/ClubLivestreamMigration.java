/*
 * Adds two INTEGER columns, gymLivestreamsEnabled and fnLivestreamsEnabled, to the UserProfile2
 * table.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubLivestreamMigration extends AlterTableMigration<UserProfile2> {

    public ClubLivestreamMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Each addColumn call becomes its own ALTER TABLE statement, run in this order.
        addColumn(SQLiteType.INTEGER, "gymLivestreamsEnabled");
        addColumn(SQLiteType.INTEGER, "fnLivestreamsEnabled");
    }
}
