/*
 * Converts NewsSimple objects to rows of the `NewsSimple` table and back for DBFlow. The static
 * properties name the 27 columns for queries. The bind methods fill the insert, update and delete
 * statements whose SQL the last four methods return, and loadFromCursor fills a model from one
 * result row. The creation, insert and update queries, ALL_COLUMN_PROPERTIES and every bind method
 * keep one column order, date through eventDateEnd, so a column that is added or moved must change
 * in all of them. Only the three event Date fields become millis in INTEGER columns; date,
 * dateStart and dateEnd are strings and are stored as text unchanged.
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

import de.lorletec.core.db.model.NewsSimple;

/**
 * Adapter between NewsSimple, the stored news, events and magazine entries of the lists, and the
 * `NewsSimple` table. A row is keyed by id, type (newsType, the list it belongs to) and parentId, the
 * three values NewsSimple builds its cache key from; dates are stored as millis.
 */
public final class NewsProperties extends ModelAdapter<NewsSimple> {
  public static final Property<String> date = new Property<String>(NewsSimple.class, "date");

  public static final Property<String> dateStart = new Property<String>(NewsSimple.class, "dateStart");

  public static final Property<String> dateEnd = new Property<String>(NewsSimple.class, "dateEnd");

  public static final Property<String> imageHeader = new Property<String>(NewsSimple.class, "imageHeader");

  public static final Property<String> address = new Property<String>(NewsSimple.class, "address");

  public static final Property<String> addressFull = new Property<String>(NewsSimple.class, "addressFull");

  public static final Property<String> description = new Property<String>(NewsSimple.class, "description");

  public static final Property<Integer> likeCount = new Property<Integer>(NewsSimple.class, "likeCount");

  /**
   * The property is named newsType but the column is type, holding the model's int type.
   * getProperty("type") returns this property.
   */
  public static final Property<Integer> newsType = new Property<Integer>(NewsSimple.class, "type");

  public static final Property<String> title = new Property<String>(NewsSimple.class, "title");

  public static final Property<Integer> shareCount = new Property<Integer>(NewsSimple.class, "shareCount");

  public static final Property<String> id = new Property<String>(NewsSimple.class, "id");

  /**
   * parentId is the third part of the composite key, so the same id and type may be stored once
   * per parent.
   */
  public static final Property<String> parentId = new Property<String>(NewsSimple.class, "parentId");

  public static final Property<String> poiId = new Property<String>(NewsSimple.class, "poiId");

  public static final Property<String> categoryId = new Property<String>(NewsSimple.class, "categoryId");

  public static final Property<String> selfieLogo = new Property<String>(NewsSimple.class, "selfieLogo");

  public static final Property<Boolean> isLiked = new Property<Boolean>(NewsSimple.class, "isLiked");

  public static final Property<Boolean> isVideo = new Property<Boolean>(NewsSimple.class, "isVideo");

  public static final Property<Boolean> isRated = new Property<Boolean>(NewsSimple.class, "isRated");

  public static final Property<Boolean> isShared = new Property<Boolean>(NewsSimple.class, "isShared");

  public static final Property<Integer> countChilds = new Property<Integer>(NewsSimple.class, "countChilds");

  public static final Property<String> imageThumb = new Property<String>(NewsSimple.class, "imageThumb");

  /**
   * The model's float is kept in a REAL column.
   */
  public static final Property<Float> avgRate = new Property<Float>(NewsSimple.class, "avgRate");

  public static final Property<Integer> commentCount = new Property<Integer>(NewsSimple.class, "commentCount");

  /**
   * This is typed Long because the column holds the getTime() millis of the model's Date. Values
   * compared against it in queries must be millis too, and the same holds for eventDateStart and
   * eventDateEnd.
   */
  public static final Property<Long> eventDate = new Property<Long>(NewsSimple.class, "eventDate");

  public static final Property<Long> eventDateStart = new Property<Long>(NewsSimple.class, "eventDateStart");

  public static final Property<Long> eventDateEnd = new Property<Long>(NewsSimple.class, "eventDateEnd");

