/*
 * Maps CustomTag objects to and from rows of the CustomTag SQLite table for DBFlow. Static
 * Property objects name the six TEXT columns. The bind methods copy the model's fields into the
 * insert, update and delete statements in a fixed column order, and loadFromCursor copies them
 * back. The id column is both the primary key and the cache key, so save, insert, update and load
 * put the model into the model cache under its id, and delete takes it out. The SQL strings below
 * and the binding order must change together, or values land in the wrong columns.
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

import de.lorletec.core.db.model.CustomTag;

/**
 * DBFlow model adapter for the CustomTag table.
 */
public final class CustomTagAdapter extends ModelAdapter<CustomTag> {
    
    /**
     * Each Property names one column of the table; idProperty also builds the primary-key
     * condition used by exists.
     */
    public static final Property<String> idProperty = new Property<>(CustomTag.class, "id");
    public static final Property<String> refIdProperty = new Property<>(CustomTag.class, "refId");
    public static final Property<String> tagProperty = new Property<>(CustomTag.class, "tag");
    public static final Property<String> tagLowcaseProperty = new Property<>(CustomTag.class, "tag_lowcase");
    public static final Property<String> categoryProperty = new Property<>(CustomTag.class, "category");
    public static final Property<String> subCategoryProperty = new Property<>(CustomTag.class, "sub_category");
    /**
     * Same order as the column list of the insert statement; getAllColumnProperties hands out this
     * shared array.
     */
    public static final IProperty[] allColumnProperties = {idProperty, refIdProperty, tagProperty, tagLowcaseProperty, categoryProperty, subCategoryProperty};
    public CustomTagAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CustomTag> getModelClass() {
        return CustomTag.class;
    }

