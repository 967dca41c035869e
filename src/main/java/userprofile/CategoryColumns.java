/*
 * Converts Categories objects to rows of the `Categories` table and back for DBFlow. The static
 * properties name the columns for queries. The bind methods fill the insert, update and delete
 * statements whose SQL the last four methods return, and loadFromCursor rebuilds a model from one
 * result row. The creation query, the insert and update queries, ALL_COLUMN_PROPERTIES and every
 * bind method list the fourteen columns in one fixed order, id through hide, so adding or moving a
 * column means changing all of them together. The type enum travels as its constant name and each
 * boolean as 1 or 0, in both directions.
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

import de.lorletec.core.db.model.Categories;
import types.CategoryType;

/**
 * Adapter between Categories and the `Categories` table; a category is one row per id and type. The
 * type is stored by its constant name; activityType is the sections column (the activity types a category
 * is listed for, matched with like), hidden the hide column (CategoriesHideMigration).
 */
public final class CategoryColumns extends ModelAdapter<Categories> {
  public static final Property<String> id = new Property<String>(Categories.class, "id");

  public static final Property<String> title = new Property<String>(Categories.class, "title");

  public static final Property<String> description = new Property<String>(Categories.class, "description");

  public static final Property<String> child_ids = new Property<String>(Categories.class, "child_ids");

  public static final Property<String> poi_department = new Property<String>(Categories.class, "poi_department");

  public static final Property<String> activityType = new Property<String>(Categories.class, "sections");

  public static final Property<String> imageUrl = new Property<String>(Categories.class, "imageUrl");

  public static final Property<CategoryType> type = new Property<CategoryType>(Categories.class, "type");

  /**
   * The column is named order, which is an SQL keyword. It parses in the queries below only
   * because every column name there is wrapped in backticks.
   */
  public static final Property<Integer> order = new Property<Integer>(Categories.class, "order");

  public static final Property<Integer> countChilds = new Property<Integer>(Categories.class, "countChilds");

  public static final Property<Long> countChildsCached = new Property<Long>(Categories.class, "countChildsCached");

  public static final Property<Boolean> is_child = new Property<Boolean>(Categories.class, "is_child");

  public static final Property<Boolean> isFavorite = new Property<Boolean>(Categories.class, "isFavorite");

  public static final Property<Boolean> hidden = new Property<Boolean>(Categories.class, "hide");

