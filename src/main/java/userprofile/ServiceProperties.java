/*
 * Maps ServiceItem objects to the `ServiceItem` table for DBFlow. Four string columns are bound as
 * nullable text and the selected flag as INTEGER 1 or 0. Rows are matched by id for update, delete
 * and the exists check. The position property names SQLite's implicit rowid, which is not a
 * declared column, so it does not appear in the creation query, the insert and update lists,
 * ALL_COLUMN_PROPERTIES or getProperty.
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

import de.lorletec.core.db.model.ServiceItem;

/**
 * Adapter between ServiceItem, the stored services of the studio, and the `ServiceItem` table; the id is
 * the key. position is the row id, so the items sort in the order they were stored.
 */
public final class ServiceProperties extends ModelAdapter<ServiceItem> {
  public static final Property<String> imageUrl = new Property<String>(ServiceItem.class, "imageUrl");

  public static final Property<String> description = new Property<String>(ServiceItem.class, "description");

  /**
   * Key column, though not the first: it sits at index 3 of the insert and SET lists and at 6 in
   * the update WHERE.
   */
  public static final Property<String> id = new Property<String>(ServiceItem.class, "id");

  public static final Property<String> title = new Property<String>(ServiceItem.class, "title");

  /**
   * Boolean view of an INTEGER column holding 1 or 0.
   */
  public static final Property<Boolean> selected = new Property<Boolean>(ServiceItem.class, "selected");

  /**
   * The row id: the order the items were stored in.
   */
  public static final Property<Long> position = new Property<Long>(ServiceItem.class, "rowid");

  /**
   * Holds the five declared columns only; position is not among them.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{imageUrl, description, id, title, selected};

  public ServiceProperties(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ServiceItem> getModelClass() {
    return ServiceItem.class;
  }

  @Override
  public final String getTableName() {
    return "`ServiceItem`";
  }

  /**
   * With start 0, the values land at placeholders 1 to 5 in the order imageUrl, description, id,
   * title, selected; selected has no null branch and is written as 1 or 0.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ServiceItem model, int start) {
    statement.bindStringOrNull(1 + start, model.imageUrl);
    statement.bindStringOrNull(2 + start, model.description);
    statement.bindStringOrNull(3 + start, model.id);
    statement.bindStringOrNull(4 + start, model.title);
    statement.bindLong(5 + start, model.selected ? 1L : 0L);
  }

  /**
   * ContentValues form of the same five values; selected is put as Integer 1 or 0, the encoding
   * loadFromCursor expects.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ServiceItem model) {
    values.put("`imageUrl`", model.imageUrl);
    values.put("`description`", model.description);
    values.put("`id`", model.id);
    values.put("`title`", model.title);
    values.put("`selected`", model.selected ? 1 : 0);
  }

  /**
   * Five SET values, then the id again at 6 for the WHERE clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ServiceItem model) {
    statement.bindStringOrNull(1, model.imageUrl);
    statement.bindStringOrNull(2, model.description);
    statement.bindStringOrNull(3, model.id);
    statement.bindStringOrNull(4, model.title);
    statement.bindLong(5, model.selected ? 1L : 0L);
    statement.bindStringOrNull(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ServiceItem model) {
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * Reads each column by name; a missing or NULL string column leaves its field null.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ServiceItem model) {
    model.imageUrl = cursor.getStringOrDefault("imageUrl");
    model.description = cursor.getStringOrDefault("description");
    model.id = cursor.getStringOrDefault("id");
    model.title = cursor.getStringOrDefault("title");
    // True only for a stored 1. A 0, any other number such as 2, a NULL or a missing column (read
    // as 0) gives false.
    model.selected = cursor.getIntOrDefault("selected") == 1;
  }

  /**
   * True when the count of rows with the model's id is above zero.
   */
  @Override
  public final boolean exists(ServiceItem model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(ServiceItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ServiceItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final ServiceItem newInstance() {
    return new ServiceItem();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Only the five declared columns resolve, quoted or not; "rowid" throws here, so queries on
   * position use the static field directly.
   */
  @Override
  public final Property getProperty(String columnName) {
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`imageUrl`":
        return imageUrl;
      case "`description`":
        return description;
      case "`id`":
        return id;
      case "`title`":
        return title;
      case "`selected`":
        return selected;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  /**
   * rowid is not declared because SQLite supplies it for ordinary tables like this one; IF NOT
   * EXISTS leaves an existing table unchanged.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ServiceItem`(`imageUrl` TEXT, `description` TEXT, `id` TEXT, `title` TEXT, `selected` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ServiceItem`(`imageUrl`,`description`,`id`,`title`,`selected`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ServiceItem` SET `imageUrl`=?,`description`=?,`id`=?,`title`=?,`selected`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ServiceItem` WHERE `id`=?";
  }
}
