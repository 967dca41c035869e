/*
 * Adds four INTEGER columns to the UserProfile2 table through DBFlow's ALTER TABLE migration. The
 * names share one prefix and end in Base, Cycle, Gf and Full.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class AddLesMillsFlagsMigration extends AlterTableMigration<UserProfile2> {

    public AddLesMillsFlagsMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Profile rows that already exist read NULL in all four columns.
        addColumn(SQLiteType.INTEGER, "lesMillsBase");
        addColumn(SQLiteType.INTEGER, "lesMillsCycle");
        addColumn(SQLiteType.INTEGER, "lesMillsGf");
        addColumn(SQLiteType.INTEGER, "lesMillsFull");
    }
}
