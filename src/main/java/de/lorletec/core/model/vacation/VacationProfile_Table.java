/*
 * Maps VacationProfile objects to and from rows of the VacationProfile SQLite table through
 * DBFlow's ModelAdapter. The static Property fields name the five TEXT columns and serve query
 * building and column lookup. Each bind method fills the placeholders of one SQL string by
 * position, so the strings and the bind methods must agree on column order. Rows are keyed by the
 * pair of profileId and vacationId, and exists, delete and update all match on both. The status
 * enum is stored as its constant name and read back with valueOf.
 */
package de.lorletec.core.model.vacation;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import app.profile.model.MembershipStatus;

public final class VacationProfile_Table extends ModelAdapter<VacationProfile> {
  public static final Property<String> profileId =
      new Property<String>(VacationProfile.class, "profileId");

  public static final Property<String> vacationId =
      new Property<String>(VacationProfile.class, "vacationId");

  public static final Property<String> avatarUrl =
      new Property<String>(VacationProfile.class, "avatarUrl");

  public static final Property<String> username =
      new Property<String>(VacationProfile.class, "username");

  /**
   * Wraps the MembershipStatus field over a String column whose stored value is the enum
   * constant's name.
   */
  public static final WrapperProperty<String, MembershipStatus> status =
      new WrapperProperty<String, MembershipStatus>(VacationProfile.class, "status");

  /**
   * The order matches the column order in the creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{profileId,vacationId,avatarUrl,username,status};

  public VacationProfile_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`VacationProfile`";
  }

  @Override
  public final Class<VacationProfile> getModelClass() {
    return VacationProfile.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either status or `status`, and both reach the same case; any
    // other name, including another table's column, throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`profileId`": {
        return profileId;
      }
      case "`vacationId`": {
        return vacationId;
      }
      case "`avatarUrl`": {
        return avatarUrl;
      }
      case "`username`": {
        return username;
      }
      case "`status`": {
        return status;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // The composite key allows at most one row per pair of profileId and vacationId.
    return "CREATE TABLE IF NOT EXISTS `VacationProfile`(`profileId` TEXT, `vacationId` TEXT, `avatarUrl` TEXT, `username` TEXT, `status` TEXT, PRIMARY KEY(`profileId`, `vacationId`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seven placeholders: five SET values, then the two key columns for the WHERE clause, bound in
    // that order by bindToUpdateStatement.
    return "UPDATE `VacationProfile` SET `profileId`=?,`vacationId`=?,`avatarUrl`=?,`username`=?,`status`=? WHERE `profileId`=? AND `vacationId`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, VacationProfile model) {
    // Positions 1 and 2 match the two WHERE placeholders of the delete query.
    statement.bindStringOrNull(1, model.profileId != null ? model.profileId : null);
    statement.bindStringOrNull(2, model.vacationId != null ? model.vacationId : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VacationProfile model,
      int start) {
    // The start offset shifts all five positions; with start 0, profileId goes to placeholder 1
    // and status to 5, matching the insert query.
    statement.bindStringOrNull(1 + start, model.profileId != null ? model.profileId : null);
    statement.bindStringOrNull(2 + start, model.vacationId != null ? model.vacationId : null);
    statement.bindStringOrNull(3 + start, model.avatarUrl != null ? model.avatarUrl : null);
    statement.bindStringOrNull(4 + start, model.username != null ? model.username : null);
    // A null status binds SQL NULL, otherwise the constant's name is stored, which loadFromCursor
    // turns back with valueOf.
    statement.bindStringOrNull(5 + start, model.status != null ? model.status.name() : null);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, VacationProfile model) {
    // The keys keep the backticks used in the SQL, so they match the quoted column names.
    values.put("`profileId`", model.profileId != null ? model.profileId : null);
    values.put("`vacationId`", model.vacationId != null ? model.vacationId : null);
    values.put("`avatarUrl`", model.avatarUrl != null ? model.avatarUrl : null);
    values.put("`username`", model.username != null ? model.username : null);
    values.put("`status`", model.status != null ? model.status.name() : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, VacationProfile model) {
    // The key is bound twice, at 1 and 2 as new values and at 6 and 7 to find the row, so the
    // update writes back the same key it matches on.
    statement.bindStringOrNull(1, model.profileId != null ? model.profileId : null);
    statement.bindStringOrNull(2, model.vacationId != null ? model.vacationId : null);
    statement.bindStringOrNull(3, model.avatarUrl != null ? model.avatarUrl : null);
    statement.bindStringOrNull(4, model.username != null ? model.username : null);
    statement.bindStringOrNull(5, model.status != null ? model.status.name() : null);
    statement.bindStringOrNull(6, model.profileId != null ? model.profileId : null);
    statement.bindStringOrNull(7, model.vacationId != null ? model.vacationId : null);
  }

  @Override
  public final boolean exists(VacationProfile model, DatabaseWrapper wrapper) {
    // Counts the rows that match both key columns, and hasData reports whether any matched.
    return SQLite.selectCountOf()
    .from(VacationProfile.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(VacationProfile model) {
    // Both conditions are joined with AND, so a row must match the full key; exists uses this
    // clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(profileId.eq(model.profileId != null ? model.profileId : null));
    clause.and(vacationId.eq(model.vacationId != null ? model.vacationId : null));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `VacationProfile`(`profileId`,`vacationId`,`avatarUrl`,`username`,`status`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `VacationProfile` WHERE `profileId`=? AND `vacationId`=?";
  }

  @Override
  public final VacationProfile newInstance() {
    return new VacationProfile();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, VacationProfile model) {
    // Columns are looked up by name, so the cursor's column order does not matter.
    model.profileId = cursor.getStringOrDefault("profileId");
    model.vacationId = cursor.getStringOrDefault("vacationId");
    model.avatarUrl = cursor.getStringOrDefault("avatarUrl");
    model.username = cursor.getStringOrDefault("username");
    int index_status = cursor.getColumnIndex("status");
    // A missing column (index -1) or SQL NULL leaves status null. So does a stored name that no
    // MembershipStatus constant has, because valueOf then throws IllegalArgumentException, which
    // is caught below.
    if (index_status != -1 && !cursor.isNull(index_status)) {
      String converted;
      try {
        converted = cursor.getString(index_status);
        model.status = MembershipStatus.valueOf(converted);
      } catch (IllegalArgumentException e) {
        model.status = null;
      }
    } else {
      model.status = null;
    }
  }
}
