/*
 * Adds eight REAL columns to the UserProfileAppearanceData table through DBFlow's ALTER TABLE
 * migration: three fat values and five muscle values, one for each body region.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.UserProfileAppearanceData;

public class AddFatMuscleMetricsMigration extends AlterTableMigration<UserProfileAppearanceData> {

    public AddFatMuscleMetricsMigration(Class<UserProfileAppearanceData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // SQLite adds one column per ALTER statement, so each queued column runs as its own
        // statement.
        addColumn(SQLiteType.REAL, "fat_visceral");
        addColumn(SQLiteType.REAL, "fat_essential");
        addColumn(SQLiteType.REAL, "fat_reserve");

        // The muscle columns cover both arms, both legs and the torso.
        addColumn(SQLiteType.REAL, "left_arm_muscles");
        addColumn(SQLiteType.REAL, "right_arm_muscles");
        addColumn(SQLiteType.REAL, "left_leg_muscles");
        addColumn(SQLiteType.REAL, "right_leg_muscles");
        addColumn(SQLiteType.REAL, "torso_muscles");
    }
}
