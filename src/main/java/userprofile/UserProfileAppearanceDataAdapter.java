/*
 * Maps UserProfileAppearanceData objects to and from rows of a SQLite table through the DBFlow
 * ModelAdapter contract. Thirty columns are declared once as static Property objects. The same
 * thirty appear, in the same order, in the INSERT and UPDATE strings, in the bind indices of the
 * two statement binders and as the ContentValues keys, so adding or moving a column means changing
 * each of these places together. Four enum fields are stored as their constant names and turned
 * back into enums when a cursor is read, with unknown or missing names becoming null. The text
 * column id is the primary key and drives the update, delete and exists queries.
 */
package userprofile;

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

import de.lorletec.core.db.model.UserProfileAppearanceData;
import app.profile.model.EyeColor;
import app.profile.model.HairColor;
import app.profile.model.ShirtSize;
import app.profile.model.ShoeSize;

/**
 * Each override answers one thing DBFlow needs for this table: its SQL strings, how to bind a
 * model into a statement, how to fill a model from a cursor and how to match a row by key. The
 * class declares no instance fields, so the static column constants below are shared by every
 * instance.
 */
public final class UserProfileAppearanceDataAdapter extends ModelAdapter<UserProfileAppearanceData> {
    /**
     * Primary key column; the WHERE conditions in the update, delete and exists paths all compare
     * against it.
     */
    public static final Property<String> idColumn;
    /**
     * WrapperProperty pairs the String form kept in the table with the EyeColor type the model
     * field uses; the hair colour, clothing size and shoe size columns follow the same pattern
     * with their own enum types.
     */
    public static final WrapperProperty<String, EyeColor> eyeColorColumn;
    public static final Property<Integer> heightColumn;
    public static final WrapperProperty<String, HairColor> hairColorColumn;
    public static final Property<String> bodyMeasurementsColumn;
    public static final WrapperProperty<String, ShirtSize> clothingSizeColumn;
    public static final WrapperProperty<String, ShoeSize> shoeSizeColumn;
    public static final Property<String> nutritionStyleColumn;
    public static final Property<String> sportsColumn;
    public static final Property<String> languageColumn;
    public static final Property<String> tattoosColumn;
    public static final Property<String> piercingsColumn;
    public static final Property<String> bookingPhoneColumn;
    public static final Property<String> bookingContactPersonColumn;
    public static final Property<Integer> igCountColumn;
    public static final Property<Integer> fbCountColumn;
    /**
     * The Float columns from here on are REAL in the table. A float is widened to double when
     * bound and narrowed again when read, and this returns the same value because every float is
     * exactly representable as a double, so 72.5f goes in and comes back as 72.5f.
     */
    public static final Property<Float> waterColumn;
    public static final Property<Float> fatMassColumn;
    public static final Property<Float> fatVisceralColumn;
    public static final Property<Float> fatEssentialColumn;
    public static final Property<Float> fatReserveColumn;
    public static final Property<Float> muscleMassColumn;
    public static final Property<Float> leftArmMusclesColumn;
    public static final Property<Float> rightArmMusclesColumn;
    public static final Property<Float> leftLegMusclesColumn;
    public static final Property<Float> rightLegMusclesColumn;
    public static final Property<Float> torsoMusclesColumn;
    public static final Property<Float> bioAgeColumn;
    public static final Property<String> bodycheckIdColumn;
    public static final Property<Float> weightColumn;
    /**
     * Every column property in table order, returned as is by getAllColumnProperties, so all
     * callers share this one array.
     */
    public static final IProperty[] allColumns;

