/*
 * Maps UserProfileBlocked objects to a two-column SQLite table through the DBFlow ModelAdapter.
 * The model's blockedUserId is stored in the column named id, which is the primary key, while
 * parentId is an ordinary column. Every key-based statement (update, delete, exists) therefore
 * matches on the blocked user's id alone.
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

public final class UserProfileBlockedAdapter extends ModelAdapter<UserProfileBlocked> {
    /**
     * Plain text and not part of the key, so two models with the same blockedUserId but different
     * parentId values target the same row.
     */
    public static final Property<String> parentIdColumn = new Property<String>(UserProfileBlocked.class, "parentId");
    /**
     * Column id holds the model's blockedUserId field, not a field named id.
     */
    public static final Property<String> idColumn = new Property<String>(UserProfileBlocked.class, "id");
    public static final IProperty[] allColumns = {parentIdColumn, idColumn};

    public UserProfileBlockedAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<UserProfileBlocked> getModelClass() {
        return UserProfileBlocked.class;
    }

    /**
     * Index order follows the INSERT string: parentId first, then blockedUserId into id.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, UserProfileBlocked userProfileBlocked, int position) {
        databaseStatement.bindStringOrNull(position + 1, userProfileBlocked.parentId);
        databaseStatement.bindStringOrNull(position + 2, userProfileBlocked.blockedUserId);
    }

    /**
     * Indices 1 and 2 fill the SET list and index 3 fills WHERE id. The blocked id is bound to
     * both, so the statement matches the row keyed by the model's current blockedUserId.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, UserProfileBlocked userProfileBlocked) {
        databaseStatement.bindStringOrNull(1, userProfileBlocked.parentId);
        databaseStatement.bindStringOrNull(2, userProfileBlocked.blockedUserId);
        databaseStatement.bindStringOrNull(3, userProfileBlocked.blockedUserId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, UserProfileBlocked userProfileBlocked) {
        databaseStatement.bindStringOrNull(1, userProfileBlocked.blockedUserId);
    }

    @Override
    public final boolean exists(UserProfileBlocked userProfileBlocked, DatabaseWrapper databaseWrapper) {
        return SQLite.selectCountOf().from(UserProfileBlocked.class).where(getPrimaryConditionClause(userProfileBlocked)).hasData(databaseWrapper);
    }

    /**
     * The key condition compares column id with blockedUserId; parentId plays no part in it.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(UserProfileBlocked userProfileBlocked) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idColumn.eq(userProfileBlocked.blockedUserId));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    /**
     * Reads by column name; a missing or NULL column yields null for either field.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, UserProfileBlocked userProfileBlocked) {
        userProfileBlocked.parentId = flowCursor.getStringOrDefault("parentId");
        userProfileBlocked.blockedUserId = flowCursor.getStringOrDefault("id");
    }

    @Override
    public final UserProfileBlocked newInstance() {
        return new UserProfileBlocked();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, UserProfileBlocked userProfileBlocked) {
        contentValues.put("`parentId`", userProfileBlocked.parentId);
        contentValues.put("`id`", userProfileBlocked.blockedUserId);
    }

    /**
     * Accepts bare or backtick-quoted names. Anything other than id or parentId, compared
     * case-sensitively, falls through to the exception.
     */
    @Override
    public final Property getProperty(String str) {
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        switch (quoteIfNeeded) {
            case "`id`":
                return idColumn;
            case "`parentId`":
                return parentIdColumn;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final String getTableName() {
        return "`UserProfileBlocked`";
    }

    /**
     * With the key on id only, a second insert for the same blocked user id conflicts with the
     * existing row, whatever its parentId.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `UserProfileBlocked`(`parentId` TEXT, `id` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserProfileBlocked`(`parentId`,`id`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserProfileBlocked` SET `parentId`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserProfileBlocked` WHERE `id`=?";
    }
}
