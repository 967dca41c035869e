/*
 * Maps MediaInfo objects to rows of the `MediaInfo` table and back for DBFlow, which calls these
 * methods when it saves, updates, deletes or loads a model. The eleven columns keep one order
 * across the creation query, the insert and update SQL, both bind methods and
 * ALL_COLUMN_PROPERTIES, so the nth placeholder receives the nth bound value. The enum column is
 * stored as its constant name and the three Date columns as epoch milliseconds, and loadFromCursor
 * turns both back into objects. Rows are found, updated and deleted by the id column alone.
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

import java.util.Date;

import app.promo.DisplayLocation;

/**
 * Adapter between MediaInfo, the stored link of an offer popup, and the `MediaInfo` table. The id (offer and
 * screen or poi) is the key; the screen is stored by its constant name, the dates as millis, and the
 * cloudinary name in mediaCloudinaryName, the column AddCloudinaryNameMigration added.
 */
public final class PoiProperties extends ModelAdapter<MediaInfo> {
  /**
   * Key column: getPrimaryConditionClause, the update WHERE and the delete statement all match on
   * it alone.
   */
  public static final Property<String> id = new Property<String>(MediaInfo.class, "id");

  public static final Property<String> offerId = new Property<String>(MediaInfo.class, "offerId");

  /**
   * Typed by the enum, but the column is TEXT holding DisplayLocation.name(), so a comparison has
   * to be against the constant's name string.
   */
  public static final Property<DisplayLocation> displayLocation = new Property<DisplayLocation>(MediaInfo.class, "displayLocation");

  public static final Property<String> poi = new Property<String>(MediaInfo.class, "poi");

  public static final Property<String> url = new Property<String>(MediaInfo.class, "url");

  public static final Property<String> cloudinaryId = new Property<String>(MediaInfo.class, "cloudinaryId");

  /**
   * The column name differs from the model field: queries and getProperty need
   * "mediaCloudinaryName", and "cloudinaryName" is not a column.
   */
  public static final Property<String> cloudinaryName = new Property<String>(MediaInfo.class, "mediaCloudinaryName");

  /**
   * Long because the column holds Date.getTime() milliseconds, not a Date; for example, new
   * Date(1000) is stored as 1000, so conditions must compare against millis.
   */
  public static final Property<Long> startDate = new Property<Long>(MediaInfo.class, "startDate");

  public static final Property<Long> endDate = new Property<Long>(MediaInfo.class, "endDate");

  /**
   * Boxed Integer, so a NULL column reads back as null instead of 0.
   */
  public static final Property<Integer> repeatDays = new Property<Integer>(MediaInfo.class, "repeatDays");

  public static final Property<Long> lastShown = new Property<Long>(MediaInfo.class, "lastShown");