    static {
        // Column name strings here must match the names used in the SQL strings and the cursor
        // lookups below, since each place spells them out separately.
        idColumn = new Property<>(UserProfileAppearanceData.class, "id");
        eyeColorColumn = new WrapperProperty<>(UserProfileAppearanceData.class, "eye_color");
        heightColumn = new Property<>(UserProfileAppearanceData.class, "height");
        hairColorColumn = new WrapperProperty<>(UserProfileAppearanceData.class, "hair_color");
        bodyMeasurementsColumn = new Property<>(UserProfileAppearanceData.class, "body_measurements");
        clothingSizeColumn = new WrapperProperty<>(UserProfileAppearanceData.class, "clothing_size");
        shoeSizeColumn = new WrapperProperty<>(UserProfileAppearanceData.class, "shoe_size");
        nutritionStyleColumn = new Property<>(UserProfileAppearanceData.class, "nutrition_style");
        sportsColumn = new Property<>(UserProfileAppearanceData.class, "sports");
        languageColumn = new Property<>(UserProfileAppearanceData.class, "language");
        tattoosColumn = new Property<>(UserProfileAppearanceData.class, "tattoos");
        piercingsColumn = new Property<>(UserProfileAppearanceData.class, "piercings");
        bookingPhoneColumn = new Property<>(UserProfileAppearanceData.class, "booking_phone");
        bookingContactPersonColumn = new Property<>(UserProfileAppearanceData.class, "booking_contact_person");
        igCountColumn = new Property<>(UserProfileAppearanceData.class, "ig_count");
        fbCountColumn = new Property<>(UserProfileAppearanceData.class, "fb_count");
        waterColumn = new Property<>(UserProfileAppearanceData.class, "water");
        fatMassColumn = new Property<>(UserProfileAppearanceData.class, "fat_mass");
        fatVisceralColumn = new Property<>(UserProfileAppearanceData.class, "fat_visceral");
        fatEssentialColumn = new Property<>(UserProfileAppearanceData.class, "fat_essential");
        fatReserveColumn = new Property<>(UserProfileAppearanceData.class, "fat_reserve");
        muscleMassColumn = new Property<>(UserProfileAppearanceData.class, "muscle_mass");
        leftArmMusclesColumn = new Property<>(UserProfileAppearanceData.class, "left_arm_muscles");
        rightArmMusclesColumn = new Property<>(UserProfileAppearanceData.class, "right_arm_muscles");
        leftLegMusclesColumn = new Property<>(UserProfileAppearanceData.class, "left_leg_muscles");
        rightLegMusclesColumn = new Property<>(UserProfileAppearanceData.class, "right_leg_muscles");
        torsoMusclesColumn = new Property<>(UserProfileAppearanceData.class, "torso_muscles");
        bioAgeColumn = new Property<>(UserProfileAppearanceData.class, "bio_age");
        // Unlike the other columns this name is camelCase, and that exact spelling is what the SQL
        // strings, the ContentValues key and the cursor lookup use.
        bodycheckIdColumn = new Property<>(UserProfileAppearanceData.class, "bodycheckId");
        weightColumn = new Property<>(UserProfileAppearanceData.class, "weight");
        // Built last because the compiler requires each static final field to be assigned before
        // this line reads it.
        allColumns = new IProperty[]{idColumn, eyeColorColumn, heightColumn, hairColorColumn, bodyMeasurementsColumn, clothingSizeColumn, shoeSizeColumn, nutritionStyleColumn, sportsColumn, languageColumn, tattoosColumn, piercingsColumn, bookingPhoneColumn, bookingContactPersonColumn, igCountColumn, fbCountColumn, waterColumn, fatMassColumn, fatVisceralColumn, fatEssentialColumn, fatReserveColumn, muscleMassColumn, leftArmMusclesColumn, rightArmMusclesColumn, leftLegMusclesColumn, rightLegMusclesColumn, torsoMusclesColumn, bioAgeColumn, bodycheckIdColumn, weightColumn};
    }

    /**
     * The DatabaseDefinition is passed unchanged to the ModelAdapter base constructor; no other
     * setup happens here.
     */
    public UserProfileAppearanceDataAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<UserProfileAppearanceData> getModelClass() {
        return UserProfileAppearanceData.class;
    }

