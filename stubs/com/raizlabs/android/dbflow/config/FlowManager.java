// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// finds the generated database holder, opens the databases and hands out adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * init loads the holder that the app's DBFlow code generation puts at {@link #GENERATED_HOLDER};
 * it registers every database, its tables and its type converters. init then opens each
 * database that the FlowConfig names, which creates or migrates its tables.
 */
public final class FlowManager {
    public static final String GENERATED_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static FlowConfig config;
    private static final List<DatabaseHolder> holders = new ArrayList<>();

    private FlowManager() {
    }

    /** Calling it again closes the databases opened before and starts anew. */
    public static synchronized void init(FlowConfig flowConfig) {
        for (DatabaseHolder holder : holders) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.destroy();
            }
        }
        holders.clear();
        config = flowConfig;
        holders.add(loadGeneratedHolder());
        for (DatabaseConfig databaseConfig : flowConfig.getDatabaseConfigs()) {
            getDatabase(databaseConfig.getDatabaseClass()).getWritableDatabase();
        }
    }

    private static DatabaseHolder loadGeneratedHolder() {
        try {
            return (DatabaseHolder) Class.forName(GENERATED_HOLDER).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No generated database holder " + GENERATED_HOLDER, e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + GENERATED_HOLDER, e);
        }
    }

    public static synchronized Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return config.getContext();
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabase(databaseClass);
            if (definition != null) {
                return definition;
            }
        }
        throw new IllegalArgumentException("No database " + databaseClass.getName()
                + " is registered; has FlowManager.init been called?");
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabaseForTable(table);
            if (definition != null) {
                return definition;
            }
        }
        throw new IllegalArgumentException("No database holds a table for " + table.getName()
                + "; has FlowManager.init been called?");
    }

    public static DatabaseWrapper getWritableDatabase(Class<?> databaseClass) {
        return getDatabase(databaseClass).getWritableDatabase();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    /** The same adapter, for callers that cast it to the generated adapter class. */
    public static ModelAdapter getInstanceAdapter(Class<?> modelClass) {
        return getModelAdapter(modelClass);
    }

    /** The table's name in backticks. */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