  /**
   * Holds the fourteen columns in the same order as the creation, insert and update queries.
   * getAllColumnProperties returns this one shared array itself rather than a fresh one.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, title, description, child_ids, poi_department, activityType, imageUrl, type, order, countChilds, countChildsCached, is_child, isFavorite, hidden};

  public CategoryColumns(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Categories> getModelClass() {
    return Categories.class;
  }

  @Override
  public final String getTableName() {
    return "`Categories`";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Categories model, int start) {
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.title);
    statement.bindStringOrNull(3 + start, model.description);
    statement.bindStringOrNull(4 + start, model.child_ids);
    statement.bindStringOrNull(5 + start, model.poi_department);
    statement.bindStringOrNull(6 + start, model.sections);
    statement.bindStringOrNull(7 + start, model.imageUrl);
    statement.bindStringOrNull(8 + start, model.type != null ? model.type.name() : null);
    statement.bindLong(9 + start, model.order);
    statement.bindLong(10 + start, model.countChilds);
    statement.bindLong(11 + start, model.countChildsCached);
    statement.bindLong(12 + start, model.is_child ? 1L : 0L);
    statement.bindLong(13 + start, model.isFavorite ? 1L : 0L);
    statement.bindLong(14 + start, model.hide ? 1L : 0L);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Categories model) {
    values.put("`id`", model.id);
    values.put("`title`", model.title);
    values.put("`description`", model.description);
    values.put("`child_ids`", model.child_ids);
    values.put("`poi_department`", model.poi_department);
    values.put("`sections`", model.sections);
    values.put("`imageUrl`", model.imageUrl);
    values.put("`type`", model.type != null ? model.type.name() : null);
    values.put("`order`", model.order);
    values.put("`countChilds`", model.countChilds);
    values.put("`countChildsCached`", model.countChildsCached);
    values.put("`is_child`", model.is_child ? 1 : 0);
    values.put("`isFavorite`", model.isFavorite ? 1 : 0);
    values.put("`hide`", model.hide ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Categories model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.title);
    statement.bindStringOrNull(3, model.description);
    statement.bindStringOrNull(4, model.child_ids);
    statement.bindStringOrNull(5, model.poi_department);
    statement.bindStringOrNull(6, model.sections);
    statement.bindStringOrNull(7, model.imageUrl);
    statement.bindStringOrNull(8, model.type != null ? model.type.name() : null);
    statement.bindLong(9, model.order);
    statement.bindLong(10, model.countChilds);
    statement.bindLong(11, model.countChildsCached);
    statement.bindLong(12, model.is_child ? 1L : 0L);
    statement.bindLong(13, model.isFavorite ? 1L : 0L);
    statement.bindLong(14, model.hide ? 1L : 0L);
    statement.bindStringOrNull(15, model.id);
    statement.bindStringOrNull(16, model.type != null ? model.type.name() : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Categories model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.type != null ? model.type.name() : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Categories model) {
    model.id = cursor.getStringOrDefault("id");
    model.title = cursor.getStringOrDefault("title");
    model.description = cursor.getStringOrDefault("description");
    model.child_ids = cursor.getStringOrDefault("child_ids");
    model.poi_department = cursor.getStringOrDefault("poi_department");
    model.sections = cursor.getStringOrDefault("sections");
    model.imageUrl = cursor.getStringOrDefault("imageUrl");
    // Turns the stored name back into a constant by comparing it against the name of every
    // CategoryType. A NULL column, or a name that matches no constant, leaves type null. Names are
    // unique, so at most one constant matches.
    String index_type = cursor.getStringOrDefault("type");
    model.type = null;
    if (index_type != null) {
      for (CategoryType e : CategoryType.values()) {
        if (e.name().equals(index_type)) {
          model.type = e;
        }
      }
    }
    model.order = cursor.getIntOrDefault("order");
    model.countChilds = cursor.getIntOrDefault("countChilds");
    model.countChildsCached = cursor.getLongOrDefault("countChildsCached");
    // Only a stored 1 reads as true. 0 and any other number read as false.
    model.is_child = cursor.getIntOrDefault("is_child") == 1;
    model.isFavorite = cursor.getIntOrDefault("isFavorite") == 1;
    model.hide = cursor.getIntOrDefault("hide") == 1;
  }

  @Override
  public final boolean exists(Categories model, DatabaseWrapper wrapper) {
    // Checks for a stored row with this model's id and type by running a count query restricted by
    // the key clause.
    return SQLite.selectCountOf().from(Categories.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Categories model) {
    // Both parts of the composite key are ANDed. With id alone, categories that share an id across
    // different types would be treated as the same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    clause.and(type.eq(model.type));
    return clause;
  }

  @Override
  public final Categories newInstance() {
    return new Categories();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "hide" and "`hide`" both reach the `hide`
    // case and return hidden. The lookup goes by column name, not field name: "sections" returns
    // activityType, while "activityType" matches no case and throws.
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`id`":
        return id;
      case "`title`":
        return title;
      case "`description`":
        return description;
      case "`child_ids`":
        return child_ids;
      case "`poi_department`":
        return poi_department;
      case "`sections`":
        return activityType;
      case "`imageUrl`":
        return imageUrl;
      case "`type`":
        return type;
      case "`order`":
        return order;
      case "`countChilds`":
        return countChilds;
      case "`countChildsCached`":
        return countChildsCached;
      case "`is_child`":
        return is_child;
      case "`isFavorite`":
        return isFavorite;
      case "`hide`":
        return hidden;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so running this again does nothing. The
    // key pair declared here matches getPrimaryConditionClause and the WHERE clauses of the update
    // and delete queries.
    return "CREATE TABLE IF NOT EXISTS `Categories`(`id` TEXT, `title` TEXT, `description` TEXT, `child_ids` TEXT, `poi_department` TEXT, `sections` TEXT, `imageUrl` TEXT, `type` TEXT, `order` INTEGER, `countChilds` INTEGER, `countChildsCached` INTEGER, `is_child` INTEGER, `isFavorite` INTEGER, `hide` INTEGER, PRIMARY KEY(`id`, `type`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has fourteen placeholders, which bindToInsertStatement fills in this column order.
    return "INSERT INTO `Categories`(`id`,`title`,`description`,`child_ids`,`poi_department`,`sections`,`imageUrl`,`type`,`order`,`countChilds`,`countChildsCached`,`is_child`,`isFavorite`,`hide`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Categories` SET `id`=?,`title`=?,`description`=?,`child_ids`=?,`poi_department`=?,`sections`=?,`imageUrl`=?,`type`=?,`order`=?,`countChilds`=?,`countChildsCached`=?,`is_child`=?,`isFavorite`=?,`hide`=? WHERE `id`=? AND `type`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Categories` WHERE `id`=? AND `type`=?";
  }
}