    /**
     * Fills the 30 placeholders of the INSERT string from getCompiledStatementQuery. Placeholder n
     * receives position + n, so with position 0 the id goes to index 1 and weight to index 30; a
     * non-zero position shifts every index by the same amount.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, UserProfileAppearanceData userProfileAppearanceData, int position) {
        // A null id is bound as SQL NULL by bindStringOrNull instead of failing.
        databaseStatement.bindStringOrNull(position + 1, userProfileAppearanceData.id);
        String value;
        // NULL is bound for an unset enum, so loadFromCursor sets the field to null on the way back.
        if (userProfileAppearanceData.eye_color != null) {
            value = userProfileAppearanceData.eye_color.name();
        } else {
            value = null;
        }
        databaseStatement.bindStringOrNull(position + 2, value);
        // Primitive int fields cannot be null, so they are always bound as numbers and never as
        // NULL; an unset height is stored as 0.
        databaseStatement.bindLong(position + 3, userProfileAppearanceData.height);
        String value2;
        if (userProfileAppearanceData.hair_color != null) {
            value2 = userProfileAppearanceData.hair_color.name();
        } else {
            value2 = null;
        }
        databaseStatement.bindStringOrNull(position + 4, value2);
        databaseStatement.bindStringOrNull(position + 5, userProfileAppearanceData.body_measurements);
        String value3;
        if (userProfileAppearanceData.clothing_size != null) {
            value3 = userProfileAppearanceData.clothing_size.name();
        } else {
            value3 = null;
        }
        databaseStatement.bindStringOrNull(position + 6, value3);
        String value4;
        if (userProfileAppearanceData.shoe_size != null) {
            value4 = userProfileAppearanceData.shoe_size.name();
        } else {
            value4 = null;
        }
        databaseStatement.bindStringOrNull(position + 7, value4);
        databaseStatement.bindStringOrNull(position + 8, userProfileAppearanceData.nutrition_style);
        databaseStatement.bindStringOrNull(position + 9, userProfileAppearanceData.sports);
        databaseStatement.bindStringOrNull(position + 10, userProfileAppearanceData.language);
        databaseStatement.bindStringOrNull(position + 11, userProfileAppearanceData.tattoos);
        databaseStatement.bindStringOrNull(position + 12, userProfileAppearanceData.piercings);
        databaseStatement.bindStringOrNull(position + 13, userProfileAppearanceData.booking_phone);
        databaseStatement.bindStringOrNull(position + 14, userProfileAppearanceData.booking_contact_person);
        databaseStatement.bindLong(position + 15, userProfileAppearanceData.ig_count);
        databaseStatement.bindLong(position + 16, userProfileAppearanceData.fb_count);
        // Float fields go through bindDouble; the widening keeps the value, as noted on the Float
        // columns.
        databaseStatement.bindDouble(position + 17, userProfileAppearanceData.water);
        databaseStatement.bindDouble(position + 18, userProfileAppearanceData.fat_mass);
        databaseStatement.bindDouble(position + 19, userProfileAppearanceData.fat_visceral);
        databaseStatement.bindDouble(position + 20, userProfileAppearanceData.fat_essential);
        databaseStatement.bindDouble(position + 21, userProfileAppearanceData.fat_reserve);
        databaseStatement.bindDouble(position + 22, userProfileAppearanceData.muscle_mass);
        databaseStatement.bindDouble(position + 23, userProfileAppearanceData.left_arm_muscles);
        databaseStatement.bindDouble(position + 24, userProfileAppearanceData.right_arm_muscles);
        databaseStatement.bindDouble(position + 25, userProfileAppearanceData.left_leg_muscles);
        databaseStatement.bindDouble(position + 26, userProfileAppearanceData.right_leg_muscles);
        databaseStatement.bindDouble(position + 27, userProfileAppearanceData.torso_muscles);
        databaseStatement.bindDouble(position + 28, userProfileAppearanceData.bio_age);
        databaseStatement.bindStringOrNull(position + 29, userProfileAppearanceData.bodycheckId);
        databaseStatement.bindDouble(position + 30, userProfileAppearanceData.weight);
    }

    /**
     * Binds the UPDATE string from getUpdateStatementQuery. Indices 1 to 30 feed the SET list in
     * the same order as the insert binder, and index 31 feeds WHERE id=?. The SET id and the WHERE
     * id come from the same field, so the statement rewrites the row whose key equals the model's
     * current id and leaves that key unchanged.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, UserProfileAppearanceData userProfileAppearanceData) {
        databaseStatement.bindStringOrNull(1, userProfileAppearanceData.id);
        String value;
        if (userProfileAppearanceData.eye_color != null) {
            value = userProfileAppearanceData.eye_color.name();
        } else {
            value = null;
        }
        databaseStatement.bindStringOrNull(2, value);
        databaseStatement.bindLong(3, userProfileAppearanceData.height);
        String value2;
        if (userProfileAppearanceData.hair_color != null) {
            value2 = userProfileAppearanceData.hair_color.name();
        } else {
            value2 = null;
        }
        databaseStatement.bindStringOrNull(4, value2);
        databaseStatement.bindStringOrNull(5, userProfileAppearanceData.body_measurements);
        String value3;
        if (userProfileAppearanceData.clothing_size != null) {
            value3 = userProfileAppearanceData.clothing_size.name();
        } else {
            value3 = null;
        }
        databaseStatement.bindStringOrNull(6, value3);
        String value4;
        if (userProfileAppearanceData.shoe_size != null) {
            value4 = userProfileAppearanceData.shoe_size.name();
        } else {
            value4 = null;
        }
        databaseStatement.bindStringOrNull(7, value4);
        databaseStatement.bindStringOrNull(8, userProfileAppearanceData.nutrition_style);
        databaseStatement.bindStringOrNull(9, userProfileAppearanceData.sports);
        databaseStatement.bindStringOrNull(10, userProfileAppearanceData.language);
        databaseStatement.bindStringOrNull(11, userProfileAppearanceData.tattoos);
        databaseStatement.bindStringOrNull(12, userProfileAppearanceData.piercings);
        databaseStatement.bindStringOrNull(13, userProfileAppearanceData.booking_phone);
        databaseStatement.bindStringOrNull(14, userProfileAppearanceData.booking_contact_person);
        databaseStatement.bindLong(15, userProfileAppearanceData.ig_count);
        databaseStatement.bindLong(16, userProfileAppearanceData.fb_count);
        databaseStatement.bindDouble(17, userProfileAppearanceData.water);
        databaseStatement.bindDouble(18, userProfileAppearanceData.fat_mass);
        databaseStatement.bindDouble(19, userProfileAppearanceData.fat_visceral);
        databaseStatement.bindDouble(20, userProfileAppearanceData.fat_essential);
        databaseStatement.bindDouble(21, userProfileAppearanceData.fat_reserve);
        databaseStatement.bindDouble(22, userProfileAppearanceData.muscle_mass);
        databaseStatement.bindDouble(23, userProfileAppearanceData.left_arm_muscles);
        databaseStatement.bindDouble(24, userProfileAppearanceData.right_arm_muscles);
        databaseStatement.bindDouble(25, userProfileAppearanceData.left_leg_muscles);
        databaseStatement.bindDouble(26, userProfileAppearanceData.right_leg_muscles);
        databaseStatement.bindDouble(27, userProfileAppearanceData.torso_muscles);
        databaseStatement.bindDouble(28, userProfileAppearanceData.bio_age);
        databaseStatement.bindStringOrNull(29, userProfileAppearanceData.bodycheckId);
        databaseStatement.bindDouble(30, userProfileAppearanceData.weight);
        // Must stay the last index: it is the placeholder that follows the 30 SET columns.
        databaseStatement.bindStringOrNull(31, userProfileAppearanceData.id);
    }

    /**
     * Only the key is needed; index 1 is the single placeholder in getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, UserProfileAppearanceData userProfileAppearanceData) {
        databaseStatement.bindStringOrNull(1, userProfileAppearanceData.id);
    }

    /**
     * Runs one count query per call over the rows matching the primary key condition and reports
     * whether any exist. The condition comes from getPrimaryConditionClause, which keeps the key
     * logic in one place.
     */
    @Override
    public final boolean exists(UserProfileAppearanceData userProfileAppearanceData, DatabaseWrapper databaseWrapper) {
        return SQLite.selectCountOf().from(UserProfileAppearanceData.class).where(getPrimaryConditionClause(userProfileAppearanceData)).hasData(databaseWrapper);
    }

