/*
 * Converts Country objects to rows of the `Country` table and back for DBFlow. The three
 * properties name the columns for queries. The bind methods fill the insert, update and delete
 * statements whose SQL the last methods return, and loadFromCursor reads one row into a model.
 * Every query and bind method keeps the column order code, name, country_project, and code alone
 * identifies a row.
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

import de.lorletec.core.db.model.Country;

/**
 * Adapter between Country and the `Country` table of the countries the app offers: one row per country
 * code, with its name and the project of that country.
 */
public final class CountryColumns extends ModelAdapter<Country> {
  public static final Property<String> code = new Property<String>(Country.class, "code");

  public static final Property<String> name = new Property<String>(Country.class, "name");

  /**
   * The field is named countryProject but the column is country_project. getProperty accepts only
   * the column name.
   */
  public static final Property<String> countryProject = new Property<String>(Country.class, "country_project");

  /**
   * Holds the columns in the same order as the creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{code, name, countryProject};

  public CountryColumns(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Country> getModelClass() {
    return Country.class;
  }

  @Override
  public final String getTableName() {
    return "`Country`";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Country model, int start) {
    statement.bindStringOrNull(1 + start, model.code);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindStringOrNull(3 + start, model.country_project);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Country model) {
    values.put("`code`", model.code);
    values.put("`name`", model.name);
    values.put("`country_project`", model.country_project);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Country model) {
    statement.bindStringOrNull(1, model.code);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.country_project);
    statement.bindStringOrNull(4, model.code);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Country model) {
    statement.bindStringOrNull(1, model.code);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Country model) {
    model.code = cursor.getStringOrDefault("code");
    model.name = cursor.getStringOrDefault("name");
    model.country_project = cursor.getStringOrDefault("country_project");
  }

  @Override
  public final boolean exists(Country model, DatabaseWrapper wrapper) {
    // Checks for a row with this code by running a count query with the key clause.
    return SQLite.selectCountOf().from(Country.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Country model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(code.eq(model.code));
    return clause;
  }

  @Override
  public final Country newInstance() {
    return new Country();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare and quoted names both match, so "country_project" returns countryProject. The field
    // name "countryProject" matches no case and throws.
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`code`":
        return code;
      case "`name`":
        return name;
      case "`country_project`":
        return countryProject;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeated call a no-op. The single-column key on code matches the WHERE
    // clauses of the update and delete queries.
    return "CREATE TABLE IF NOT EXISTS `Country`(`code` TEXT, `name` TEXT, `country_project` TEXT, PRIMARY KEY(`code`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Country`(`code`,`name`,`country_project`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Country` SET `code`=?,`name`=?,`country_project`=? WHERE `code`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Country` WHERE `code`=?";
  }
}
