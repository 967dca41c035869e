/*
 * Maps FavoriteProfile objects to and from the `UserProfileFavorite` table for DBFlow. The model's
 * profileId is stored in the `id` column, which is the table's primary key; parentId goes in a
 * plain `parentId` column. The bind methods fill the `?` placeholders of the SQL strings returned
 * further down, so the bind order in each method must follow the column order in its matching
 * query. Row identity, existence checks and deletes go by `id` alone.
 */
package userprofile;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FavoriteProfileAdapter extends ModelAdapter<FavoriteProfile> {
    /**
     * Column handles used in queries. The Java field profileId corresponds to the column named
     * `id`, not `profileId`.
     */
    public static final Property<String> parentIdProperty = new Property<>(FavoriteProfile.class, "parentId");

    public static final Property<String> idProperty = new Property<>(FavoriteProfile.class, "id");

    /**
     * Creates the adapter for the specified database definition
     *
     * @param databaseDefinition
     */
    public FavoriteProfileAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * The order parentId, id matches the column list of the insert query and of
     * bindToInsertValues.
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{parentIdProperty, idProperty};

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sql, FavoriteProfile model) {
        // Binds position 1, the only placeholder in the delete query `WHERE id=?`.
        sql.bindStringOrNull(1, model.profileId);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sql, FavoriteProfile model, int start) {
        // The start offset lets the caller place these values after other arguments it has already
        // bound. For example, with start 0 parentId goes to position 1 and profileId to position
        // 2, matching `(parentId, id) VALUES (?,?)`.
        sql.bindStringOrNull(start + 1, model.parentId);
        sql.bindStringOrNull(start + 2, model.profileId);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sql, FavoriteProfile model) {
        // The update query has three placeholders: SET parentId, SET id, then WHERE id. The last
        // two both receive the model's current profileId.
        sql.bindStringOrNull(1, model.parentId);
        sql.bindStringOrNull(2, model.profileId);
        sql.bindStringOrNull(3, model.profileId);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, FavoriteProfile model) {
        // The keys are the backquoted column names, the same form the SQL strings use.
        values.put("`parentId`", model.parentId);
        values.put("`id`", model.profileId);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FavoriteProfile model) {
        // Values are read by column name, so the column order of the cursor does not matter.
        model.parentId = cursor.getStringOrDefault("parentId");
        model.profileId = cursor.getStringOrDefault("id");
    }

    @Override
    public final boolean exists(FavoriteProfile model, DatabaseWrapper wrapper) {
        // Counts rows matching the primary-key clause, so this is true when a row with the same
        // `id` exists. The parentId value plays no part.
        return SQLite.selectCountOf()
                .from(FavoriteProfile.class).where(getPrimaryConditionClause(
                        model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FavoriteProfile model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only the primary-key column is matched; parentId is not part of a row's identity.
        clause.and(idProperty.eq(model.profileId));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserProfileFavorite`(`parentId`,`id`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // With `id` as the sole primary key, the table holds at most one row per profile id,
        // whatever its parentId.
        return "CREATE TABLE IF NOT EXISTS `UserProfileFavorite`(`parentId` TEXT, `id` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserProfileFavorite` SET `parentId`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserProfileFavorite` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`UserProfileFavorite`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name is quoted first, so both "id" and "`id`" reach the same case below.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`parentId`": {
                return parentIdProperty;
            }
            case "`id`": {
                return idProperty;
            }
            default: {
                // Any name other than the two columns of this table ends here with an exception.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final Class<FavoriteProfile> getModelClass() {
        return FavoriteProfile.class;
    }

    @Override
    public final FavoriteProfile newInstance() {
        return new FavoriteProfile();
    }
}