    /**
     * Builds a WHERE group with one condition, id equal to the model's id. It is used by exists
     * and by any caller that needs the key condition.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(UserProfileAppearanceData userProfileAppearanceData) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idColumn.eq(userProfileAppearanceData.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    /**
     * Copies one cursor row into an existing model, looking up each column by name so the cursor's
     * column order does not matter. For plain columns the OrDefault getters give null for Strings
     * and 0 for numbers when the column is missing from the cursor or holds NULL. For example, a
     * query that selects only id leaves every number at 0 and every other plain string at null.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, UserProfileAppearanceData userProfileAppearanceData) {
        userProfileAppearanceData.id = flowCursor.getStringOrDefault("id");
        // If the column is absent or NULL, eye_color is set to null.
        int columnIndex = flowCursor.getColumnIndex("eye_color");
        if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
            try {
                // valueOf needs the exact, case-sensitive constant name that name() writes in the
                // binders; any other text throws, and the catch turns that into null.
                userProfileAppearanceData.eye_color = EyeColor.valueOf(flowCursor.getString(columnIndex));
            } catch (IllegalArgumentException e) {
                userProfileAppearanceData.eye_color = null;
            }
        } else {
            userProfileAppearanceData.eye_color = null;
        }
        userProfileAppearanceData.height = flowCursor.getIntOrDefault("height");
        // Handled like eye_color. An absent or NULL column and an unknown name both become null.
        int columnIndex2 = flowCursor.getColumnIndex("hair_color");
        if (columnIndex2 != -1 && !flowCursor.isNull(columnIndex2)) {
            try {
                userProfileAppearanceData.hair_color = HairColor.valueOf(flowCursor.getString(columnIndex2));
            } catch (IllegalArgumentException e) {
                userProfileAppearanceData.hair_color = null;
            }
        } else {
            userProfileAppearanceData.hair_color = null;
        }
        userProfileAppearanceData.body_measurements = flowCursor.getStringOrDefault("body_measurements");
        // clothing_size holds a ShirtSize constant name. A missing column, a NULL or a name that
        // is not a ShirtSize constant all leave the field null instead of throwing.
        int columnIndex3 = flowCursor.getColumnIndex("clothing_size");
        if (columnIndex3 != -1 && !flowCursor.isNull(columnIndex3)) {
            try {
                userProfileAppearanceData.clothing_size = ShirtSize.valueOf(flowCursor.getString(columnIndex3));
            } catch (IllegalArgumentException e) {
                userProfileAppearanceData.clothing_size = null;
            }
        } else {
            userProfileAppearanceData.clothing_size = null;
        }
        // Handled like eye_color. An absent or NULL column and an unknown name both become null.
        int columnIndex4 = flowCursor.getColumnIndex("shoe_size");
        if (columnIndex4 != -1 && !flowCursor.isNull(columnIndex4)) {
            try {
                userProfileAppearanceData.shoe_size = ShoeSize.valueOf(flowCursor.getString(columnIndex4));
            } catch (IllegalArgumentException e) {
                userProfileAppearanceData.shoe_size = null;
            }
        } else {
            userProfileAppearanceData.shoe_size = null;
        }
        userProfileAppearanceData.nutrition_style = flowCursor.getStringOrDefault("nutrition_style");
        userProfileAppearanceData.sports = flowCursor.getStringOrDefault("sports");
        userProfileAppearanceData.language = flowCursor.getStringOrDefault("language");
        userProfileAppearanceData.tattoos = flowCursor.getStringOrDefault("tattoos");
        userProfileAppearanceData.piercings = flowCursor.getStringOrDefault("piercings");
        userProfileAppearanceData.booking_phone = flowCursor.getStringOrDefault("booking_phone");
        userProfileAppearanceData.booking_contact_person = flowCursor.getStringOrDefault("booking_contact_person");
        userProfileAppearanceData.ig_count = flowCursor.getIntOrDefault("ig_count");
        userProfileAppearanceData.fb_count = flowCursor.getIntOrDefault("fb_count");
        userProfileAppearanceData.water = flowCursor.getFloatOrDefault("water");
        userProfileAppearanceData.fat_mass = flowCursor.getFloatOrDefault("fat_mass");
        userProfileAppearanceData.fat_visceral = flowCursor.getFloatOrDefault("fat_visceral");
        userProfileAppearanceData.fat_essential = flowCursor.getFloatOrDefault("fat_essential");
        userProfileAppearanceData.fat_reserve = flowCursor.getFloatOrDefault("fat_reserve");
        userProfileAppearanceData.muscle_mass = flowCursor.getFloatOrDefault("muscle_mass");
        userProfileAppearanceData.left_arm_muscles = flowCursor.getFloatOrDefault("left_arm_muscles");
        userProfileAppearanceData.right_arm_muscles = flowCursor.getFloatOrDefault("right_arm_muscles");
        userProfileAppearanceData.left_leg_muscles = flowCursor.getFloatOrDefault("left_leg_muscles");
        userProfileAppearanceData.right_leg_muscles = flowCursor.getFloatOrDefault("right_leg_muscles");
        userProfileAppearanceData.torso_muscles = flowCursor.getFloatOrDefault("torso_muscles");
        userProfileAppearanceData.bio_age = flowCursor.getFloatOrDefault("bio_age");
        userProfileAppearanceData.bodycheckId = flowCursor.getStringOrDefault("bodycheckId");
        userProfileAppearanceData.weight = flowCursor.getFloatOrDefault("weight");
    }

    /**
     * Supplies a blank model for loadFromCursor to fill; it relies on the model's no-argument
     * constructor.
     */
    @Override
    public final UserProfileAppearanceData newInstance() {
        return new UserProfileAppearanceData();
    }

