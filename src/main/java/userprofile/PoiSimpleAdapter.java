/*
 * Maps PoiSimple objects to the three-column `PoiSimple` table for DBFlow: id, title and city, all
 * TEXT and all bound as nullable strings. Inserts, updates and loads pass the columns in one fixed
 * order, and the update and delete statements find the row by id.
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

import de.lorletec.core.db.model.PoiSimple;

/**
 * Adapter between PoiSimple, the short poi of the gym lists, and the `PoiSimple` table; the poi id is the key.
 */
public final class PoiSimpleAdapter extends ModelAdapter<PoiSimple> {
  /**
   * Key column; update, delete and exists match rows on it.
   */
  public static final Property<String> id = new Property<String>(PoiSimple.class, "id");

  public static final Property<String> title = new Property<String>(PoiSimple.class, "title");

  public static final Property<String> city = new Property<String>(PoiSimple.class, "city");

  /**
   * Listed in table column order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, title, city};

  public PoiSimpleAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PoiSimple> getModelClass() {
    return PoiSimple.class;
  }

  @Override
  public final String getTableName() {
    return "`PoiSimple`";
  }

  /**
   * With start 0, id, title and city go to placeholders 1, 2 and 3 of getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PoiSimple model, int start) {
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.title);
    statement.bindStringOrNull(3 + start, model.city);
  }

  /**
   * The same three values keyed by backtick-quoted column name, for inserts through ContentValues.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PoiSimple model) {
    values.put("`id`", model.id);
    values.put("`title`", model.title);
    values.put("`city`", model.city);
  }

  /**
   * Placeholder 4 is the WHERE id, bound to the model's current id after the three SET values.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PoiSimple model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.title);
    statement.bindStringOrNull(3, model.city);
    statement.bindStringOrNull(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PoiSimple model) {
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * A column absent from the cursor or NULL leaves its field null instead of throwing.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, PoiSimple model) {
    model.id = cursor.getStringOrDefault("id");
    model.title = cursor.getStringOrDefault("title");
    model.city = cursor.getStringOrDefault("city");
  }

  /**
   * True when at least one row has the model's id.
   */
  @Override
  public final boolean exists(PoiSimple model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(PoiSimple.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PoiSimple model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final PoiSimple newInstance() {
    return new PoiSimple();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Backticks are added when missing, so "city" and "`city`" both resolve; any name other than id,
   * title and city throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`id`":
        return id;
      case "`title`":
        return title;
      case "`city`":
        return city;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  /**
   * IF NOT EXISTS makes this a no-op once the table exists, so an existing table keeps its old
   * columns.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PoiSimple`(`id` TEXT, `title` TEXT, `city` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PoiSimple`(`id`,`title`,`city`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PoiSimple` SET `id`=?,`title`=?,`city`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PoiSimple` WHERE `id`=?";
  }
}
