/*
 * Adds ten INTEGER columns to the FlexConfig table, five under the newsHome prefix and the same
 * five suffixes under newsNews.
 */
package app.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import userprofile.FlexConfig;

public class AppSettingsNewsVideoMigration extends AlterTableMigration<FlexConfig> {

    public AppSettingsNewsVideoMigration(Class<FlexConfig> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // The home group is VideoTutorials, CompanyFitness and DepartmentsNews, with FN variants
        // of the first two.
        addColumn(SQLiteType.INTEGER, "newsHomeVideoTutorials");
        addColumn(SQLiteType.INTEGER, "newsHomeVideoTutorialsFN");
        addColumn(SQLiteType.INTEGER, "newsHomeCompanyFitness");
        addColumn(SQLiteType.INTEGER, "newsHomeCompanyFitnessFN");
        addColumn(SQLiteType.INTEGER, "newsHomeDepartmentsNews");

        // The newsNews group repeats the home group's suffixes in the same order, and each column
        // starts as NULL on existing rows.
        addColumn(SQLiteType.INTEGER, "newsNewsVideoTutorials");
        addColumn(SQLiteType.INTEGER, "newsNewsVideoTutorialsFN");
        addColumn(SQLiteType.INTEGER, "newsNewsCompanyFitness");
        addColumn(SQLiteType.INTEGER, "newsNewsCompanyFitnessFN");
        addColumn(SQLiteType.INTEGER, "newsNewsDepartmentsNews");
    }
}
