/*
 * Adds a TEXT column livestreamProject and an INTEGER column livestreamProjectType to the
 * UserProfile2 table.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.UserProfile2;

public class ClubLivestreamProjectMigration extends AlterTableMigration<UserProfile2> {

    public ClubLivestreamProjectMigration(Class<UserProfile2> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The two columns differ in type: the project is stored as text and its type as an
        // integer.
        addColumn(SQLiteType.TEXT, "livestreamProject");
        addColumn(SQLiteType.INTEGER, "livestreamProjectType");
    }
}
