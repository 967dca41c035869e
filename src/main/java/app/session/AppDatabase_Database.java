/*
 * Describes the app database to DBFlow. The constructor hands every table's model adapter to the
 * holder, and the three overrides report the database name, schema version and marker class. All
 * three are read from AppDatabase, so a change there is the only edit needed here.
 */
package app.session;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import de.lorletec.core.model.vacation.VacationProfile_Table;
import de.lorletec.core.model.vacation.Vacation_Table;
import userprofile.CategoryColumns;
import userprofile.CountryColumns;
import userprofile.CustomAppAdapter;
import userprofile.CustomTagAdapter;
import userprofile.EventCityAdapter;
import userprofile.FavoriteProfileAdapter;
import userprofile.LanguageModelAdapter;
import userprofile.NewsProperties;
import userprofile.PoiProperties;
import userprofile.PoiSimpleAdapter;
import userprofile.ProjectDataAdapter;
import userprofile.ServiceProperties;
import userprofile.UserProfile2Adapter;
import userprofile.UserProfileAdapter;
import userprofile.UserProfileAppearanceDataAdapter;
import userprofile.UserProfileBlockedAdapter;
import userprofile.UserProfileFollowerAdapter;

/**
 * DBFlow's definition of {@link AppDatabase}: one adapter for each of its tables, in the order the
 * tables are created.
 */
public final class AppDatabase_Database extends DatabaseDefinition {

    /**
     * Every adapter is built with this definition; UserProfileAdapter and CustomAppAdapter are
     * also handed the holder itself. Adding a table means adding its adapter to this list.
     */
    public AppDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new EventCityAdapter(this), holder);
        addModelAdapter(new FavoriteProfileAdapter(this), holder);
        addModelAdapter(new UserProfileBlockedAdapter(this), holder);
        addModelAdapter(new UserProfileFollowerAdapter(this), holder);
        addModelAdapter(new PoiProperties(this), holder);
        addModelAdapter(new CountryColumns(this), holder);
        addModelAdapter(new LanguageModelAdapter(this), holder);
        addModelAdapter(new UserProfileAdapter(holder, this), holder);
        addModelAdapter(new UserProfile2Adapter(this), holder);
        addModelAdapter(new UserProfileAppearanceDataAdapter(this), holder);
        addModelAdapter(new ProjectDataAdapter(this), holder);
        addModelAdapter(new CustomAppAdapter(holder, this), holder);
        addModelAdapter(new CategoryColumns(this), holder);
        addModelAdapter(new CustomTagAdapter(this), holder);
        addModelAdapter(new NewsProperties(this), holder);
        addModelAdapter(new PoiSimpleAdapter(this), holder);
        addModelAdapter(new ServiceProperties(this), holder);
        // The two vacation adapters come from the vacation model package, while all the others
        // come from userprofile.
        addModelAdapter(new Vacation_Table(this), holder);
        addModelAdapter(new VacationProfile_Table(this), holder);
    }

    @Override
    public String getDatabaseName() {
        // DBFlow derives the database file name from this value, so renaming it makes the app open
        // a new, empty file and leave the old data behind.
        return AppDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        // Kept in AppDatabase so that the version has a single source.
        return AppDatabase.VERSION;
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        // Links this definition to AppDatabase, the class callers name when they ask DBFlow for
        // this database.
        return AppDatabase.class;
    }
}
