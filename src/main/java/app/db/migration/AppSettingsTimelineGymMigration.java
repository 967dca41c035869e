/*
 * Adds seven columns to the FlexConfig table: two TEXT custom titles, two INTEGER enabled columns
 * for timelineGym and timelineGymChain, and three INTEGER news columns.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AppSettingsTimelineGymMigration extends AlterTableMigration<FlexConfig> {

    public AppSettingsTimelineGymMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The TEXT columns come first, and SQLite appends each new column in call order.
        addColumn(SQLiteType.TEXT, "timelineGymCustomTitle");
        addColumn(SQLiteType.TEXT, "timelineGymChainCustomTitle");
        addColumn(SQLiteType.INTEGER, "timelineGymEnabled");
        addColumn(SQLiteType.INTEGER, "timelineGymChainEnabled");
        // Each news column, like those above, is NULL for rows saved before this step.
        addColumn(SQLiteType.INTEGER, "newsGym");
        addColumn(SQLiteType.INTEGER, "newsMainProject");
        addColumn(SQLiteType.INTEGER, "newsMasterProject");
    }
}
