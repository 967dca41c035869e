package app.session;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import userprofile.CountryColumns;
import userprofile.EventCityAdapter;
import userprofile.FavoriteProfileAdapter;
import userprofile.LanguageModelAdapter;
import userprofile.PoiProperties;
import userprofile.UserProfileBlockedAdapter;
import userprofile.UserProfileFollowerAdapter;

/**
 * DBFlow's definition of {@link AppDatabase}: one adapter for each of its tables, in the order the
 * tables are created. An adapter joins this list when its model is in the build.
 */
public final class AppDatabase_Database extends DatabaseDefinition {

    public AppDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new EventCityAdapter(this), holder);
        addModelAdapter(new FavoriteProfileAdapter(this), holder);
        addModelAdapter(new UserProfileBlockedAdapter(this), holder);
        addModelAdapter(new UserProfileFollowerAdapter(this), holder);
        addModelAdapter(new PoiProperties(this), holder);
        addModelAdapter(new CountryColumns(this), holder);
        addModelAdapter(new LanguageModelAdapter(this), holder);
    }

    @Override
    public String getDatabaseName() {
        return AppDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return AppDatabase.VERSION;
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return AppDatabase.class;
    }
}
