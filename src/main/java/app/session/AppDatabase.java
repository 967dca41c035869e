package app.session;

/**
 * The app's DBFlow database. FlowManager.init opens it by this class (see BaseLorleTecApp);
 * AppDatabase_Database lists its tables, and the generated holder registers it.
 */
public final class AppDatabase {
    public static final String NAME = "AppDatabase";

    /**
     * The schema version of the adapters' creation queries. A database file of a lower version is
     * upgraded by the migrations AppDatabase_Database registers for the versions above it.
     */
    public static final int VERSION = 1;

    private AppDatabase() {
    }
}
