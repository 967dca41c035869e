/*
 * Maps a ProfileFavoriteRecord to the UserProfileFollower table for DBFlow, with two TEXT columns:
 * parentId, and id, which stores the record's profileId and is the primary key. Insert binds both
 * fields in column order, while update, delete and exists all locate the row by profileId alone.
 * loadFromCursor reverses the mapping, and getProperty resolves column names to the two Property
 * constants.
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

public final class UserProfileFollowerAdapter extends ModelAdapter<ProfileFavoriteRecord> {
  /**
   * Holds the parent's id 
   */
  public static final Property<String> PARENT_ID = new Property<String>(ProfileFavoriteRecord.class, "parentId");

  /**
   * Holds the primary key id 
   */
  public static final Property<String> ID = new Property<String>(ProfileFavoriteRecord.class, "id");

  /**
   * Order parentId then id matches the column order of the creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{PARENT_ID, ID};

  public UserProfileFollowerAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ProfileFavoriteRecord> getModelClass() {
    return ProfileFavoriteRecord.class;
  }

  @Override
  public final String getTableName() {
    return "`UserProfileFollower`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are missing, so "parentId" and "`parentId`" both
    // match the first case; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`parentId`": {
        return PARENT_ID;
      }
      case "`id`": {
        return ID;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ProfileFavoriteRecord model,
      int start) {
    // start shifts the indices so these values can follow earlier parameters; with start 0,
    // parentId fills the first ? and profileId the second of VALUES (?,?).
    statement.bindStringOrNull(1 + start, model.parentId);
    statement.bindStringOrNull(2 + start, model.profileId);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ProfileFavoriteRecord model) {
    contentValues.put("`parentId`", model.parentId);
    contentValues.put("`id`", model.profileId);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ProfileFavoriteRecord model) {
    // Positions 1 and 2 are the SET values and 3 is the WHERE id=? match, so an update rewrites
    // parentId and leaves the row's id unchanged.
    statement.bindStringOrNull(1, model.parentId);
    statement.bindStringOrNull(2, model.profileId);
    statement.bindStringOrNull(3, model.profileId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      ProfileFavoriteRecord model) {
    // The delete query has one parameter, the id in its WHERE clause.
    statement.bindStringOrNull(1, model.profileId);
  }

  @Override
  public final boolean exists(ProfileFavoriteRecord model, DatabaseWrapper wrapper) {
    // Counts rows matching the clause from getPrimaryConditionClause, so it reports whether a row
    // with this profileId is stored, whatever its parentId.
    return SQLite.selectCountOf()
    .from(ProfileFavoriteRecord.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ProfileFavoriteRecord model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only the id column takes part, which matches the table's single-column primary key.
    clause.and(ID.eq(model.profileId));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // With id as the primary key, a plain insert of a profileId that is already stored breaks the
    // key constraint, even when parentId differs.
    return "CREATE TABLE IF NOT EXISTS `UserProfileFollower`(`parentId` TEXT, `id` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ProfileFavoriteRecord model) {
    model.parentId = cursor.getStringOrDefault("parentId");
    // The id column loads into profileId, the reverse of the insert and update bindings.
    model.profileId = cursor.getStringOrDefault("id");
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserProfileFollower` SET `parentId`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserProfileFollower`(`parentId`,`id`) VALUES (?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserProfileFollower` WHERE `id`=?";
  }

  @Override
  public final ProfileFavoriteRecord newInstance() {
    // Gives an empty record that loadFromCursor then fills from a row.
    return new ProfileFavoriteRecord();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
}