  /**
   * Kept in the column order of getCreationQuery and the insert SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, offerId, displayLocation, poi, url, cloudinaryId, cloudinaryName, startDate, endDate, repeatDays, lastShown};

  public PoiProperties(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MediaInfo> getModelClass() {
    return MediaInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`MediaInfo`";
  }

  /**
   * Binds the eleven columns at start+1 through start+11 in the order of
   * getCompiledStatementQuery; with start 0, id goes to placeholder 1 and lastShown to 11. A null
   * enum or Date binds NULL instead of calling a method on null.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MediaInfo model, int start) {
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.offerId);
    // The constant's name is written, so a stored name that no DisplayLocation constant carries
    // later loads as null.
    statement.bindStringOrNull(3 + start, model.displayLocation != null ? model.displayLocation.name() : null);
    statement.bindStringOrNull(4 + start, model.poi);
    statement.bindStringOrNull(5 + start, model.url);
    statement.bindStringOrNull(6 + start, model.cloudinaryId);
    statement.bindStringOrNull(7 + start, model.cloudinaryName);
    statement.bindNumberOrNull(8 + start, model.startDate != null ? model.startDate.getTime() : null);
    statement.bindNumberOrNull(9 + start, model.endDate != null ? model.endDate.getTime() : null);
    statement.bindNumberOrNull(10 + start, model.repeatDays);
    statement.bindNumberOrNull(11 + start, model.lastShown != null ? model.lastShown.getTime() : null);
  }

  /**
   * Same values as the insert statement, for inserts through ContentValues; keys carry the
   * backtick-quoted column names, so cloudinaryName goes under `mediaCloudinaryName`.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, MediaInfo model) {
    values.put("`id`", model.id);
    values.put("`offerId`", model.offerId);
    values.put("`displayLocation`", model.displayLocation != null ? model.displayLocation.name() : null);
    values.put("`poi`", model.poi);
    values.put("`url`", model.url);
    values.put("`cloudinaryId`", model.cloudinaryId);
    values.put("`mediaCloudinaryName`", model.cloudinaryName);
    values.put("`startDate`", model.startDate != null ? model.startDate.getTime() : null);
    values.put("`endDate`", model.endDate != null ? model.endDate.getTime() : null);
    values.put("`repeatDays`", model.repeatDays);
    values.put("`lastShown`", model.lastShown != null ? model.lastShown.getTime() : null);
  }

  /**
   * Binds all eleven columns to the SET list, then the id again at 12 for WHERE. The row matched
   * is the one whose id equals the model's current id, so if id was changed in memory, the update
   * targets that id and leaves the old row alone.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MediaInfo model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.offerId);
    statement.bindStringOrNull(3, model.displayLocation != null ? model.displayLocation.name() : null);
    statement.bindStringOrNull(4, model.poi);
    statement.bindStringOrNull(5, model.url);
    statement.bindStringOrNull(6, model.cloudinaryId);
    statement.bindStringOrNull(7, model.cloudinaryName);
    statement.bindNumberOrNull(8, model.startDate != null ? model.startDate.getTime() : null);
    statement.bindNumberOrNull(9, model.endDate != null ? model.endDate.getTime() : null);
    statement.bindNumberOrNull(10, model.repeatDays);
    statement.bindNumberOrNull(11, model.lastShown != null ? model.lastShown.getTime() : null);
    statement.bindStringOrNull(12, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MediaInfo model) {
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * Fills the model from the current cursor row by column name. A column that is missing from the
   * cursor or NULL leaves the strings, Dates and repeatDays null, so a partial projection loads
   * without error.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, MediaInfo model) {
    model.id = cursor.getStringOrDefault("id");
    model.offerId = cursor.getStringOrDefault("offerId");
    // Looks up the enum by scanning values() and comparing names; a stored name that no constant
    // carries leaves displayLocation at the null set on the next line.
    String index_displayLocation = cursor.getStringOrDefault("displayLocation");
    model.displayLocation = null;
    if (index_displayLocation != null) {
      for (DisplayLocation e : DisplayLocation.values()) {
        if (e.name().equals(index_displayLocation)) {
          model.displayLocation = e;
        }
      }
    }
    model.poi = cursor.getStringOrDefault("poi");
    model.url = cursor.getStringOrDefault("url");
    model.cloudinaryId = cursor.getStringOrDefault("cloudinaryId");
    model.cloudinaryName = cursor.getStringOrDefault("mediaCloudinaryName");
    // getColumnIndex returns -1 when the cursor lacks the column, so both the -1 check and the
    // isNull check guard getLong; a stored 1000 becomes new Date(1000).
    int index_startDate = cursor.getColumnIndex("startDate");
    model.startDate = index_startDate != -1 && !cursor.isNull(index_startDate) ? new Date(cursor.getLong(index_startDate)) : null;
    int index_endDate = cursor.getColumnIndex("endDate");
    model.endDate = index_endDate != -1 && !cursor.isNull(index_endDate) ? new Date(cursor.getLong(index_endDate)) : null;
    int index_repeatDays = cursor.getColumnIndex("repeatDays");
    model.repeatDays = index_repeatDays != -1 && !cursor.isNull(index_repeatDays) ? cursor.getInt(index_repeatDays) : null;
    int index_lastShown = cursor.getColumnIndex("lastShown");
    model.lastShown = index_lastShown != -1 && !cursor.isNull(index_lastShown) ? new Date(cursor.getLong(index_lastShown)) : null;
  }

  /**
   * Counts rows whose id equals model.id and returns true when that count is above zero.
   */
  @Override
  public final boolean exists(MediaInfo model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(MediaInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MediaInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final MediaInfo newInstance() {
    return new MediaInfo();
  }

  /**
   * Returns the static array itself, not a copy, so writing into it affects every caller.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * quoteIfNeeded adds backticks when they are absent, so "url" and "`url`" both return url. Keys
   * are column names, so "cloudinaryName" throws while "mediaCloudinaryName" resolves.
   */
  @Override
  public final Property getProperty(String columnName) {
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`id`":
        return id;
      case "`offerId`":
        return offerId;
      case "`displayLocation`":
        return displayLocation;
      case "`poi`":
        return poi;
      case "`url`":
        return url;
      case "`cloudinaryId`":
        return cloudinaryId;
      case "`mediaCloudinaryName`":
        return cloudinaryName;
      case "`startDate`":
        return startDate;
      case "`endDate`":
        return endDate;
      case "`repeatDays`":
        return repeatDays;
      case "`lastShown`":
        return lastShown;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  /**
   * IF NOT EXISTS skips the statement on an existing table, so a column added to this string does
   * not appear in an already created table through this query. The Date columns and repeatDays are
   * INTEGER, and displayLocation is TEXT.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `MediaInfo`(`id` TEXT, `offerId` TEXT, `displayLocation` TEXT, `poi` TEXT, `url` TEXT, `cloudinaryId` TEXT, `mediaCloudinaryName` TEXT, `startDate` INTEGER, `endDate` INTEGER, `repeatDays` INTEGER, `lastShown` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MediaInfo`(`id`,`offerId`,`displayLocation`,`poi`,`url`,`cloudinaryId`,`mediaCloudinaryName`,`startDate`,`endDate`,`repeatDays`,`lastShown`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven SET placeholders plus the WHERE id make twelve, matching bindToUpdateStatement.
    return "UPDATE `MediaInfo` SET `id`=?,`offerId`=?,`displayLocation`=?,`poi`=?,`url`=?,`cloudinaryId`=?,`mediaCloudinaryName`=?,`startDate`=?,`endDate`=?,`repeatDays`=?,`lastShown`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MediaInfo` WHERE `id`=?";
  }
}
