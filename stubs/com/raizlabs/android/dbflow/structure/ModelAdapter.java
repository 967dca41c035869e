// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// the base of the generated adapters, which describe a model's table and bind its values.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.sql.saveable.ListModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

/**
 * A generated subclass gives the table's SQL (creation, insert, update, delete), binds a model's
 * values to those statements and loads a model from a row. This class runs them: the methods
 * without a DatabaseWrapper write at once to the writable database of the adapter's database.
 */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;
    private ListModelSaver<T> listModelSaver;
    private SingleModelLoader<T> singleModelLoader;
    private ListModelLoader<T> listModelLoader;
    private ModelCache<T, ?> modelCache;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    // The table, as the generated subclass describes it.

    public abstract Class<T> getModelClass();

    /** The table name in backticks. */
    public abstract String getTableName();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getCreationQuery();

    /** INSERT of every column, key included. */
    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    /** The INSERT that saving uses; tables with an auto-increment key leave the key out. */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public void bindToInsertStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    /** Binds the compiled query's values, key included. */
    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract T newInstance();

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public boolean exists(T model) {
        return exists(model, getWritableDatabase());
    }

    // Auto-increment keys: adapters of tables with one override these.

    public Number getAutoIncrementingId(T model) {
        throw new IllegalStateException(getTableName() + " has no auto-increment column");
    }

    public String getAutoIncrementingColumnName() {
        throw new IllegalStateException(getTableName() + " has no auto-increment column");
    }

    /** Writes the id SQLite assigned back to the model; a table without one has nothing to do. */
    public void updateAutoIncrement(T model, Number id) {
    }

    /** Whether the model carries an auto-increment id already (above 0). */
    public boolean hasAutoIncrement(T model) {
        Number id = getAutoIncrementingId(model);
        return id != null && id.longValue() > 0;
    }

    // The model cache: adapters that cache override these.

    public boolean cachingEnabled() {
        return false;
    }

    /** The key columns of the cache; an adapter that doesn't cache has none. */
    public String[] createCachingColumns() {
        return new String[0];
    }

    public Object getCachingColumnValueFromModel(T model) {
        throw new IllegalStateException(getTableName() + " does not cache its models");
    }

    public Object getCachingColumnValueFromCursor(FlowCursor cursor) {
        throw new IllegalStateException(getTableName() + " does not cache its models");
    }

    public Object getCachingId(T model) {
        return getCachingColumnValueFromModel(model);
    }

    public ModelCache<T, ?> createModelCache() {
        return new ModelCache<T, Object>();
    }

    public synchronized ModelCache<T, ?> getModelCache() {
        if (modelCache == null) {
            modelCache = createModelCache();
        }
        return modelCache;
    }

    // Loaders and savers.

    public SingleModelLoader<T> createSingleModelLoader() {
        return new SingleModelLoader<>(getModelClass());
    }

    public ListModelLoader<T> createListModelLoader() {
        return new ListModelLoader<>(getModelClass());
    }

    public synchronized SingleModelLoader<T> getSingleModelLoader() {
        if (singleModelLoader == null) {
            singleModelLoader = createSingleModelLoader();
        }
        return singleModelLoader;
    }

    public synchronized ListModelLoader<T> getListModelLoader() {
        if (listModelLoader == null) {
            listModelLoader = createListModelLoader();
        }
        return listModelLoader;
    }

    public ModelSaver<T> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    protected ListModelSaver<T> createListModelSaver() {
        return new ListModelSaver<>(getModelSaver());
    }

    public synchronized ListModelSaver<T> getListModelSaver() {
        if (listModelSaver == null) {
            listModelSaver = createListModelSaver();
        }
        return listModelSaver;
    }

    // Statements, compiled on the given database; the caller closes them.

    public DatabaseStatement getInsertStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getInsertStatementQuery());
    }

    public DatabaseStatement getCompiledStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getCompiledStatementQuery());
    }

    public DatabaseStatement getUpdateStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getUpdateStatementQuery());
    }

    public DatabaseStatement getDeleteStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getDeleteStatementQuery());
    }

    // Writing and reading one model.

    private DatabaseWrapper getWritableDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean save(T model) {
        return getModelSaver().save(model, getWritableDatabase());
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        return getModelSaver().save(model, wrapper);
    }

    public long insert(T model) {
        return getModelSaver().insert(model, getWritableDatabase());
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        return getModelSaver().insert(model, wrapper);
    }

    public boolean update(T model) {
        return getModelSaver().update(model, getWritableDatabase());
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        return getModelSaver().update(model, wrapper);
    }

    public boolean delete(T model) {
        return getModelSaver().delete(model, getWritableDatabase());
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        return getModelSaver().delete(model, wrapper);
    }

    public void load(T model) {
        load(model, getWritableDatabase());
    }

    /** Reads the model's row, found by its key, back into the model; no row leaves it as is. */
    public void load(T model, DatabaseWrapper wrapper) {
        FlowCursor cursor = SQLite.select().from(getModelClass())
                .where(getPrimaryConditionClause(model)).query(wrapper);
        try {
            if (cursor.moveToFirst()) {
                loadFromCursor(cursor, model);
            }
        } finally {
            cursor.close();
        }
    }

    // Writing collections.

    public void saveAll(Collection<T> models) {
        saveAll(models, getWritableDatabase());
    }

    public void saveAll(Collection<T> models, DatabaseWrapper wrapper) {
        getListModelSaver().saveAll(models, wrapper);
    }

    public void insertAll(Collection<T> models) {
        insertAll(models, getWritableDatabase());
    }

    public void insertAll(Collection<T> models, DatabaseWrapper wrapper) {
        getListModelSaver().insertAll(models, wrapper);
    }

    public void updateAll(Collection<T> models) {
        updateAll(models, getWritableDatabase());
    }

    public void updateAll(Collection<T> models, DatabaseWrapper wrapper) {
        getListModelSaver().updateAll(models, wrapper);
    }

    public void deleteAll(Collection<T> models) {
        deleteAll(models, getWritableDatabase());
    }

    public void deleteAll(Collection<T> models, DatabaseWrapper wrapper) {
        getListModelSaver().deleteAll(models, wrapper);
    }
}
