/*
 * Adds twelve columns to the ProjectData table: four TEXT content-type columns followed by eight
 * INTEGER columns whose names begin with enable.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.lorletec.core.db.model.ProjectData;

public class ProjectContentFlagsMigration extends AlterTableMigration<ProjectData> {

    public ProjectContentFlagsMigration(Class<ProjectData> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // These are the content-type columns for class schedule, magazine, exercises and video
        // tutorials, all stored as TEXT.
        addColumn(SQLiteType.TEXT, "classScheduleContentType");
        addColumn(SQLiteType.TEXT, "magazineContentType");
        addColumn(SQLiteType.TEXT, "exercisesContentType");
        addColumn(SQLiteType.TEXT, "videosTutorialsContentType");

        // The enable columns are INTEGER, and each is a separate ALTER TABLE statement, so a name
        // the table already has makes SQLite reject that statement.
        addColumn(SQLiteType.INTEGER, "enableVirtualCoach");
        addColumn(SQLiteType.INTEGER, "enableAppointment");
        addColumn(SQLiteType.INTEGER, "enableBodyScanIQ");
        addColumn(SQLiteType.INTEGER, "enableShowPoiCheckins");
        addColumn(SQLiteType.INTEGER, "enableLuci");
        addColumn(SQLiteType.INTEGER, "enablePhotoStream");
        addColumn(SQLiteType.INTEGER, "enableEsolutionBooking");
        addColumn(SQLiteType.INTEGER, "enableEsolutionAppt");
    }
}