  /**
   * Holds the 27 columns in the same order as the creation, insert and update queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{date, dateStart, dateEnd, imageHeader, address, addressFull, description, likeCount, newsType, title, shareCount, id, parentId, poiId, categoryId, selfieLogo, isLiked, isVideo, isRated, isShared, countChilds, imageThumb, avgRate, commentCount, eventDate, eventDateStart, eventDateEnd};

  public NewsProperties(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NewsSimple> getModelClass() {
    return NewsSimple.class;
  }

  @Override
  public final String getTableName() {
    return "`NewsSimple`";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NewsSimple model, int start) {
    statement.bindStringOrNull(1 + start, model.date);
    statement.bindStringOrNull(2 + start, model.dateStart);
    statement.bindStringOrNull(3 + start, model.dateEnd);
    statement.bindStringOrNull(4 + start, model.imageHeader);
    statement.bindStringOrNull(5 + start, model.address);
    statement.bindStringOrNull(6 + start, model.addressFull);
    statement.bindStringOrNull(7 + start, model.description);
    // The int counters and type are bound with bindLong, which fits them into the INTEGER columns.
    statement.bindLong(8 + start, model.likeCount);
    statement.bindLong(9 + start, model.type);
    statement.bindStringOrNull(10 + start, model.title);
    statement.bindLong(11 + start, model.shareCount);
    statement.bindStringOrNull(12 + start, model.id);
    statement.bindStringOrNull(13 + start, model.parentId);
    statement.bindStringOrNull(14 + start, model.poiId);
    statement.bindStringOrNull(15 + start, model.categoryId);
    statement.bindStringOrNull(16 + start, model.selfieLogo);
    statement.bindLong(17 + start, model.isLiked ? 1L : 0L);
    statement.bindLong(18 + start, model.isVideo ? 1L : 0L);
    statement.bindLong(19 + start, model.isRated ? 1L : 0L);
    statement.bindLong(20 + start, model.isShared ? 1L : 0L);
    statement.bindLong(21 + start, model.countChilds);
    statement.bindStringOrNull(22 + start, model.imageThumb);
    // The float avgRate is widened to double for the REAL column.
    statement.bindDouble(23 + start, model.avgRate);
    statement.bindLong(24 + start, model.commentCount);
    // A null Date binds SQL NULL through bindNumberOrNull. Otherwise its getTime() millis are
    // stored, and loadFromCursor turns them back into a Date.
    statement.bindNumberOrNull(25 + start, model.eventDate != null ? model.eventDate.getTime() : null);
    statement.bindNumberOrNull(26 + start, model.eventDateStart != null ? model.eventDateStart.getTime() : null);
    statement.bindNumberOrNull(27 + start, model.eventDateEnd != null ? model.eventDateEnd.getTime() : null);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NewsSimple model) {
    values.put("`date`", model.date);
    values.put("`dateStart`", model.dateStart);
    values.put("`dateEnd`", model.dateEnd);
    values.put("`imageHeader`", model.imageHeader);
    values.put("`address`", model.address);
    values.put("`addressFull`", model.addressFull);
    values.put("`description`", model.description);
    values.put("`likeCount`", model.likeCount);
    values.put("`type`", model.type);
    values.put("`title`", model.title);
    values.put("`shareCount`", model.shareCount);
    values.put("`id`", model.id);
    values.put("`parentId`", model.parentId);
    values.put("`poiId`", model.poiId);
    values.put("`categoryId`", model.categoryId);
    values.put("`selfieLogo`", model.selfieLogo);
    // Booleans go in as the ints 1 and 0, the form the == 1 test in loadFromCursor reads back.
    values.put("`isLiked`", model.isLiked ? 1 : 0);
    values.put("`isVideo`", model.isVideo ? 1 : 0);
    values.put("`isRated`", model.isRated ? 1 : 0);
    values.put("`isShared`", model.isShared ? 1 : 0);
    values.put("`countChilds`", model.countChilds);
    values.put("`imageThumb`", model.imageThumb);
    values.put("`avgRate`", model.avgRate);
    values.put("`commentCount`", model.commentCount);
    // A null Date puts a null Long, which stores NULL in the column. Otherwise the millis are
    // stored.
    values.put("`eventDate`", model.eventDate != null ? model.eventDate.getTime() : null);
    values.put("`eventDateStart`", model.eventDateStart != null ? model.eventDateStart.getTime() : null);
    values.put("`eventDateEnd`", model.eventDateEnd != null ? model.eventDateEnd.getTime() : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NewsSimple model) {
    statement.bindStringOrNull(1, model.date);
    statement.bindStringOrNull(2, model.dateStart);
    statement.bindStringOrNull(3, model.dateEnd);
    statement.bindStringOrNull(4, model.imageHeader);
    statement.bindStringOrNull(5, model.address);
    statement.bindStringOrNull(6, model.addressFull);
    statement.bindStringOrNull(7, model.description);
    statement.bindLong(8, model.likeCount);
    statement.bindLong(9, model.type);
    statement.bindStringOrNull(10, model.title);
    statement.bindLong(11, model.shareCount);
    statement.bindStringOrNull(12, model.id);
    statement.bindStringOrNull(13, model.parentId);
    statement.bindStringOrNull(14, model.poiId);
    statement.bindStringOrNull(15, model.categoryId);
    statement.bindStringOrNull(16, model.selfieLogo);
    statement.bindLong(17, model.isLiked ? 1L : 0L);
    statement.bindLong(18, model.isVideo ? 1L : 0L);
    statement.bindLong(19, model.isRated ? 1L : 0L);
    statement.bindLong(20, model.isShared ? 1L : 0L);
    statement.bindLong(21, model.countChilds);
    statement.bindStringOrNull(22, model.imageThumb);
    statement.bindDouble(23, model.avgRate);
    statement.bindLong(24, model.commentCount);
    statement.bindNumberOrNull(25, model.eventDate != null ? model.eventDate.getTime() : null);
    statement.bindNumberOrNull(26, model.eventDateStart != null ? model.eventDateStart.getTime() : null);
    statement.bindNumberOrNull(27, model.eventDateEnd != null ? model.eventDateEnd.getTime() : null);
    statement.bindStringOrNull(28, model.id);
    statement.bindLong(29, model.type);
    statement.bindStringOrNull(30, model.parentId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NewsSimple model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindLong(2, model.type);
    statement.bindStringOrNull(3, model.parentId);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NewsSimple model) {
    model.date = cursor.getStringOrDefault("date");
    model.dateStart = cursor.getStringOrDefault("dateStart");
    model.dateEnd = cursor.getStringOrDefault("dateEnd");
    model.imageHeader = cursor.getStringOrDefault("imageHeader");
    model.address = cursor.getStringOrDefault("address");
    model.addressFull = cursor.getStringOrDefault("addressFull");
    model.description = cursor.getStringOrDefault("description");
    model.likeCount = cursor.getIntOrDefault("likeCount");
    model.type = cursor.getIntOrDefault("type");
    model.title = cursor.getStringOrDefault("title");
    model.shareCount = cursor.getIntOrDefault("shareCount");
    model.id = cursor.getStringOrDefault("id");
    model.parentId = cursor.getStringOrDefault("parentId");
    model.poiId = cursor.getStringOrDefault("poiId");
    model.categoryId = cursor.getStringOrDefault("categoryId");
    model.selfieLogo = cursor.getStringOrDefault("selfieLogo");
    // Only a stored 1 reads as true. 0 and any other number read as false.
    model.isLiked = cursor.getIntOrDefault("isLiked") == 1;
    model.isVideo = cursor.getIntOrDefault("isVideo") == 1;
    model.isRated = cursor.getIntOrDefault("isRated") == 1;
    model.isShared = cursor.getIntOrDefault("isShared") == 1;
    model.countChilds = cursor.getIntOrDefault("countChilds");
    model.imageThumb = cursor.getStringOrDefault("imageThumb");
    // Reads the REAL column back into the model's float.
    model.avgRate = cursor.getFloatOrDefault("avgRate");
    model.commentCount = cursor.getIntOrDefault("commentCount");
    // These columns are read by index instead of through an OrDefault helper. A missing column
    // (index -1) or a NULL value then leaves the Date null, instead of producing a Date built from
    // 0 millis. The start and end dates below follow the same pattern.
    int index_eventDate = cursor.getColumnIndex("eventDate");
    model.eventDate = index_eventDate != -1 && !cursor.isNull(index_eventDate) ? new Date(cursor.getLong(index_eventDate)) : null;
    int index_eventDateStart = cursor.getColumnIndex("eventDateStart");
    model.eventDateStart = index_eventDateStart != -1 && !cursor.isNull(index_eventDateStart) ? new Date(cursor.getLong(index_eventDateStart)) : null;
    int index_eventDateEnd = cursor.getColumnIndex("eventDateEnd");
    model.eventDateEnd = index_eventDateEnd != -1 && !cursor.isNull(index_eventDateEnd) ? new Date(cursor.getLong(index_eventDateEnd)) : null;
  }

  @Override
  public final boolean exists(NewsSimple model, DatabaseWrapper wrapper) {
    // Checks for a stored row with this model's id, type and parentId by running a count query
    // with the key clause.
    return SQLite.selectCountOf().from(NewsSimple.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NewsSimple model) {
    // All three key columns are ANDed. Leaving out parentId would make entries that share an id
    // and type under different parents look like one row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    clause.and(newsType.eq(model.type));
    clause.and(parentId.eq(model.parentId));
    return clause;
  }

  @Override
  public final NewsSimple newInstance() {
    return new NewsSimple();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded makes bare and quoted names match alike. The lookup is by column name: "type"
    // returns newsType, while "newsType" matches no case and throws.
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`date`":
        return date;
      case "`dateStart`":
        return dateStart;
      case "`dateEnd`":
        return dateEnd;
      case "`imageHeader`":
        return imageHeader;
      case "`address`":
        return address;
      case "`addressFull`":
        return addressFull;
      case "`description`":
        return description;
      case "`likeCount`":
        return likeCount;
      case "`type`":
        return newsType;
      case "`title`":
        return title;
      case "`shareCount`":
        return shareCount;
      case "`id`":
        return id;
      case "`parentId`":
        return parentId;
      case "`poiId`":
        return poiId;
      case "`categoryId`":
        return categoryId;
      case "`selfieLogo`":
        return selfieLogo;
      case "`isLiked`":
        return isLiked;
      case "`isVideo`":
        return isVideo;
      case "`isRated`":
        return isRated;
      case "`isShared`":
        return isShared;
      case "`countChilds`":
        return countChilds;
      case "`imageThumb`":
        return imageThumb;
      case "`avgRate`":
        return avgRate;
      case "`commentCount`":
        return commentCount;
      case "`eventDate`":
        return eventDate;
      case "`eventDateStart`":
        return eventDateStart;
      case "`eventDateEnd`":
        return eventDateEnd;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched. The three-column key declared here matches
    // getPrimaryConditionClause and the WHERE clauses of the update and delete queries. avgRate is
    // REAL, and the three event dates are INTEGER columns holding millis.
    return "CREATE TABLE IF NOT EXISTS `NewsSimple`(`date` TEXT, `dateStart` TEXT, `dateEnd` TEXT, `imageHeader` TEXT, `address` TEXT, `addressFull` TEXT, `description` TEXT, `likeCount` INTEGER, `type` INTEGER, `title` TEXT, `shareCount` INTEGER, `id` TEXT, `parentId` TEXT, `poiId` TEXT, `categoryId` TEXT, `selfieLogo` TEXT, `isLiked` INTEGER, `isVideo` INTEGER, `isRated` INTEGER, `isShared` INTEGER, `countChilds` INTEGER, `imageThumb` TEXT, `avgRate` REAL, `commentCount` INTEGER, `eventDate` INTEGER, `eventDateStart` INTEGER, `eventDateEnd` INTEGER, PRIMARY KEY(`id`, `type`, `parentId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has 27 placeholders, which bindToInsertStatement fills in this column order.
    return "INSERT INTO `NewsSimple`(`date`,`dateStart`,`dateEnd`,`imageHeader`,`address`,`addressFull`,`description`,`likeCount`,`type`,`title`,`shareCount`,`id`,`parentId`,`poiId`,`categoryId`,`selfieLogo`,`isLiked`,`isVideo`,`isRated`,`isShared`,`countChilds`,`imageThumb`,`avgRate`,`commentCount`,`eventDate`,`eventDateStart`,`eventDateEnd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `NewsSimple` SET `date`=?,`dateStart`=?,`dateEnd`=?,`imageHeader`=?,`address`=?,`addressFull`=?,`description`=?,`likeCount`=?,`type`=?,`title`=?,`shareCount`=?,`id`=?,`parentId`=?,`poiId`=?,`categoryId`=?,`selfieLogo`=?,`isLiked`=?,`isVideo`=?,`isRated`=?,`isShared`=?,`countChilds`=?,`imageThumb`=?,`avgRate`=?,`commentCount`=?,`eventDate`=?,`eventDateStart`=?,`eventDateEnd`=? WHERE `id`=? AND `type`=? AND `parentId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The three WHERE placeholders are filled by bindToDeleteStatement as id, type, parentId.
    return "DELETE FROM `NewsSimple` WHERE `id`=? AND `type`=? AND `parentId`=?";
  }
}
