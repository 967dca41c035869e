/*
 * Maps EventCity objects to and from the EventCity table for DBFlow. The table has a single TEXT
 * column, title, which is at once the primary key and the cache key. The bind methods fill the
 * insert, update and delete statements from the title, and loadFromCursor reads it back. Every
 * save, insert, update and load caches the model under its title and every delete removes it, so
 * two EventCity objects with the same title share one row and one cache entry.
 */
package userprofile;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.sql.saveable.CacheableListModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * DBFlow model adapter for the EventCity table.
 */
public final class EventCityAdapter extends ModelAdapter<EventCity> {
    
    /**
     * The only column; it also builds the primary-key condition used by exists.
     */
    public static final Property<String> titleProperty = new Property<>(EventCity.class, "title");
    public static final IProperty[] allColumnProperties = {titleProperty};
    public EventCityAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<EventCity> getModelClass() {
        return EventCity.class;
    }

    @Override
    public final String getTableName() {
        return "`EventCity`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded makes "title" and "`title`" both match; any other name throws
        // IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`title`":{
                return titleProperty;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EventCity model, int start) {
        // Binds the title at placeholder 1 + start, the single value of getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.title);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EventCity model) {
        // The title fills both SET `title`=? and WHERE `title`=? with the same value, so an update
        // rewrites a row with its own title; changing a city's title takes a delete and an insert
        // instead.
        statement.bindStringOrNull(1, model.title);
        statement.bindStringOrNull(2, model.title);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EventCity model) {
        // Backticked key matches the column name used in the SQL strings.
        values.put("`title`", model.title);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, EventCity model) {
        // Deletes the row whose title equals the model's title.
        statement.bindStringOrNull(1, model.title);
    }

    @Override
    public final String[] createCachingColumns() {
        // Caching is keyed by title, the same column as the primary key.
        return new String[] {"`title`"};
    }

    @Override
    public final Object getCachingColumnValueFromCursor(FlowCursor cursor) {
        // Gives the same key as getCachingColumnValueFromModel, so a row and its model map to one
        // cache entry.
        return cursor.getString(cursor.getColumnIndex("title"));
    }

    @Override
    public final Object getCachingColumnValueFromModel(EventCity model) {
        return model.title;
    }

    @Override
    public final boolean cachingEnabled() {
        return true;
    }

    @Override
    public final String getCreationQuery() {
        // Because title is the primary key, inserting a title that is already stored violates the
        // key.
        return "CREATE TABLE IF NOT EXISTS `EventCity`(`title` TEXT, PRIMARY KEY(`title`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EventCity` WHERE `title`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // SET and WHERE both receive the model's title, as bound in bindToUpdateStatement.
        return "UPDATE `EventCity` SET `title`=? WHERE `title`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `EventCity`(`title`) VALUES (?)";
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EventCity model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Condition `title` = model.title, matching the WHERE clauses of the update and delete
        // SQL.
        clause.and(titleProperty.eq(model.title));
        return clause;
    }

    @Override
    public final boolean exists(EventCity model, DatabaseWrapper wrapper) {
        // True when at least one row has the model's title.
        return SQLite.selectCountOf()
                .from(EventCity.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EventCity model) {
        // getStringOrDefault returns the cursor's default when the column is absent or NULL
        // instead of failing.
        model.title = cursor.getStringOrDefault("title");
    }

    @Override
    public final EventCity newInstance() {
        return new EventCity();
    }

    @Override
    public final SingleModelLoader createSingleModelLoader() {
        // Looks up the title in the model cache before building a new EventCity from a row.
        return new SingleKeyCacheableModelLoader<>(getModelClass());
    }

    @Override
    public final ListModelLoader createListModelLoader() {
        return new SingleKeyCacheableListModelLoader<>(getModelClass());
    }

    @Override
    protected CacheableListModelSaver<EventCity> createListModelSaver() {
        // Wraps the single-model saver so bulk saves also update the cache.
        return new CacheableListModelSaver<EventCity>(getModelSaver());
    }

    @Override
    public final boolean save(EventCity model) {
        // The row is saved before the model is cached; the cache is updated even when the save
        // returns false.
        boolean ret = super.save(model);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final boolean save(EventCity model, DatabaseWrapper wrapper) {
        boolean ret = super.save(model, wrapper);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final long insert(EventCity model) {
        // Returns the base insert's row id; caching follows whatever it returns.
        long ret = super.insert(model);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final long insert(EventCity model, DatabaseWrapper wrapper) {
        long ret = super.insert(model, wrapper);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final boolean update(EventCity model) {
        boolean ret = super.update(model);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final boolean update(EventCity model, DatabaseWrapper wrapper) {
        boolean ret = super.update(model, wrapper);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final boolean delete(EventCity model) {
        // Removes the cache entry first, so a failed delete still leaves the model uncached.
        getModelCache().removeModel(getCachingId(model));
        return super.delete(model);
    }

    @Override
    public final boolean delete(EventCity model, DatabaseWrapper wrapper) {
        getModelCache().removeModel(getCachingId(model));
        return super.delete(model, wrapper);
    }

    @Override
    public final void load(EventCity model, DatabaseWrapper wrapper) {
        // Reloads the title from the database and then caches the refreshed model.
        super.load(model, wrapper);
        getModelCache().addModel(getCachingId(model), model);
    }
    
    @Override
    public final Object getCachingId(EventCity model) {
        // The cache key is the title string, so cities differing only in letter case get separate
        // entries.
        return getCachingColumnValueFromModel(model);
    }
    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

}
