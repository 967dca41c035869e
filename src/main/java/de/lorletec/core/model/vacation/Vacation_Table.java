/*
 * Maps Vacation objects to rows of one SQLite table for DBFlow. It binds fields into the insert
 * and update statements, fills a Vacation back from a cursor, and builds the id clause that
 * exists, update and delete rely on. Every bind method and the SQL strings list the ten columns in
 * one order, so a column added or moved must change all of them together. A null Date is kept as
 * SQL NULL in both directions.
 */
package de.lorletec.core.model.vacation;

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

import java.util.Date;

/**
 * Adapter between Vacation and the `Vacation` table; the vacation id is the key. The trip dates are stored
 * as millis; the participants are rows of VacationProfile and are not stored here.
 */
public final class Vacation_Table extends ModelAdapter<Vacation> {
  /**
   * These are handles for typed queries; trip_start and trip_end are Long, so conditions on them
   * take millis values.
   */
  public static final Property<String> id = new Property<String>(Vacation.class, "id");

  public static final Property<String> owner = new Property<String>(Vacation.class, "owner");

  public static final Property<String> destination = new Property<String>(Vacation.class, "destination");

  public static final Property<Long> trip_start = new Property<Long>(Vacation.class, "trip_start");

  public static final Property<Long> trip_end = new Property<Long>(Vacation.class, "trip_end");

  public static final Property<String> title = new Property<String>(Vacation.class, "title");

  public static final Property<String> poi = new Property<String>(Vacation.class, "poi");

  public static final Property<String> poiTitle = new Property<String>(Vacation.class, "poiTitle");

  public static final Property<String> ownerName = new Property<String>(Vacation.class, "ownerName");

  public static final Property<String> ownerAvatar = new Property<String>(Vacation.class, "ownerAvatar");

  /**
   * Listed in the same order as the insert statement and getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner, destination, trip_start, trip_end, title, poi, poiTitle, ownerName, ownerAvatar};

  public Vacation_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Vacation> getModelClass() {
    return Vacation.class;
  }

  @Override
  public final String getTableName() {
    return "`Vacation`";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Vacation model, int start) {
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.owner);
    statement.bindStringOrNull(3 + start, model.destination);
    // getTime gives millis since the epoch; a missing date is bound as NULL, not 0.
    statement.bindNumberOrNull(4 + start, model.trip_start != null ? model.trip_start.getTime() : null);
    statement.bindNumberOrNull(5 + start, model.trip_end != null ? model.trip_end.getTime() : null);
    statement.bindStringOrNull(6 + start, model.title);
    statement.bindStringOrNull(7 + start, model.poi);
    statement.bindStringOrNull(8 + start, model.poiTitle);
    statement.bindStringOrNull(9 + start, model.ownerName);
    statement.bindStringOrNull(10 + start, model.ownerAvatar);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Vacation model) {
    // Keys use the same back-quoted names as getCreationQuery.
    values.put("`id`", model.id);
    values.put("`owner`", model.owner);
    values.put("`destination`", model.destination);
    values.put("`trip_start`", model.trip_start != null ? model.trip_start.getTime() : null);
    values.put("`trip_end`", model.trip_end != null ? model.trip_end.getTime() : null);
    values.put("`title`", model.title);
    values.put("`poi`", model.poi);
    values.put("`poiTitle`", model.poiTitle);
    values.put("`ownerName`", model.ownerName);
    values.put("`ownerAvatar`", model.ownerAvatar);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Vacation model) {
    // Slots 1 to 10 fill the SET list and slot 11 fills the WHERE; both hold model.id.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.owner);
    statement.bindStringOrNull(3, model.destination);
    statement.bindNumberOrNull(4, model.trip_start != null ? model.trip_start.getTime() : null);
    statement.bindNumberOrNull(5, model.trip_end != null ? model.trip_end.getTime() : null);
    statement.bindStringOrNull(6, model.title);
    statement.bindStringOrNull(7, model.poi);
    statement.bindStringOrNull(8, model.poiTitle);
    statement.bindStringOrNull(9, model.ownerName);
    statement.bindStringOrNull(10, model.ownerAvatar);
    statement.bindStringOrNull(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Vacation model) {
    // The id is the only parameter of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Vacation model) {
    model.id = cursor.getStringOrDefault("id");
    model.owner = cursor.getStringOrDefault("owner");
    model.destination = cursor.getStringOrDefault("destination");
    // The index is checked first because getLong on a NULL column returns 0, so without the check
    // a missing date would load as the epoch instead of null; a column the cursor lacks gives -1
    // and also null.
    int index_trip_start = cursor.getColumnIndex("trip_start");
    model.trip_start = index_trip_start != -1 && !cursor.isNull(index_trip_start) ? new Date(cursor.getLong(index_trip_start)) : null;
    int index_trip_end = cursor.getColumnIndex("trip_end");
    model.trip_end = index_trip_end != -1 && !cursor.isNull(index_trip_end) ? new Date(cursor.getLong(index_trip_end)) : null;
    model.title = cursor.getStringOrDefault("title");
    model.poi = cursor.getStringOrDefault("poi");
    model.poiTitle = cursor.getStringOrDefault("poiTitle");
    model.ownerName = cursor.getStringOrDefault("ownerName");
    model.ownerAvatar = cursor.getStringOrDefault("ownerAvatar");
  }

  @Override
  public final boolean exists(Vacation model, DatabaseWrapper wrapper) {
    // Counts rows matching getPrimaryConditionClause, so the check is by id alone.
    return SQLite.selectCountOf().from(Vacation.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Vacation model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id is the sole key, so two Vacation objects with equal ids address the same row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final Vacation newInstance() {
    return new Vacation();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Every case is a back-quoted name, so the name is quoted first; a name matching no column
    // falls through to the exception.
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`id`":
        return id;
      case "`owner`":
        return owner;
      case "`destination`":
        return destination;
      case "`trip_start`":
        return trip_start;
      case "`trip_end`":
        return trip_end;
      case "`title`":
        return title;
      case "`poi`":
        return poi;
      case "`poiTitle`":
        return poiTitle;
      case "`ownerName`":
        return ownerName;
      case "`ownerAvatar`":
        return ownerAvatar;
    }
    // This is also thrown for a name in another letter case, since the switch compares strings
    // exactly.
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves a table already on the device unchanged, so a column added here does
    // not reach it by this query alone; id is the primary key, so there is one row per vacation
    // id.
    return "CREATE TABLE IF NOT EXISTS `Vacation`(`id` TEXT, `owner` TEXT, `destination` TEXT, `trip_start` INTEGER, `trip_end` INTEGER, `title` TEXT, `poi` TEXT, `poiTitle` TEXT, `ownerName` TEXT, `ownerAvatar` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Vacation`(`id`,`owner`,`destination`,`trip_start`,`trip_end`,`title`,`poi`,`poiTitle`,`ownerName`,`ownerAvatar`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id is set to the same value the WHERE matches, so an update never moves a row to another
    // key.
    return "UPDATE `Vacation` SET `id`=?,`owner`=?,`destination`=?,`trip_start`=?,`trip_end`=?,`title`=?,`poi`=?,`poiTitle`=?,`ownerName`=?,`ownerAvatar`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Vacation` WHERE `id`=?";
  }
}