    @Override
    public final String getTableName() {
        return "`CustomTag`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "tag" and "`tag`" reach the
        // "`tag`" case; any name that is not one of the six columns throws
        // IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":{
                return idProperty;
            }
            case "`refId`":{
                return refIdProperty;
            }
            case "`tag`":{
                return tagProperty;
            }
            case "`tag_lowcase`":{
                return tagLowcaseProperty;
            }
            case "`category`":{
                return categoryProperty;
            }
            case "`sub_category`":{
                return subCategoryProperty;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CustomTag model, int start) {
        // Placeholder n + start takes the n-th column, so with start 0 the id goes to ?1 and
        // sub_category to ?6, matching getCompiledStatementQuery; a non-zero start shifts all six
        // together. A null field is bound as SQL NULL.
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.refId);
        statement.bindStringOrNull(3 + start, model.tag);
        statement.bindStringOrNull(4 + start, model.tag_lowcase);
        statement.bindStringOrNull(5 + start, model.category);
        statement.bindStringOrNull(6 + start, model.sub_category);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CustomTag model) {
        // Positions 1 to 6 fill the SET list of getUpdateStatementQuery and position 7 fills WHERE
        // `id`=?, so the row is found by the model's id; because the same id is also written back,
        // an update never changes the key.
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.refId);
        statement.bindStringOrNull(3, model.tag);
        statement.bindStringOrNull(4, model.tag_lowcase);
        statement.bindStringOrNull(5, model.category);
        statement.bindStringOrNull(6, model.sub_category);
        statement.bindStringOrNull(7, model.id);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CustomTag model) {
        // Keys carry the same backticked column names as the SQL strings.
        values.put("`id`", model.id);
        values.put("`refId`", model.refId);
        values.put("`tag`", model.tag);
        values.put("`tag_lowcase`", model.tag_lowcase);
        values.put("`category`", model.category);
        values.put("`sub_category`", model.sub_category);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CustomTag model) {
        // The only placeholder of getDeleteStatementQuery, so rows are deleted by id alone.
        statement.bindStringOrNull(1, model.id);
    }

    @Override
    public final String[] createCachingColumns() {
        // id is the single cache column, matching the single-key cacheable loaders created below.
        return new String[] {"`id`"};
    }

    @Override
    public final Object getCachingColumnValueFromCursor(FlowCursor cursor) {
        // Reads the key from the current cursor row; it yields the same value as
        // getCachingColumnValueFromModel for the matching model, so a row and its model share one
        // cache entry.
        return cursor.getString(cursor.getColumnIndex("id"));
    }

    @Override
    public final Object getCachingColumnValueFromModel(CustomTag model) {
        return model.id;
    }

    @Override
    public final boolean cachingEnabled() {
        // Turning caching on is what makes the cache upkeep in the save, insert, update, delete
        // and load overrides matter.
        return true;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets the statement run on every database open without failing; only id is
        // a key, the other five columns accept NULL and duplicates.
        return "CREATE TABLE IF NOT EXISTS `CustomTag`(`id` TEXT, `refId` TEXT, `tag` TEXT, `tag_lowcase` TEXT, `category` TEXT, `sub_category` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CustomTag` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CustomTag` SET `id`=?,`refId`=?,`tag`=?,`tag_lowcase`=?,`category`=?,`sub_category`=? WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CustomTag`(`id`,`refId`,`tag`,`tag_lowcase`,`category`,`sub_category`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CustomTag model) {
        // Builds `id` = model.id, the same condition the update and delete SQL use.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.id));
        return clause;
    }

    @Override
    public final boolean exists(CustomTag model, DatabaseWrapper wrapper) {
        // Counts rows matching the model's id; hasData is true when at least one row matches.
        return SQLite.selectCountOf()
                .from(CustomTag.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CustomTag model) {
        // getStringOrDefault falls back to the cursor's default when a column is absent or NULL,
        // so a partial projection still loads the columns it has.
        model.id = cursor.getStringOrDefault("id");
        model.refId = cursor.getStringOrDefault("refId");
        model.tag = cursor.getStringOrDefault("tag");
        model.tag_lowcase = cursor.getStringOrDefault("tag_lowcase");
        model.category = cursor.getStringOrDefault("category");
        model.sub_category = cursor.getStringOrDefault("sub_category");
    }

    @Override
    public final CustomTag newInstance() {
        return new CustomTag();
    }

    @Override
    public final SingleModelLoader createSingleModelLoader() {
        // Single-key cacheable loader looks up the id in the model cache before building a new
        // CustomTag from a row.
        return new SingleKeyCacheableModelLoader<>(getModelClass());
    }

    @Override
    public final ListModelLoader createListModelLoader() {
        // List counterpart of the loader above, keyed by the same id column.
        return new SingleKeyCacheableListModelLoader<>(getModelClass());
    }

    @Override
    protected CacheableListModelSaver<CustomTag> createListModelSaver() {
        // Wraps the single-model saver so bulk saves also keep the model cache in step.
        return new CacheableListModelSaver<CustomTag>(getModelSaver());
    }

    @Override
    public final boolean save(CustomTag model) {
        // The row is written first and the model cached afterwards, whatever the returned result.
        boolean ret = super.save(model);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final boolean save(CustomTag model, DatabaseWrapper wrapper) {
        boolean ret = super.save(model, wrapper);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final long insert(CustomTag model) {
        // Returns the row id from the base insert; the model is cached under its id regardless.
        long ret = super.insert(model);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final long insert(CustomTag model, DatabaseWrapper wrapper) {
        long ret = super.insert(model, wrapper);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final boolean update(CustomTag model) {
        // Caches the model after the update so later loads by id return this instance.
        boolean ret = super.update(model);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final boolean update(CustomTag model, DatabaseWrapper wrapper) {
        boolean ret = super.update(model, wrapper);
        getModelCache().addModel(getCachingId(model), model);
        return ret;
    }

    @Override
    public final boolean delete(CustomTag model) {
        // The cache entry is dropped before the row is deleted, so it is gone even when the delete
        // returns false.
        getModelCache().removeModel(getCachingId(model));
        return super.delete(model);
    }

    @Override
    public final boolean delete(CustomTag model, DatabaseWrapper wrapper) {
        getModelCache().removeModel(getCachingId(model));
        return super.delete(model, wrapper);
    }

    @Override
    public final void load(CustomTag model, DatabaseWrapper wrapper) {
        // The base load refreshes the model's fields from its row; caching afterwards stores the
        // refreshed instance.
        super.load(model, wrapper);
        getModelCache().addModel(getCachingId(model), model);
    }
    
    @Override
    public final Object getCachingId(CustomTag model) {
        // The cache key is model.id itself; a model with a null id is cached under a null key.
        return getCachingColumnValueFromModel(model);
    }
    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

}
