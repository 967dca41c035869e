/*
 * Converts LanguageModel objects to rows of the `LanguageModel` table and back for DBFlow. The two
 * properties name the columns. The bind methods fill the insert, update and delete statements
 * whose SQL the last methods return, and loadFromCursor fills a model from one row. All of them
 * keep the column order code, name, and code alone is the key.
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

import de.lorletec.core.db.model.LanguageModel;

/**
 * Adapter between LanguageModel and the `LanguageModel` table of the languages the app offers: one row per
 * language code, with its name.
 */
public final class LanguageModelAdapter extends ModelAdapter<LanguageModel> {
  /**
   * code is both the key column and the WHERE column of the update and delete queries.
   */
  public static final Property<String> code = new Property<String>(LanguageModel.class, "code");

  public static final Property<String> name = new Property<String>(LanguageModel.class, "name");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{code, name};

  public LanguageModelAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LanguageModel> getModelClass() {
    return LanguageModel.class;
  }

  @Override
  public final String getTableName() {
    return "`LanguageModel`";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LanguageModel model, int start) {
    // Fills placeholders start+1 and start+2. With start 0, code goes to 1 and name to 2, matching
    // getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.code);
    statement.bindStringOrNull(2 + start, model.name);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LanguageModel model) {
    values.put("`code`", model.code);
    values.put("`name`", model.name);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, LanguageModel model) {
    // Placeholders 1 and 2 fill the SET list, and 3 repeats code for the WHERE clause. Only the
    // row already stored under this code is updated, and a changed code matches no row.
    statement.bindStringOrNull(1, model.code);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.code);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, LanguageModel model) {
    statement.bindStringOrNull(1, model.code);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LanguageModel model) {
    // Reads both columns by name. A NULL column gives null.
    model.code = cursor.getStringOrDefault("code");
    model.name = cursor.getStringOrDefault("name");
  }

  @Override
  public final boolean exists(LanguageModel model, DatabaseWrapper wrapper) {
    // Checks for a row with this code through a count query using the key clause.
    return SQLite.selectCountOf().from(LanguageModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LanguageModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(code.eq(model.code));
    return clause;
  }

  @Override
  public final LanguageModel newInstance() {
    return new LanguageModel();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded makes "name" and "`name`" reach the same case. Any column other than code or
    // name throws.
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`code`":
        return code;
      case "`name`":
        return name;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing table as it is. code is declared the primary key, which the
    // update and delete queries rely on to reach at most one row.
    return "CREATE TABLE IF NOT EXISTS `LanguageModel`(`code` TEXT, `name` TEXT, PRIMARY KEY(`code`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `LanguageModel`(`code`,`name`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `LanguageModel` SET `code`=?,`name`=? WHERE `code`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `LanguageModel` WHERE `code`=?";
  }
}