    /**
     * Puts the same values as bindToInsertStatement, but keyed by the backtick-quoted column name
     * instead of by index. Order does not matter here, but each key must be the quoted column name
     * used in the SQL strings.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, UserProfileAppearanceData userProfileAppearanceData) {
        contentValues.put("`id`", userProfileAppearanceData.id);
        String value;
        if (userProfileAppearanceData.eye_color != null) {
            value = userProfileAppearanceData.eye_color.name();
        } else {
            value = null;
        }
        // A null enum is put as a null String, which ContentValues carries as SQL NULL.
        contentValues.put("`eye_color`", value);
        // ContentValues.put takes boxed numbers, so each primitive is wrapped with valueOf.
        contentValues.put("`height`", Integer.valueOf(userProfileAppearanceData.height));
        String value2;
        if (userProfileAppearanceData.hair_color != null) {
            value2 = userProfileAppearanceData.hair_color.name();
        } else {
            value2 = null;
        }
        contentValues.put("`hair_color`", value2);
        contentValues.put("`body_measurements`", userProfileAppearanceData.body_measurements);
        String value3;
        if (userProfileAppearanceData.clothing_size != null) {
            value3 = userProfileAppearanceData.clothing_size.name();
        } else {
            value3 = null;
        }
        contentValues.put("`clothing_size`", value3);
        String value4;
        if (userProfileAppearanceData.shoe_size != null) {
            value4 = userProfileAppearanceData.shoe_size.name();
        } else {
            value4 = null;
        }
        contentValues.put("`shoe_size`", value4);
        contentValues.put("`nutrition_style`", userProfileAppearanceData.nutrition_style);
        contentValues.put("`sports`", userProfileAppearanceData.sports);
        contentValues.put("`language`", userProfileAppearanceData.language);
        contentValues.put("`tattoos`", userProfileAppearanceData.tattoos);
        contentValues.put("`piercings`", userProfileAppearanceData.piercings);
        contentValues.put("`booking_phone`", userProfileAppearanceData.booking_phone);
        contentValues.put("`booking_contact_person`", userProfileAppearanceData.booking_contact_person);
        contentValues.put("`ig_count`", Integer.valueOf(userProfileAppearanceData.ig_count));
        contentValues.put("`fb_count`", Integer.valueOf(userProfileAppearanceData.fb_count));
        // Floats are put as Float here, while the statement path binds them as double; both end up
        // in a REAL column.
        contentValues.put("`water`", Float.valueOf(userProfileAppearanceData.water));
        contentValues.put("`fat_mass`", Float.valueOf(userProfileAppearanceData.fat_mass));
        contentValues.put("`fat_visceral`", Float.valueOf(userProfileAppearanceData.fat_visceral));
        contentValues.put("`fat_essential`", Float.valueOf(userProfileAppearanceData.fat_essential));
        contentValues.put("`fat_reserve`", Float.valueOf(userProfileAppearanceData.fat_reserve));
        contentValues.put("`muscle_mass`", Float.valueOf(userProfileAppearanceData.muscle_mass));
        contentValues.put("`left_arm_muscles`", Float.valueOf(userProfileAppearanceData.left_arm_muscles));
        contentValues.put("`right_arm_muscles`", Float.valueOf(userProfileAppearanceData.right_arm_muscles));
        contentValues.put("`left_leg_muscles`", Float.valueOf(userProfileAppearanceData.left_leg_muscles));
        contentValues.put("`right_leg_muscles`", Float.valueOf(userProfileAppearanceData.right_leg_muscles));
        contentValues.put("`torso_muscles`", Float.valueOf(userProfileAppearanceData.torso_muscles));
        contentValues.put("`bio_age`", Float.valueOf(userProfileAppearanceData.bio_age));
        contentValues.put("`bodycheckId`", userProfileAppearanceData.bodycheckId);
        contentValues.put("`weight`", Float.valueOf(userProfileAppearanceData.weight));
    }

    /**
     * Resolves a column name to its Property. quoteIfNeeded wraps a bare name in backticks and
     * leaves an already quoted one alone, so both eye_color and `eye_color` reach the same case.
     */
    @Override
    public final Property getProperty(String str) {
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        switch (quoteIfNeeded) {
            case "`id`":
                return idColumn;
            case "`eye_color`":
                return eyeColorColumn;
            case "`height`":
                return heightColumn;
            case "`hair_color`":
                return hairColorColumn;
            case "`body_measurements`":
                return bodyMeasurementsColumn;
            case "`clothing_size`":
                return clothingSizeColumn;
            case "`shoe_size`":
                return shoeSizeColumn;
            case "`nutrition_style`":
                return nutritionStyleColumn;
            case "`sports`":
                return sportsColumn;
            case "`language`":
                return languageColumn;
            case "`tattoos`":
                return tattoosColumn;
            case "`piercings`":
                return piercingsColumn;
            case "`booking_phone`":
                return bookingPhoneColumn;
            case "`booking_contact_person`":
                return bookingContactPersonColumn;
            case "`ig_count`":
                return igCountColumn;
            case "`fb_count`":
                return fbCountColumn;
            case "`water`":
                return waterColumn;
            case "`fat_mass`":
                return fatMassColumn;
            case "`fat_visceral`":
                return fatVisceralColumn;
            case "`fat_essential`":
                return fatEssentialColumn;
            case "`fat_reserve`":
                return fatReserveColumn;
            case "`muscle_mass`":
                return muscleMassColumn;
            case "`left_arm_muscles`":
                return leftArmMusclesColumn;
            case "`right_arm_muscles`":
                return rightArmMusclesColumn;
            case "`left_leg_muscles`":
                return leftLegMusclesColumn;
            case "`right_leg_muscles`":
                return rightLegMusclesColumn;
            case "`torso_muscles`":
                return torsoMusclesColumn;
            case "`bio_age`":
                return bioAgeColumn;
            case "`bodycheckId`":
                return bodycheckIdColumn;
            case "`weight`":
                return weightColumn;
            // Any name that is not a column of this table lands here, and so does a differently
            // cased one such as `Height`, because a String switch compares case-sensitively.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // Quoted with backticks, matching the spelling inside every SQL string below.
        return "`UserProfileAppearanceData`";
    }

    /**
     * IF NOT EXISTS turns the statement into a no-op when the table already exists. Running it
     * again neither fails nor changes the existing columns, so a column added to this string is
     * not applied to an existing table by this statement.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `UserProfileAppearanceData`(`id` TEXT, `eye_color` TEXT, `height` INTEGER, `hair_color` TEXT, `body_measurements` TEXT, `clothing_size` TEXT, `shoe_size` TEXT, `nutrition_style` TEXT, `sports` TEXT, `language` TEXT, `tattoos` TEXT, `piercings` TEXT, `booking_phone` TEXT, `booking_contact_person` TEXT, `ig_count` INTEGER, `fb_count` INTEGER, `water` REAL, `fat_mass` REAL, `fat_visceral` REAL, `fat_essential` REAL, `fat_reserve` REAL, `muscle_mass` REAL, `left_arm_muscles` REAL, `right_arm_muscles` REAL, `left_leg_muscles` REAL, `right_leg_muscles` REAL, `torso_muscles` REAL, `bio_age` REAL, `bodycheckId` TEXT, `weight` REAL, PRIMARY KEY(`id`))";
    }

    /**
     * Thirty placeholders, one per column in allColumns order; bindToInsertStatement must bind
     * exactly these, in this order.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserProfileAppearanceData`(`id`,`eye_color`,`height`,`hair_color`,`body_measurements`,`clothing_size`,`shoe_size`,`nutrition_style`,`sports`,`language`,`tattoos`,`piercings`,`booking_phone`,`booking_contact_person`,`ig_count`,`fb_count`,`water`,`fat_mass`,`fat_visceral`,`fat_essential`,`fat_reserve`,`muscle_mass`,`left_arm_muscles`,`right_arm_muscles`,`left_leg_muscles`,`right_leg_muscles`,`torso_muscles`,`bio_age`,`bodycheckId`,`weight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Thirty SET placeholders followed by the WHERE key, 31 in all, matching the indices in
     * bindToUpdateStatement.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserProfileAppearanceData` SET `id`=?,`eye_color`=?,`height`=?,`hair_color`=?,`body_measurements`=?,`clothing_size`=?,`shoe_size`=?,`nutrition_style`=?,`sports`=?,`language`=?,`tattoos`=?,`piercings`=?,`booking_phone`=?,`booking_contact_person`=?,`ig_count`=?,`fb_count`=?,`water`=?,`fat_mass`=?,`fat_visceral`=?,`fat_essential`=?,`fat_reserve`=?,`muscle_mass`=?,`left_arm_muscles`=?,`right_arm_muscles`=?,`left_leg_muscles`=?,`right_leg_muscles`=?,`torso_muscles`=?,`bio_age`=?,`bodycheckId`=?,`weight`=? WHERE `id`=?";
    }

    /**
     * One placeholder, bound by bindToDeleteStatement with the model's id.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserProfileAppearanceData` WHERE `id`=?";
    }
}
