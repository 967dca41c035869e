// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// the base of the generated holder, which registers the type converters and the databases.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generated subclass first puts a converter for each converted field type, then builds the
 * database definitions, whose adapters take their converters from here.
 */
public abstract class DatabaseHolder {
    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databasesByClass = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databasesByTable = new HashMap<>();
    private final List<DatabaseDefinition> databaseDefinitions = new ArrayList<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databasesByTable.put(table, databaseDefinition);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databasesByTable.get(table);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databasesByClass.get(databaseClass);
    }

    public void addDatabaseDefinition(DatabaseDefinition databaseDefinition) {
        databasesByClass.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
        databaseDefinitions.add(databaseDefinition);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return databaseDefinitions;
    }
}
