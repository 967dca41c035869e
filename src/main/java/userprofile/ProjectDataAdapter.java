/*
 * Maps the ProjectData model onto one SQLite table through DBFlow's ModelAdapter contract. It
 * supplies the table's CREATE, INSERT, UPDATE and DELETE text, binds model fields to those
 * statements' parameters or to ContentValues, and fills a model back from a cursor. The same 61
 * columns appear in one fixed order in the Property fields, allColumns, the SQL strings, both
 * statement binders, the ContentValues binder and the cursor loader, so adding or moving a column
 * means changing every one of them in step. Rows are keyed by the text column id, which also keys
 * an in-memory model cache: the save, insert, update and load overrides add to that cache after
 * the database call, and the delete overrides remove from it before.
 */
package userprofile;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.sql.saveable.CacheableListModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import de.lorletec.core.db.model.ProjectData;

/**
 * Booleans are stored as INTEGER 1 or 0 and strings as TEXT or NULL throughout. Every column has a
 * public Property so query code can name columns without string literals.
 */
public final class ProjectDataAdapter extends ModelAdapter<ProjectData> {

    /**
     * Position 1 in every ordered list and the table's only key. getPrimaryConditionClause builds
     * its id = value test from this property, the UPDATE and DELETE statements filter on the same
     * column, and createCachingColumns names it as the sole cache key.
     */
    public static final Property<String> idColumn =
            new Property<String>(ProjectData.class, "id");

    /**
     * Position 2, a text column. Like every String field here, it is bound with bindStringOrNull,
     * so a null field becomes SQL NULL, and it is read back with getStringOrDefault.
     */
    public static final Property<String> webBaseUrlColumn =
            new Property<String>(ProjectData.class, "webBaseUrl");

    /**
     * Positions 3 to 7 hold the remaining text columns that come before the first boolean; their
     * SQL names equal their field names.
     */
    public static final Property<String> webRouteAttendEventColumn =
            new Property<String>(ProjectData.class, "webRouteAttendEvent");

    public static final Property<String> webRoutePoiColumn =
            new Property<String>(ProjectData.class, "webRoutePoi");

    public static final Property<String> webRouteNewsColumn =
            new Property<String>(ProjectData.class, "webRouteNews");

    public static final Property<String> webRoutePoiNewsColumn =
            new Property<String>(ProjectData.class, "webRoutePoiNews");

    public static final Property<String> webRouteEventColumn =
            new Property<String>(ProjectData.class, "webRouteEvent");

    /**
     * Position 8, the first boolean column. From here on, a Boolean property maps to an INTEGER
     * column that holds the 1 or 0 written by the binders.
     */
    public static final Property<Boolean> isCountryAllowedColumn =
            new Property<Boolean>(ProjectData.class, "isCountryAllowed");

    /**
     * Position 9, boolean, read back only when the cursor has a non-null value for it.
     */
    public static final Property<Boolean> isLanguageAllowedColumn =
            new Property<Boolean>(ProjectData.class, "isLanguageAllowed");

    /**
     * Position 10, boolean, stored as INTEGER 1 or 0.
     */
    public static final Property<Boolean> isMusicAllowedColumn =
            new Property<Boolean>(ProjectData.class, "isMusicAllowed");

    /**
     * Position 11, the last boolean before the run of four text columns at 12 to 15.
     */
    public static final Property<Boolean> enableFitpointColumn =
            new Property<Boolean>(ProjectData.class, "enableFitpoint");

    /**
     * Position 12, text; its SQL name and field name are both "currency".
     */
    public static final Property<String> currencyColumn =
            new Property<String>(ProjectData.class, "currency");

    /**
     * Position 13. The SQL column is currency_position, not the camel-case form of the property
     * name, so getProperty accepts "currency_position" and throws for "currencyPosition". The
     * ContentValues keys and the cursor lookups also use the underscore form.
     */
    public static final Property<String> currencyPositionColumn =
            new Property<String>(ProjectData.class, "currency_position");

    /**
     * Position 14, text, with the underscore SQL name price_separator that getProperty,
     * bindToInsertValues and loadFromCursor all use.
     */
    public static final Property<String> priceSeparatorColumn =
            new Property<String>(ProjectData.class, "price_separator");

    /**
     * Position 15, text, SQL name separator_before_decimal; it closes the run of four text columns
     * before booleans resume.
     */
    public static final Property<String> separatorBeforeDecimalColumn =
            new Property<String>(ProjectData.class, "separator_before_decimal");

    /**
     * Position 16, boolean, with the underscore SQL name bank_data_mandatory; the model field
     * carries the same underscore name.
     */
    public static final Property<Boolean> bankDataMandatoryColumn =
            new Property<Boolean>(ProjectData.class, "bank_data_mandatory");

    /**
     * Position 17, boolean, SQL name passport_number_mandatory, matched by the model field of the
     * same name.
     */
    public static final Property<Boolean> passportNumberMandatoryColumn =
            new Property<Boolean>(ProjectData.class, "passport_number_mandatory");

    /**
     * Position 18, the start of an unbroken run of 31 boolean columns that ends at position 48.
     */
    public static final Property<Boolean> enablePopupsColumn =
            new Property<Boolean>(ProjectData.class, "enablePopups");

    /**
     * Position 19, boolean, bound as 1L or 0L.
     */
    public static final Property<Boolean> isBookingAllowedColumn =
            new Property<Boolean>(ProjectData.class, "isBookingAllowed");

    /**
     * Positions 20 and 21 hold two boolean columns whose names differ only by "Fn"; getProperty
     * matches them case-sensitively and in full.
     */
    public static final Property<Boolean> isLivestreamsAllowedColumn =
            new Property<Boolean>(ProjectData.class, "isLivestreamsAllowed");

    public static final Property<Boolean> isFnLivestreamsAllowedColumn =
            new Property<Boolean>(ProjectData.class, "isFnLivestreamsAllowed");

    /**
     * Position 22, boolean.
     */
    public static final Property<Boolean> enableShowPoiCheckinsColumn =
            new Property<Boolean>(ProjectData.class, "enableShowPoiCheckins");

    /**
     * Position 23, boolean.
     */
    public static final Property<Boolean> enablePhotoStreamColumn =
            new Property<Boolean>(ProjectData.class, "enablePhotoStream");

    /**
     * Position 24, boolean.
     */
    public static final Property<Boolean> enableHCColumn =
            new Property<Boolean>(ProjectData.class, "enableHC");

    /**
     * Position 25, boolean; position 26 is its "Fn" counterpart.
     */
    public static final Property<Boolean> hasOwnShopColumn =
            new Property<Boolean>(ProjectData.class, "hasOwnShop");

    public static final Property<Boolean> hasOwnShopFnColumn =
            new Property<Boolean>(ProjectData.class, "hasOwnShopFn");

    /**
     * Position 27, boolean. The SQL name is spelled exactly as the property, and every SQL string
     * and cursor lookup repeats that spelling.
     */
    public static final Property<Boolean> enableMemeberGroupColumn =
            new Property<Boolean>(ProjectData.class, "enableMemeberGroup");

    /**
     * Position 28, boolean.
     */
    public static final Property<Boolean> enableBodycheckColumn =
            new Property<Boolean>(ProjectData.class, "enableBodycheck");

    /**
     * Positions 29 and 30 form another plain and "Fn" pair of boolean columns.
     */
    public static final Property<Boolean> enableCompanyFitnessColumn =
            new Property<Boolean>(ProjectData.class, "enableCompanyFitness");

    public static final Property<Boolean> enableFnCompanyFitnessColumn =
            new Property<Boolean>(ProjectData.class, "enableFnCompanyFitness");

    /**
     * Positions 31 to 34 are four boolean columns with a shared prefix, bound in that order.
     */
    public static final Property<Boolean> enableLesMillsBaseContentColumn =
            new Property<Boolean>(ProjectData.class, "enableLesMillsBaseContent");

    public static final Property<Boolean> enableLesMillsGfContentColumn =
            new Property<Boolean>(ProjectData.class, "enableLesMillsGfContent");

    public static final Property<Boolean> enableLesMillsCycleContentColumn =
            new Property<Boolean>(ProjectData.class, "enableLesMillsCycleContent");

    public static final Property<Boolean> enableLesMillsFullContentColumn =
            new Property<Boolean>(ProjectData.class, "enableLesMillsFullContent");

    /**
     * Position 35, boolean.
     */
    public static final Property<Boolean> enableVirtualCoachColumn =
            new Property<Boolean>(ProjectData.class, "enableVirtualCoach");

    /**
     * Position 36, boolean.
     */
    public static final Property<Boolean> enableAppointmentColumn =
            new Property<Boolean>(ProjectData.class, "enableAppointment");

    /**
     * Position 37, boolean.
     */
    public static final Property<Boolean> enableQRCodeCheckInColumn =
            new Property<Boolean>(ProjectData.class, "enableQRCodeCheckIn");

    /**
     * Positions 38 and 39 are two boolean columns sharing a prefix.
     */
    public static final Property<Boolean> enablePsTechIntegrationColumn =
            new Property<Boolean>(ProjectData.class, "enablePsTechIntegration");

    public static final Property<Boolean> enablePsTechBridgeColumn =
            new Property<Boolean>(ProjectData.class, "enablePsTechBridge");

    /**
     * Position 40, boolean.
     */
    public static final Property<Boolean> enableSportrickColumn =
            new Property<Boolean>(ProjectData.class, "enableSportrick");

    /**
     * Position 41, boolean; positions 44 and 45 extend the same prefix.
     */
    public static final Property<Boolean> enableEsolutionColumn =
            new Property<Boolean>(ProjectData.class, "enableEsolution");

    /**
     * Position 42, boolean.
     */
    public static final Property<Boolean> enableLuciColumn =
            new Property<Boolean>(ProjectData.class, "enableLuci");

    /**
     * Position 43, boolean.
     */
    public static final Property<Boolean> enableMembershipManagementColumn =
            new Property<Boolean>(ProjectData.class, "enableMembershipManagement");

    public static final Property<Boolean> enableEsolutionBookingColumn =
            new Property<Boolean>(ProjectData.class, "enableEsolutionBooking");

    public static final Property<Boolean> enableEsolutionApptColumn =
            new Property<Boolean>(ProjectData.class, "enableEsolutionAppt");

    /**
     * Position 46, boolean.
     */
    public static final Property<Boolean> enableKaiserConnectionColumn =
            new Property<Boolean>(ProjectData.class, "enableKaiserConnection");

    /**
     * Position 47, boolean.
     */
    public static final Property<Boolean> enableCalculateColumn =
            new Property<Boolean>(ProjectData.class, "enableCalculate");

    /**
     * Position 48, the last of the 31-boolean run; text columns follow at 49 and 50.
     */
    public static final Property<Boolean> enableWodColumn =
            new Property<Boolean>(ProjectData.class, "enableWod");

    /**
     * Position 49, text, bound with bindStringOrNull between two runs of boolean columns.
     */
    public static final Property<String> trainingCatTitleColumn =
            new Property<String>(ProjectData.class, "trainingCatTitle");

    /**
     * Position 50, text.
     */
    public static final Property<String> nutritionCatTitleColumn =
            new Property<String>(ProjectData.class, "nutritionCatTitle");

    /**
     * Position 51, boolean, with the underscore SQL name enable_bring_friend used by getProperty,
     * the SQL strings and loadFromCursor.
     */
    public static final Property<Boolean> enableBringFriendColumn =
            new Property<Boolean>(ProjectData.class, "enable_bring_friend");

    /**
     * Position 52, boolean.
     */
    public static final Property<Boolean> enableRoutineColumn =
            new Property<Boolean>(ProjectData.class, "enableRoutine");

    /**
     * Position 53, boolean.
     */
    public static final Property<Boolean> autoTrackWorkoutsColumn =
            new Property<Boolean>(ProjectData.class, "autoTrackWorkouts");

    /**
     * Position 54, boolean, SQL name enable_trial_training in underscore form.
     */
    public static final Property<Boolean> enableTrialTrainingColumn =
            new Property<Boolean>(ProjectData.class, "enable_trial_training");

    /**
     * Position 55, boolean.
     */
    public static final Property<Boolean> enableBodyScanIQColumn =
            new Property<Boolean>(ProjectData.class, "enableBodyScanIQ");

    /**
     * Position 56, the last boolean column in the order.
     */
    public static final Property<Boolean> enableWGColumn =
            new Property<Boolean>(ProjectData.class, "enableWG");

    /**
     * Positions 57 to 61 are five text columns that close the column order; the last of them binds
     * at 61 + start on insert and at 61 on update.
     */
    public static final Property<String> companyFitnessContentTypeColumn =
            new Property<String>(ProjectData.class, "companyFitnessContentType");

    public static final Property<String> classScheduleContentTypeColumn =
            new Property<String>(ProjectData.class, "classScheduleContentType");

    public static final Property<String> magazineContentTypeColumn =
            new Property<String>(ProjectData.class, "magazineContentType");

    public static final Property<String> exercisesContentTypeColumn =
            new Property<String>(ProjectData.class, "exercisesContentType");

    public static final Property<String> videosTutorialsContentTypeColumn =
            new Property<String>(ProjectData.class, "videosTutorialsContentType");

    /**
     * Holds the 61 properties in the same order as the CREATE column list and the INSERT
     * parameters. getAllColumnProperties returns this very array rather than a copy.
     */
    public static final IProperty[] allColumns = {idColumn, webBaseUrlColumn, webRouteAttendEventColumn, webRoutePoiColumn, webRouteNewsColumn, webRoutePoiNewsColumn, webRouteEventColumn, isCountryAllowedColumn, isLanguageAllowedColumn, isMusicAllowedColumn, enableFitpointColumn, currencyColumn, currencyPositionColumn, priceSeparatorColumn, separatorBeforeDecimalColumn, bankDataMandatoryColumn, passportNumberMandatoryColumn, enablePopupsColumn, isBookingAllowedColumn, isLivestreamsAllowedColumn, isFnLivestreamsAllowedColumn, enableShowPoiCheckinsColumn, enablePhotoStreamColumn, enableHCColumn, hasOwnShopColumn, hasOwnShopFnColumn, enableMemeberGroupColumn, enableBodycheckColumn, enableCompanyFitnessColumn, enableFnCompanyFitnessColumn, enableLesMillsBaseContentColumn, enableLesMillsGfContentColumn, enableLesMillsCycleContentColumn, enableLesMillsFullContentColumn, enableVirtualCoachColumn, enableAppointmentColumn, enableQRCodeCheckInColumn, enablePsTechIntegrationColumn, enablePsTechBridgeColumn, enableSportrickColumn, enableEsolutionColumn, enableLuciColumn, enableMembershipManagementColumn, enableEsolutionBookingColumn, enableEsolutionApptColumn, enableKaiserConnectionColumn, enableCalculateColumn, enableWodColumn, trainingCatTitleColumn, nutritionCatTitleColumn, enableBringFriendColumn, enableRoutineColumn, autoTrackWorkoutsColumn, enableTrialTrainingColumn, enableBodyScanIQColumn, enableWGColumn, companyFitnessContentTypeColumn, classScheduleContentTypeColumn, magazineContentTypeColumn, exercisesContentTypeColumn, videosTutorialsContentTypeColumn};

    @Override
    public final Class<ProjectData> getModelClass() {
        // The loaders built in createListModelLoader and createSingleModelLoader receive this
        // class.
        return ProjectData.class;
    }

    @Override
    public final String getTableName() {
        // Already wrapped in backticks, which matches the quoted `ProjectData` name inside every
        // SQL string here.
        return "`ProjectData`";
    }

    @Override
    public final boolean cachingEnabled() {
        // Turns on the model cache that the cacheable loaders, the list saver and the save,
        // insert, update, load and delete overrides below all read or maintain through
        // getModelCache.
        return true;
    }

    @Override
    public final String[] createCachingColumns() {
        // A single caching column means each cache key is one value: the id string returned by
        // getCachingId and getCachingColumnValueFromCursor.
        return new String[] {
            "`id`"
        };
    }

    @Override
    public final Property getProperty(String columnName) {
        // Normalises the name to the backtick-quoted form used by the case labels, so both
        // "currency" and "`currency`" resolve. For example, "price_separator" becomes
        // "`price_separator`" and returns priceSeparatorColumn. Matching uses SQL column names,
        // not property or field names.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            // Each case pairs one quoted SQL column name with its Property; the labels cover the
            // same 61 names as allColumns.
            case "`id`": {
                return idColumn;
            }
            case "`webBaseUrl`": {
                return webBaseUrlColumn;
            }
            case "`webRouteAttendEvent`": {
                return webRouteAttendEventColumn;
            }
            case "`webRoutePoi`": {
                return webRoutePoiColumn;
            }
            case "`webRouteNews`": {
                return webRouteNewsColumn;
            }
            case "`webRoutePoiNews`": {
                return webRoutePoiNewsColumn;
            }
            case "`webRouteEvent`": {
                return webRouteEventColumn;
            }
            case "`isCountryAllowed`": {
                return isCountryAllowedColumn;
            }
            case "`isLanguageAllowed`": {
                return isLanguageAllowedColumn;
            }
            case "`isMusicAllowed`": {
                return isMusicAllowedColumn;
            }
            case "`enableFitpoint`": {
                return enableFitpointColumn;
            }
            case "`currency`": {
                return currencyColumn;
            }
            case "`currency_position`": {
                return currencyPositionColumn;
            }
            case "`price_separator`": {
                return priceSeparatorColumn;
            }
            case "`separator_before_decimal`": {
                return separatorBeforeDecimalColumn;
            }
            case "`bank_data_mandatory`": {
                return bankDataMandatoryColumn;
            }
            case "`passport_number_mandatory`": {
                return passportNumberMandatoryColumn;
            }
            case "`enablePopups`": {
                return enablePopupsColumn;
            }
            case "`isBookingAllowed`": {
                return isBookingAllowedColumn;
            }
            case "`isLivestreamsAllowed`": {
                return isLivestreamsAllowedColumn;
            }
            case "`isFnLivestreamsAllowed`": {
                return isFnLivestreamsAllowedColumn;
            }
            case "`enableShowPoiCheckins`": {
                return enableShowPoiCheckinsColumn;
            }
            case "`enablePhotoStream`": {
                return enablePhotoStreamColumn;
            }
            case "`enableHC`": {
                return enableHCColumn;
            }
            case "`hasOwnShop`": {
                return hasOwnShopColumn;
            }
            case "`hasOwnShopFn`": {
                return hasOwnShopFnColumn;
            }
            case "`enableMemeberGroup`": {
                return enableMemeberGroupColumn;
            }
            case "`enableBodycheck`": {
                return enableBodycheckColumn;
            }
            case "`enableCompanyFitness`": {
                return enableCompanyFitnessColumn;
            }
            case "`enableFnCompanyFitness`": {
                return enableFnCompanyFitnessColumn;
            }
            case "`enableLesMillsBaseContent`": {
                return enableLesMillsBaseContentColumn;
            }
            case "`enableLesMillsGfContent`": {
                return enableLesMillsGfContentColumn;
            }
            case "`enableLesMillsCycleContent`": {
                return enableLesMillsCycleContentColumn;
            }
            case "`enableLesMillsFullContent`": {
                return enableLesMillsFullContentColumn;
            }
            case "`enableVirtualCoach`": {
                return enableVirtualCoachColumn;
            }
            case "`enableAppointment`": {
                return enableAppointmentColumn;
            }
            case "`enableQRCodeCheckIn`": {
                return enableQRCodeCheckInColumn;
            }
            case "`enablePsTechIntegration`": {
                return enablePsTechIntegrationColumn;
            }
            case "`enablePsTechBridge`": {
                return enablePsTechBridgeColumn;
            }
            case "`enableSportrick`": {
                return enableSportrickColumn;
            }
            case "`enableEsolution`": {
                return enableEsolutionColumn;
            }
            case "`enableLuci`": {
                return enableLuciColumn;
            }
            case "`enableMembershipManagement`": {
                return enableMembershipManagementColumn;
            }
            case "`enableEsolutionBooking`": {
                return enableEsolutionBookingColumn;
            }
            case "`enableEsolutionAppt`": {
                return enableEsolutionApptColumn;
            }
            case "`enableKaiserConnection`": {
                return enableKaiserConnectionColumn;
            }
            case "`enableCalculate`": {
                return enableCalculateColumn;
            }
            case "`enableWod`": {
                return enableWodColumn;
            }
            case "`trainingCatTitle`": {
                return trainingCatTitleColumn;
            }
            case "`nutritionCatTitle`": {
                return nutritionCatTitleColumn;
            }
            case "`enable_bring_friend`": {
                return enableBringFriendColumn;
            }
            case "`enableRoutine`": {
                return enableRoutineColumn;
            }
            case "`autoTrackWorkouts`": {
                return autoTrackWorkoutsColumn;
            }
            case "`enable_trial_training`": {
                return enableTrialTrainingColumn;
            }
            case "`enableBodyScanIQ`": {
                return enableBodyScanIQColumn;
            }
            case "`enableWG`": {
                return enableWGColumn;
            }
            case "`companyFitnessContentType`": {
                return companyFitnessContentTypeColumn;
            }
            case "`classScheduleContentType`": {
                return classScheduleContentTypeColumn;
            }
            case "`magazineContentType`": {
                return magazineContentTypeColumn;
            }
            case "`exercisesContentType`": {
                return exercisesContentTypeColumn;
            }
            case "`videosTutorialsContentType`": {
                return videosTutorialsContentTypeColumn;
            }
            // Any other name, including a known name in a different letter case, since String
            // switches compare exactly, ends here.
            default: {
                // The method throws instead of returning null, so a caller never receives a
                // missing property silently.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final String getCreationQuery() {
        // Booleans map to INTEGER and strings to TEXT, with id as PRIMARY KEY. IF NOT EXISTS turns
        // a repeat run into a no-op, so a table that already exists keeps its old column set even
        // after a column is added to this string.
        return "CREATE TABLE IF NOT EXISTS `ProjectData`(`id` TEXT, `webBaseUrl` TEXT, `webRouteAttendEvent` TEXT, `webRoutePoi` TEXT, `webRouteNews` TEXT, `webRoutePoiNews` TEXT, `webRouteEvent` TEXT, `isCountryAllowed` INTEGER, `isLanguageAllowed` INTEGER, `isMusicAllowed` INTEGER, `enableFitpoint` INTEGER, `currency` TEXT, `currency_position` TEXT, `price_separator` TEXT, `separator_before_decimal` TEXT, `bank_data_mandatory` INTEGER, `passport_number_mandatory` INTEGER, `enablePopups` INTEGER, `isBookingAllowed` INTEGER, `isLivestreamsAllowed` INTEGER, `isFnLivestreamsAllowed` INTEGER, `enableShowPoiCheckins` INTEGER, `enablePhotoStream` INTEGER, `enableHC` INTEGER, `hasOwnShop` INTEGER, `hasOwnShopFn` INTEGER, `enableMemeberGroup` INTEGER, `enableBodycheck` INTEGER, `enableCompanyFitness` INTEGER, `enableFnCompanyFitness` INTEGER, `enableLesMillsBaseContent` INTEGER, `enableLesMillsGfContent` INTEGER, `enableLesMillsCycleContent` INTEGER, `enableLesMillsFullContent` INTEGER, `enableVirtualCoach` INTEGER, `enableAppointment` INTEGER, `enableQRCodeCheckIn` INTEGER, `enablePsTechIntegration` INTEGER, `enablePsTechBridge` INTEGER, `enableSportrick` INTEGER, `enableEsolution` INTEGER, `enableLuci` INTEGER, `enableMembershipManagement` INTEGER, `enableEsolutionBooking` INTEGER, `enableEsolutionAppt` INTEGER, `enableKaiserConnection` INTEGER, `enableCalculate` INTEGER, `enableWod` INTEGER, `trainingCatTitle` TEXT, `nutritionCatTitle` TEXT, `enable_bring_friend` INTEGER, `enableRoutine` INTEGER, `autoTrackWorkouts` INTEGER, `enable_trial_training` INTEGER, `enableBodyScanIQ` INTEGER, `enableWG` INTEGER, `companyFitnessContentType` TEXT, `classScheduleContentType` TEXT, `magazineContentType` TEXT, `exercisesContentType` TEXT, `videosTutorialsContentType` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
            ProjectData object, int start) {
        // start shifts every parameter index. With start 0, id binds to 1 and the last
        // content-type field to 61, matching the 61 placeholders of getCompiledStatementQuery.
        // With start 5 they land at 6 and 66, for a statement that has five parameters ahead of
        // these columns.
        sqLiteStatement.bindStringOrNull(1 + start, object.id);
        sqLiteStatement.bindStringOrNull(2 + start, object.webBaseUrl);
        sqLiteStatement.bindStringOrNull(3 + start, object.webRouteAttendEvent);
        sqLiteStatement.bindStringOrNull(4 + start, object.webRoutePoi);
        sqLiteStatement.bindStringOrNull(5 + start, object.webRouteNews);
        sqLiteStatement.bindStringOrNull(6 + start, object.webRoutePoiNews);
        sqLiteStatement.bindStringOrNull(7 + start, object.webRouteEvent);
        // Boolean fields are bound as long 1L for true and 0L for false into INTEGER columns;
        // loadFromCursor's getBoolean turns them back.
        sqLiteStatement.bindLong(8 + start, object.isCountryAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(9 + start, object.isLanguageAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(10 + start, object.isMusicAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(11 + start, object.enableFitpoint ? 1L : 0L);
        // Text binding resumes for positions 12 to 15; a null field binds SQL NULL rather than an
        // empty string.
        sqLiteStatement.bindStringOrNull(12 + start, object.currency);
        sqLiteStatement.bindStringOrNull(13 + start, object.currency_position);
        sqLiteStatement.bindStringOrNull(14 + start, object.price_separator);
        sqLiteStatement.bindStringOrNull(15 + start, object.separator_before_decimal);
        // Booleans again from position 16 through 48, each as 1L or 0L.
        sqLiteStatement.bindLong(16 + start, object.bank_data_mandatory ? 1L : 0L);
        sqLiteStatement.bindLong(17 + start, object.passport_number_mandatory ? 1L : 0L);
        sqLiteStatement.bindLong(18 + start, object.enablePopups ? 1L : 0L);
        sqLiteStatement.bindLong(19 + start, object.isBookingAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(20 + start, object.isLivestreamsAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(21 + start, object.isFnLivestreamsAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(22 + start, object.enableShowPoiCheckins ? 1L : 0L);
        sqLiteStatement.bindLong(23 + start, object.enablePhotoStream ? 1L : 0L);
        sqLiteStatement.bindLong(24 + start, object.enableHC ? 1L : 0L);
        sqLiteStatement.bindLong(25 + start, object.hasOwnShop ? 1L : 0L);
        sqLiteStatement.bindLong(26 + start, object.hasOwnShopFn ? 1L : 0L);
        sqLiteStatement.bindLong(27 + start, object.enableMemeberGroup ? 1L : 0L);
        sqLiteStatement.bindLong(28 + start, object.enableBodycheck ? 1L : 0L);
        sqLiteStatement.bindLong(29 + start, object.enableCompanyFitness ? 1L : 0L);
        sqLiteStatement.bindLong(30 + start, object.enableFnCompanyFitness ? 1L : 0L);
        sqLiteStatement.bindLong(31 + start, object.enableLesMillsBaseContent ? 1L : 0L);
        sqLiteStatement.bindLong(32 + start, object.enableLesMillsGfContent ? 1L : 0L);
        sqLiteStatement.bindLong(33 + start, object.enableLesMillsCycleContent ? 1L : 0L);
        sqLiteStatement.bindLong(34 + start, object.enableLesMillsFullContent ? 1L : 0L);
        sqLiteStatement.bindLong(35 + start, object.enableVirtualCoach ? 1L : 0L);
        sqLiteStatement.bindLong(36 + start, object.enableAppointment ? 1L : 0L);
        sqLiteStatement.bindLong(37 + start, object.enableQRCodeCheckIn ? 1L : 0L);
        sqLiteStatement.bindLong(38 + start, object.enablePsTechIntegration ? 1L : 0L);
        sqLiteStatement.bindLong(39 + start, object.enablePsTechBridge ? 1L : 0L);
        sqLiteStatement.bindLong(40 + start, object.enableSportrick ? 1L : 0L);
        sqLiteStatement.bindLong(41 + start, object.enableEsolution ? 1L : 0L);
        sqLiteStatement.bindLong(42 + start, object.enableLuci ? 1L : 0L);
        sqLiteStatement.bindLong(43 + start, object.enableMembershipManagement ? 1L : 0L);
        sqLiteStatement.bindLong(44 + start, object.enableEsolutionBooking ? 1L : 0L);
        sqLiteStatement.bindLong(45 + start, object.enableEsolutionAppt ? 1L : 0L);
        sqLiteStatement.bindLong(46 + start, object.enableKaiserConnection ? 1L : 0L);
        sqLiteStatement.bindLong(47 + start, object.enableCalculate ? 1L : 0L);
        sqLiteStatement.bindLong(48 + start, object.enableWod ? 1L : 0L);
        // Positions 49 and 50 are text and use bindStringOrNull, while 51 to 56 return to 1L or
        // 0L.
        sqLiteStatement.bindStringOrNull(49 + start, object.trainingCatTitle);
        sqLiteStatement.bindStringOrNull(50 + start, object.nutritionCatTitle);
        sqLiteStatement.bindLong(51 + start, object.enable_bring_friend ? 1L : 0L);
        sqLiteStatement.bindLong(52 + start, object.enableRoutine ? 1L : 0L);
        sqLiteStatement.bindLong(53 + start, object.autoTrackWorkouts ? 1L : 0L);
        sqLiteStatement.bindLong(54 + start, object.enable_trial_training ? 1L : 0L);
        sqLiteStatement.bindLong(55 + start, object.enableBodyScanIQ ? 1L : 0L);
        sqLiteStatement.bindLong(56 + start, object.enableWG ? 1L : 0L);
        // The final five text fields fill positions 57 to 61 + start, the last parameters this
        // method binds.
        sqLiteStatement.bindStringOrNull(57 + start, object.companyFitnessContentType);
        sqLiteStatement.bindStringOrNull(58 + start, object.classScheduleContentType);
        sqLiteStatement.bindStringOrNull(59 + start, object.magazineContentType);
        sqLiteStatement.bindStringOrNull(60 + start, object.exercisesContentType);
        sqLiteStatement.bindStringOrNull(61 + start, object.videosTutorialsContentType);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
            ProjectData object) {
        // Parameters 1 to 61 fill the SET list of getUpdateStatementQuery in column order; unlike
        // the insert binder there is no start offset.
        sqLiteStatement.bindStringOrNull(1, object.id);
        sqLiteStatement.bindStringOrNull(2, object.webBaseUrl);
        sqLiteStatement.bindStringOrNull(3, object.webRouteAttendEvent);
        sqLiteStatement.bindStringOrNull(4, object.webRoutePoi);
        sqLiteStatement.bindStringOrNull(5, object.webRouteNews);
        sqLiteStatement.bindStringOrNull(6, object.webRoutePoiNews);
        sqLiteStatement.bindStringOrNull(7, object.webRouteEvent);
        // The boolean encoding matches the insert binder, so an update writes the same 1 or 0 an
        // insert would.
        sqLiteStatement.bindLong(8, object.isCountryAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(9, object.isLanguageAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(10, object.isMusicAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(11, object.enableFitpoint ? 1L : 0L);
        sqLiteStatement.bindStringOrNull(12, object.currency);
        sqLiteStatement.bindStringOrNull(13, object.currency_position);
        sqLiteStatement.bindStringOrNull(14, object.price_separator);
        sqLiteStatement.bindStringOrNull(15, object.separator_before_decimal);
        sqLiteStatement.bindLong(16, object.bank_data_mandatory ? 1L : 0L);
        sqLiteStatement.bindLong(17, object.passport_number_mandatory ? 1L : 0L);
        sqLiteStatement.bindLong(18, object.enablePopups ? 1L : 0L);
        sqLiteStatement.bindLong(19, object.isBookingAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(20, object.isLivestreamsAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(21, object.isFnLivestreamsAllowed ? 1L : 0L);
        sqLiteStatement.bindLong(22, object.enableShowPoiCheckins ? 1L : 0L);
        sqLiteStatement.bindLong(23, object.enablePhotoStream ? 1L : 0L);
        sqLiteStatement.bindLong(24, object.enableHC ? 1L : 0L);
        sqLiteStatement.bindLong(25, object.hasOwnShop ? 1L : 0L);
        sqLiteStatement.bindLong(26, object.hasOwnShopFn ? 1L : 0L);
        sqLiteStatement.bindLong(27, object.enableMemeberGroup ? 1L : 0L);
        sqLiteStatement.bindLong(28, object.enableBodycheck ? 1L : 0L);
        sqLiteStatement.bindLong(29, object.enableCompanyFitness ? 1L : 0L);
        sqLiteStatement.bindLong(30, object.enableFnCompanyFitness ? 1L : 0L);
        sqLiteStatement.bindLong(31, object.enableLesMillsBaseContent ? 1L : 0L);
        sqLiteStatement.bindLong(32, object.enableLesMillsGfContent ? 1L : 0L);
        sqLiteStatement.bindLong(33, object.enableLesMillsCycleContent ? 1L : 0L);
        sqLiteStatement.bindLong(34, object.enableLesMillsFullContent ? 1L : 0L);
        sqLiteStatement.bindLong(35, object.enableVirtualCoach ? 1L : 0L);
        sqLiteStatement.bindLong(36, object.enableAppointment ? 1L : 0L);
        sqLiteStatement.bindLong(37, object.enableQRCodeCheckIn ? 1L : 0L);
        sqLiteStatement.bindLong(38, object.enablePsTechIntegration ? 1L : 0L);
        sqLiteStatement.bindLong(39, object.enablePsTechBridge ? 1L : 0L);
        sqLiteStatement.bindLong(40, object.enableSportrick ? 1L : 0L);
        sqLiteStatement.bindLong(41, object.enableEsolution ? 1L : 0L);
        sqLiteStatement.bindLong(42, object.enableLuci ? 1L : 0L);
        sqLiteStatement.bindLong(43, object.enableMembershipManagement ? 1L : 0L);
        sqLiteStatement.bindLong(44, object.enableEsolutionBooking ? 1L : 0L);
        sqLiteStatement.bindLong(45, object.enableEsolutionAppt ? 1L : 0L);
        sqLiteStatement.bindLong(46, object.enableKaiserConnection ? 1L : 0L);
        sqLiteStatement.bindLong(47, object.enableCalculate ? 1L : 0L);
        sqLiteStatement.bindLong(48, object.enableWod ? 1L : 0L);
        sqLiteStatement.bindStringOrNull(49, object.trainingCatTitle);
        sqLiteStatement.bindStringOrNull(50, object.nutritionCatTitle);
        sqLiteStatement.bindLong(51, object.enable_bring_friend ? 1L : 0L);
        sqLiteStatement.bindLong(52, object.enableRoutine ? 1L : 0L);
        sqLiteStatement.bindLong(53, object.autoTrackWorkouts ? 1L : 0L);
        sqLiteStatement.bindLong(54, object.enable_trial_training ? 1L : 0L);
        sqLiteStatement.bindLong(55, object.enableBodyScanIQ ? 1L : 0L);
        sqLiteStatement.bindLong(56, object.enableWG ? 1L : 0L);
        sqLiteStatement.bindStringOrNull(57, object.companyFitnessContentType);
        sqLiteStatement.bindStringOrNull(58, object.classScheduleContentType);
        sqLiteStatement.bindStringOrNull(59, object.magazineContentType);
        sqLiteStatement.bindStringOrNull(60, object.exercisesContentType);
        sqLiteStatement.bindStringOrNull(61, object.videosTutorialsContentType);
        // Parameter 62 is the WHERE `id`=? value and carries the same object.id as parameter 1, so
        // the SET keeps the row's key. If object.id is changed in memory, the statement looks for
        // the row with the new id. For example, a row stored as "a" whose model now holds "b"
        // gives WHERE id = 'b', and row "a" is left unchanged.
        sqLiteStatement.bindStringOrNull(62, object.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
            ProjectData object) {
        // The only parameter of getDeleteStatementQuery; rows are removed by key alone and no
        // other field is read.
        sqLiteStatement.bindStringOrNull(1, object.id);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ProjectData object) {
        // ContentValues keys are the backtick-quoted column names, while loadFromCursor looks
        // columns up unquoted. A null String field is stored as a null value for its key.
        values.put("`id`", object.id);
        values.put("`webBaseUrl`", object.webBaseUrl);
        values.put("`webRouteAttendEvent`", object.webRouteAttendEvent);
        values.put("`webRoutePoi`", object.webRoutePoi);
        values.put("`webRouteNews`", object.webRouteNews);
        values.put("`webRoutePoiNews`", object.webRoutePoiNews);
        values.put("`webRouteEvent`", object.webRouteEvent);
        // Booleans are put as Integer 1 or 0, the same encoding bindLong uses, so a row written
        // through ContentValues reads back the same way.
        values.put("`isCountryAllowed`", object.isCountryAllowed ? 1 : 0);
        values.put("`isLanguageAllowed`", object.isLanguageAllowed ? 1 : 0);
        values.put("`isMusicAllowed`", object.isMusicAllowed ? 1 : 0);
        values.put("`enableFitpoint`", object.enableFitpoint ? 1 : 0);
        // Text columns at 12 to 15 use the underscore SQL names as keys, so they must match the
        // CREATE string character for character.
        values.put("`currency`", object.currency);
        values.put("`currency_position`", object.currency_position);
        values.put("`price_separator`", object.price_separator);
        values.put("`separator_before_decimal`", object.separator_before_decimal);
        values.put("`bank_data_mandatory`", object.bank_data_mandatory ? 1 : 0);
        values.put("`passport_number_mandatory`", object.passport_number_mandatory ? 1 : 0);
        values.put("`enablePopups`", object.enablePopups ? 1 : 0);
        values.put("`isBookingAllowed`", object.isBookingAllowed ? 1 : 0);
        values.put("`isLivestreamsAllowed`", object.isLivestreamsAllowed ? 1 : 0);
        values.put("`isFnLivestreamsAllowed`", object.isFnLivestreamsAllowed ? 1 : 0);
        values.put("`enableShowPoiCheckins`", object.enableShowPoiCheckins ? 1 : 0);
        values.put("`enablePhotoStream`", object.enablePhotoStream ? 1 : 0);
        values.put("`enableHC`", object.enableHC ? 1 : 0);
        values.put("`hasOwnShop`", object.hasOwnShop ? 1 : 0);
        values.put("`hasOwnShopFn`", object.hasOwnShopFn ? 1 : 0);
        values.put("`enableMemeberGroup`", object.enableMemeberGroup ? 1 : 0);
        values.put("`enableBodycheck`", object.enableBodycheck ? 1 : 0);
        values.put("`enableCompanyFitness`", object.enableCompanyFitness ? 1 : 0);
        values.put("`enableFnCompanyFitness`", object.enableFnCompanyFitness ? 1 : 0);
        values.put("`enableLesMillsBaseContent`", object.enableLesMillsBaseContent ? 1 : 0);
        values.put("`enableLesMillsGfContent`", object.enableLesMillsGfContent ? 1 : 0);
        values.put("`enableLesMillsCycleContent`", object.enableLesMillsCycleContent ? 1 : 0);
        values.put("`enableLesMillsFullContent`", object.enableLesMillsFullContent ? 1 : 0);
        values.put("`enableVirtualCoach`", object.enableVirtualCoach ? 1 : 0);
        values.put("`enableAppointment`", object.enableAppointment ? 1 : 0);
        values.put("`enableQRCodeCheckIn`", object.enableQRCodeCheckIn ? 1 : 0);
        values.put("`enablePsTechIntegration`", object.enablePsTechIntegration ? 1 : 0);
        values.put("`enablePsTechBridge`", object.enablePsTechBridge ? 1 : 0);
        values.put("`enableSportrick`", object.enableSportrick ? 1 : 0);
        values.put("`enableEsolution`", object.enableEsolution ? 1 : 0);
        values.put("`enableLuci`", object.enableLuci ? 1 : 0);
        values.put("`enableMembershipManagement`", object.enableMembershipManagement ? 1 : 0);
        values.put("`enableEsolutionBooking`", object.enableEsolutionBooking ? 1 : 0);
        values.put("`enableEsolutionAppt`", object.enableEsolutionAppt ? 1 : 0);
        values.put("`enableKaiserConnection`", object.enableKaiserConnection ? 1 : 0);
        values.put("`enableCalculate`", object.enableCalculate ? 1 : 0);
        values.put("`enableWod`", object.enableWod ? 1 : 0);
        // Positions 49 and 50 are put as strings; booleans then continue with the underscore key
        // enable_bring_friend.
        values.put("`trainingCatTitle`", object.trainingCatTitle);
        values.put("`nutritionCatTitle`", object.nutritionCatTitle);
        values.put("`enable_bring_friend`", object.enable_bring_friend ? 1 : 0);
        values.put("`enableRoutine`", object.enableRoutine ? 1 : 0);
        values.put("`autoTrackWorkouts`", object.autoTrackWorkouts ? 1 : 0);
        values.put("`enable_trial_training`", object.enable_trial_training ? 1 : 0);
        values.put("`enableBodyScanIQ`", object.enableBodyScanIQ ? 1 : 0);
        values.put("`enableWG`", object.enableWG ? 1 : 0);
        // The five closing text columns are put as strings. Together these are 61 keys, one per
        // column and none for the WHERE value.
        values.put("`companyFitnessContentType`", object.companyFitnessContentType);
        values.put("`classScheduleContentType`", object.classScheduleContentType);
        values.put("`magazineContentType`", object.magazineContentType);
        values.put("`exercisesContentType`", object.exercisesContentType);
        values.put("`videosTutorialsContentType`", object.videosTutorialsContentType);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ProjectData object) {
        // Text columns go through getStringOrDefault and are assigned on every call, getting the
        // cursor's default when the column is absent or NULL. A cursor built from a partial
        // projection therefore overwrites the string fields it lacks.
        object.id = cursor.getStringOrDefault("id");
        object.webBaseUrl = cursor.getStringOrDefault("webBaseUrl");
        object.webRouteAttendEvent = cursor.getStringOrDefault("webRouteAttendEvent");
        object.webRoutePoi = cursor.getStringOrDefault("webRoutePoi");
        object.webRouteNews = cursor.getStringOrDefault("webRouteNews");
        object.webRoutePoiNews = cursor.getStringOrDefault("webRoutePoiNews");
        object.webRouteEvent = cursor.getStringOrDefault("webRouteEvent");
        // Boolean columns are looked up by index first. getColumnIndex gives -1 when the cursor
        // lacks the column, and the field is assigned only when the column exists and its value is
        // not NULL. Otherwise the field keeps whatever value the object already held, for example
        // one from newInstance or from an earlier load of a cached instance.
        int index_isCountryAllowed = cursor.getColumnIndex("isCountryAllowed");
        if (index_isCountryAllowed != -1 && !cursor.isNull(index_isCountryAllowed)) {
            object.isCountryAllowed = cursor.getBoolean(index_isCountryAllowed);
        }
        int index_isLanguageAllowed = cursor.getColumnIndex("isLanguageAllowed");
        if (index_isLanguageAllowed != -1 && !cursor.isNull(index_isLanguageAllowed)) {
            object.isLanguageAllowed = cursor.getBoolean(index_isLanguageAllowed);
        }
        int index_isMusicAllowed = cursor.getColumnIndex("isMusicAllowed");
        if (index_isMusicAllowed != -1 && !cursor.isNull(index_isMusicAllowed)) {
            object.isMusicAllowed = cursor.getBoolean(index_isMusicAllowed);
        }
        int index_enableFitpoint = cursor.getColumnIndex("enableFitpoint");
        if (index_enableFitpoint != -1 && !cursor.isNull(index_enableFitpoint)) {
            object.enableFitpoint = cursor.getBoolean(index_enableFitpoint);
        }
        // The four text columns at positions 12 to 15 are read by their underscore SQL names,
        // which must match the CREATE string exactly.
        object.currency = cursor.getStringOrDefault("currency");
        object.currency_position = cursor.getStringOrDefault("currency_position");
        object.price_separator = cursor.getStringOrDefault("price_separator");
        object.separator_before_decimal = cursor.getStringOrDefault("separator_before_decimal");
        // The same guarded pattern applies to every boolean column: an index lookup, a check for
        // -1 and NULL, and only then an assignment.
        int index_bank_data_mandatory = cursor.getColumnIndex("bank_data_mandatory");
        if (index_bank_data_mandatory != -1 && !cursor.isNull(index_bank_data_mandatory)) {
            object.bank_data_mandatory = cursor.getBoolean(index_bank_data_mandatory);
        }
        int index_passport_number_mandatory = cursor.getColumnIndex("passport_number_mandatory");
        if (index_passport_number_mandatory != -1 && !cursor.isNull(index_passport_number_mandatory)) {
            object.passport_number_mandatory = cursor.getBoolean(index_passport_number_mandatory);
        }
        int index_enablePopups = cursor.getColumnIndex("enablePopups");
        if (index_enablePopups != -1 && !cursor.isNull(index_enablePopups)) {
            object.enablePopups = cursor.getBoolean(index_enablePopups);
        }
        int index_isBookingAllowed = cursor.getColumnIndex("isBookingAllowed");
        if (index_isBookingAllowed != -1 && !cursor.isNull(index_isBookingAllowed)) {
            object.isBookingAllowed = cursor.getBoolean(index_isBookingAllowed);
        }
        int index_isLivestreamsAllowed = cursor.getColumnIndex("isLivestreamsAllowed");
        if (index_isLivestreamsAllowed != -1 && !cursor.isNull(index_isLivestreamsAllowed)) {
            object.isLivestreamsAllowed = cursor.getBoolean(index_isLivestreamsAllowed);
        }
        int index_isFnLivestreamsAllowed = cursor.getColumnIndex("isFnLivestreamsAllowed");
        if (index_isFnLivestreamsAllowed != -1 && !cursor.isNull(index_isFnLivestreamsAllowed)) {
            object.isFnLivestreamsAllowed = cursor.getBoolean(index_isFnLivestreamsAllowed);
        }
        int index_enableShowPoiCheckins = cursor.getColumnIndex("enableShowPoiCheckins");
        if (index_enableShowPoiCheckins != -1 && !cursor.isNull(index_enableShowPoiCheckins)) {
            object.enableShowPoiCheckins = cursor.getBoolean(index_enableShowPoiCheckins);
        }
        int index_enablePhotoStream = cursor.getColumnIndex("enablePhotoStream");
        if (index_enablePhotoStream != -1 && !cursor.isNull(index_enablePhotoStream)) {
            object.enablePhotoStream = cursor.getBoolean(index_enablePhotoStream);
        }
        int index_enableHC = cursor.getColumnIndex("enableHC");
        if (index_enableHC != -1 && !cursor.isNull(index_enableHC)) {
            object.enableHC = cursor.getBoolean(index_enableHC);
        }
        int index_hasOwnShop = cursor.getColumnIndex("hasOwnShop");
        if (index_hasOwnShop != -1 && !cursor.isNull(index_hasOwnShop)) {
            object.hasOwnShop = cursor.getBoolean(index_hasOwnShop);
        }
        int index_hasOwnShopFn = cursor.getColumnIndex("hasOwnShopFn");
        if (index_hasOwnShopFn != -1 && !cursor.isNull(index_hasOwnShopFn)) {
            object.hasOwnShopFn = cursor.getBoolean(index_hasOwnShopFn);
        }
        int index_enableMemeberGroup = cursor.getColumnIndex("enableMemeberGroup");
        if (index_enableMemeberGroup != -1 && !cursor.isNull(index_enableMemeberGroup)) {
            object.enableMemeberGroup = cursor.getBoolean(index_enableMemeberGroup);
        }
        int index_enableBodycheck = cursor.getColumnIndex("enableBodycheck");
        if (index_enableBodycheck != -1 && !cursor.isNull(index_enableBodycheck)) {
            object.enableBodycheck = cursor.getBoolean(index_enableBodycheck);
        }
        int index_enableCompanyFitness = cursor.getColumnIndex("enableCompanyFitness");
        if (index_enableCompanyFitness != -1 && !cursor.isNull(index_enableCompanyFitness)) {
            object.enableCompanyFitness = cursor.getBoolean(index_enableCompanyFitness);
        }
        int index_enableFnCompanyFitness = cursor.getColumnIndex("enableFnCompanyFitness");
        if (index_enableFnCompanyFitness != -1 && !cursor.isNull(index_enableFnCompanyFitness)) {
            object.enableFnCompanyFitness = cursor.getBoolean(index_enableFnCompanyFitness);
        }
        int index_enableLesMillsBaseContent = cursor.getColumnIndex("enableLesMillsBaseContent");
        if (index_enableLesMillsBaseContent != -1 && !cursor.isNull(index_enableLesMillsBaseContent)) {
            object.enableLesMillsBaseContent = cursor.getBoolean(index_enableLesMillsBaseContent);
        }
        int index_enableLesMillsGfContent = cursor.getColumnIndex("enableLesMillsGfContent");
        if (index_enableLesMillsGfContent != -1 && !cursor.isNull(index_enableLesMillsGfContent)) {
            object.enableLesMillsGfContent = cursor.getBoolean(index_enableLesMillsGfContent);
        }
        int index_enableLesMillsCycleContent = cursor.getColumnIndex("enableLesMillsCycleContent");
        if (index_enableLesMillsCycleContent != -1 && !cursor.isNull(index_enableLesMillsCycleContent)) {
            object.enableLesMillsCycleContent = cursor.getBoolean(index_enableLesMillsCycleContent);
        }
        int index_enableLesMillsFullContent = cursor.getColumnIndex("enableLesMillsFullContent");
        if (index_enableLesMillsFullContent != -1 && !cursor.isNull(index_enableLesMillsFullContent)) {
            object.enableLesMillsFullContent = cursor.getBoolean(index_enableLesMillsFullContent);
        }
        int index_enableVirtualCoach = cursor.getColumnIndex("enableVirtualCoach");
        if (index_enableVirtualCoach != -1 && !cursor.isNull(index_enableVirtualCoach)) {
            object.enableVirtualCoach = cursor.getBoolean(index_enableVirtualCoach);
        }
        int index_enableAppointment = cursor.getColumnIndex("enableAppointment");
        if (index_enableAppointment != -1 && !cursor.isNull(index_enableAppointment)) {
            object.enableAppointment = cursor.getBoolean(index_enableAppointment);
        }
        int index_enableQRCodeCheckIn = cursor.getColumnIndex("enableQRCodeCheckIn");
        if (index_enableQRCodeCheckIn != -1 && !cursor.isNull(index_enableQRCodeCheckIn)) {
            object.enableQRCodeCheckIn = cursor.getBoolean(index_enableQRCodeCheckIn);
        }
        int index_enablePsTechIntegration = cursor.getColumnIndex("enablePsTechIntegration");
        if (index_enablePsTechIntegration != -1 && !cursor.isNull(index_enablePsTechIntegration)) {
            object.enablePsTechIntegration = cursor.getBoolean(index_enablePsTechIntegration);
        }
        int index_enablePsTechBridge = cursor.getColumnIndex("enablePsTechBridge");
        if (index_enablePsTechBridge != -1 && !cursor.isNull(index_enablePsTechBridge)) {
            object.enablePsTechBridge = cursor.getBoolean(index_enablePsTechBridge);
        }
        int index_enableSportrick = cursor.getColumnIndex("enableSportrick");
        if (index_enableSportrick != -1 && !cursor.isNull(index_enableSportrick)) {
            object.enableSportrick = cursor.getBoolean(index_enableSportrick);
        }
        int index_enableEsolution = cursor.getColumnIndex("enableEsolution");
        if (index_enableEsolution != -1 && !cursor.isNull(index_enableEsolution)) {
            object.enableEsolution = cursor.getBoolean(index_enableEsolution);
        }
        int index_enableLuci = cursor.getColumnIndex("enableLuci");
        if (index_enableLuci != -1 && !cursor.isNull(index_enableLuci)) {
            object.enableLuci = cursor.getBoolean(index_enableLuci);
        }
        int index_enableMembershipManagement = cursor.getColumnIndex("enableMembershipManagement");
        if (index_enableMembershipManagement != -1 && !cursor.isNull(index_enableMembershipManagement)) {
            object.enableMembershipManagement = cursor.getBoolean(index_enableMembershipManagement);
        }
        int index_enableEsolutionBooking = cursor.getColumnIndex("enableEsolutionBooking");
        if (index_enableEsolutionBooking != -1 && !cursor.isNull(index_enableEsolutionBooking)) {
            object.enableEsolutionBooking = cursor.getBoolean(index_enableEsolutionBooking);
        }
        int index_enableEsolutionAppt = cursor.getColumnIndex("enableEsolutionAppt");
        if (index_enableEsolutionAppt != -1 && !cursor.isNull(index_enableEsolutionAppt)) {
            object.enableEsolutionAppt = cursor.getBoolean(index_enableEsolutionAppt);
        }
        int index_enableKaiserConnection = cursor.getColumnIndex("enableKaiserConnection");
        if (index_enableKaiserConnection != -1 && !cursor.isNull(index_enableKaiserConnection)) {
            object.enableKaiserConnection = cursor.getBoolean(index_enableKaiserConnection);
        }
        int index_enableCalculate = cursor.getColumnIndex("enableCalculate");
        if (index_enableCalculate != -1 && !cursor.isNull(index_enableCalculate)) {
            object.enableCalculate = cursor.getBoolean(index_enableCalculate);
        }
        int index_enableWod = cursor.getColumnIndex("enableWod");
        if (index_enableWod != -1 && !cursor.isNull(index_enableWod)) {
            object.enableWod = cursor.getBoolean(index_enableWod);
        }
        // Two text columns between boolean runs are assigned unconditionally, unlike the guarded
        // booleans around them.
        object.trainingCatTitle = cursor.getStringOrDefault("trainingCatTitle");
        object.nutritionCatTitle = cursor.getStringOrDefault("nutritionCatTitle");
        // Guarded boolean reads resume under the underscore SQL names enable_bring_friend and,
        // further on, enable_trial_training.
        int index_enable_bring_friend = cursor.getColumnIndex("enable_bring_friend");
        if (index_enable_bring_friend != -1 && !cursor.isNull(index_enable_bring_friend)) {
            object.enable_bring_friend = cursor.getBoolean(index_enable_bring_friend);
        }
        int index_enableRoutine = cursor.getColumnIndex("enableRoutine");
        if (index_enableRoutine != -1 && !cursor.isNull(index_enableRoutine)) {
            object.enableRoutine = cursor.getBoolean(index_enableRoutine);
        }
        int index_autoTrackWorkouts = cursor.getColumnIndex("autoTrackWorkouts");
        if (index_autoTrackWorkouts != -1 && !cursor.isNull(index_autoTrackWorkouts)) {
            object.autoTrackWorkouts = cursor.getBoolean(index_autoTrackWorkouts);
        }
        int index_enable_trial_training = cursor.getColumnIndex("enable_trial_training");
        if (index_enable_trial_training != -1 && !cursor.isNull(index_enable_trial_training)) {
            object.enable_trial_training = cursor.getBoolean(index_enable_trial_training);
        }
        int index_enableBodyScanIQ = cursor.getColumnIndex("enableBodyScanIQ");
        if (index_enableBodyScanIQ != -1 && !cursor.isNull(index_enableBodyScanIQ)) {
            object.enableBodyScanIQ = cursor.getBoolean(index_enableBodyScanIQ);
        }
        int index_enableWG = cursor.getColumnIndex("enableWG");
        if (index_enableWG != -1 && !cursor.isNull(index_enableWG)) {
            object.enableWG = cursor.getBoolean(index_enableWG);
        }
        // The five closing text columns are assigned unconditionally, so every string field is
        // written by each call.
        object.companyFitnessContentType = cursor.getStringOrDefault("companyFitnessContentType");
        object.classScheduleContentType = cursor.getStringOrDefault("classScheduleContentType");
        object.magazineContentType = cursor.getStringOrDefault("magazineContentType");
        object.exercisesContentType = cursor.getStringOrDefault("exercisesContentType");
        object.videosTutorialsContentType = cursor.getStringOrDefault("videosTutorialsContentType");
    }

    @Override
    public final boolean exists(ProjectData object, DatabaseWrapper wrapper) {
        // Counts rows matching getPrimaryConditionClause, that is SELECT COUNT(*) FROM ProjectData
        // WHERE id = object.id. hasData reports whether that count is above zero, so the result is
        // true only when some row carries this id.
        return SQLite.selectCountOf()
        .from(ProjectData.class).where(getPrimaryConditionClause(object)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ProjectData object) {
        // The clause contains one condition, idColumn equal to object.id; because id is the sole
        // primary key, no other column is needed to single out a row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idColumn.eq(object.id));
        return clause;
    }

    @Override
    public final Object getCachingId(ProjectData object) {
        // The cache key is object.id itself, so any two models with equal ids use the same key.
        return getCachingColumnValueFromModel(object);
    }

    @Override
    public final Object getCachingColumnValueFromCursor(FlowCursor cursor) {
        // Reads the key straight from the cursor row so the cacheable loaders can look up a cached
        // instance before filling a new one. The cursor is expected to contain the id column,
        // since the index goes to getString unchecked.
        return cursor.getString(cursor.getColumnIndex("id"));
    }

    @Override
    public final Object getCachingColumnValueFromModel(ProjectData object) {
        // Returns the raw id field. getCachingId and every cache add or remove below go through
        // this value.
        return object.id;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // 61 placeholders in CREATE column order, filled by bindToInsertStatement with start 0. As
        // a plain INSERT, a second row with the same non-null id violates the PRIMARY KEY.
        return "INSERT INTO `ProjectData`(`id`,`webBaseUrl`,`webRouteAttendEvent`,`webRoutePoi`,`webRouteNews`,`webRoutePoiNews`,`webRouteEvent`,`isCountryAllowed`,`isLanguageAllowed`,`isMusicAllowed`,`enableFitpoint`,`currency`,`currency_position`,`price_separator`,`separator_before_decimal`,`bank_data_mandatory`,`passport_number_mandatory`,`enablePopups`,`isBookingAllowed`,`isLivestreamsAllowed`,`isFnLivestreamsAllowed`,`enableShowPoiCheckins`,`enablePhotoStream`,`enableHC`,`hasOwnShop`,`hasOwnShopFn`,`enableMemeberGroup`,`enableBodycheck`,`enableCompanyFitness`,`enableFnCompanyFitness`,`enableLesMillsBaseContent`,`enableLesMillsGfContent`,`enableLesMillsCycleContent`,`enableLesMillsFullContent`,`enableVirtualCoach`,`enableAppointment`,`enableQRCodeCheckIn`,`enablePsTechIntegration`,`enablePsTechBridge`,`enableSportrick`,`enableEsolution`,`enableLuci`,`enableMembershipManagement`,`enableEsolutionBooking`,`enableEsolutionAppt`,`enableKaiserConnection`,`enableCalculate`,`enableWod`,`trainingCatTitle`,`nutritionCatTitle`,`enable_bring_friend`,`enableRoutine`,`autoTrackWorkouts`,`enable_trial_training`,`enableBodyScanIQ`,`enableWG`,`companyFitnessContentType`,`classScheduleContentType`,`magazineContentType`,`exercisesContentType`,`videosTutorialsContentType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected CacheableListModelSaver<ProjectData> createListModelSaver() {
        // List saves go through the same ModelSaver as single saves, wrapped in the cacheable list
        // saver because caching is on.
        return new CacheableListModelSaver<ProjectData>(getModelSaver());
    }

    @Override
    public final ListModelLoader createListModelLoader() {
        // A single-key cacheable loader fits a table whose only caching column is id. It works on
        // getModelClass's table and can return cached instances keyed by
        // getCachingColumnValueFromCursor.
        return new SingleKeyCacheableListModelLoader<ProjectData>(getModelClass());
    }

    @Override
    public final SingleModelLoader createSingleModelLoader() {
        // The single-row counterpart of the list loader, keyed by the same id column.
        return new SingleKeyCacheableModelLoader<ProjectData>(getModelClass());
    }

    @Override
    public final boolean save(ProjectData object) {
        // The database save runs first. The model is then added to the cache under its id whatever
        // result was returned, so the cache holds this instance even when the save reports false.
        boolean result = super.save(object);
        getModelCache().addModel(getCachingId(object), object);
        return result;
    }

    @Override
    public final boolean save(ProjectData object, DatabaseWrapper wrapper) {
        // Same order as the save above, but on the given wrapper, so the save runs on that
        // database connection or transaction while the cache is updated the same way.
        boolean result = super.save(object, wrapper);
        getModelCache().addModel(getCachingId(object), object);
        return result;
    }

    @Override
    public final boolean delete(ProjectData object) {
        // The cache entry is removed before the database delete and whatever its outcome, so after
        // a failed delete the cache no longer holds this id even though the row may remain.
        getModelCache().removeModel(getCachingId(object));
        return super.delete(object);
    }

    @Override
    public final boolean delete(ProjectData object, DatabaseWrapper wrapper) {
        // Same cache removal as the delete above, then the delete runs through the supplied
        // wrapper.
        getModelCache().removeModel(getCachingId(object));
        return super.delete(object, wrapper);
    }

    @Override
    public final long insert(ProjectData object) {
        // The base-class insert result is kept as returned, and the model is then cached under its
        // id, as in save.
        long result = super.insert(object);
        getModelCache().addModel(getCachingId(object), object);
        return result;
    }

    @Override
    public final long insert(ProjectData object, DatabaseWrapper wrapper) {
        // The wrapper variant of insert, with the same order: write first, then add to the cache.
        long result = super.insert(object, wrapper);
        getModelCache().addModel(getCachingId(object), object);
        return result;
    }

    @Override
    public final boolean update(ProjectData object) {
        // Update writes through bindToUpdateStatement's 62 parameters; afterwards the instance is
        // cached under its current id.
        boolean result = super.update(object);
        getModelCache().addModel(getCachingId(object), object);
        return result;
    }

    @Override
    public final boolean update(ProjectData object, DatabaseWrapper wrapper) {
        // The wrapper variant of update, with the cache updated after the call in the same way.
        boolean result = super.update(object, wrapper);
        getModelCache().addModel(getCachingId(object), object);
        return result;
    }

    @Override
    public final void load(ProjectData object, DatabaseWrapper wrapper) {
        // super.load refills this same instance from the database, and it is then cached under its
        // id, so later cacheable loads of that id can return this object.
        super.load(object, wrapper);
        getModelCache().addModel(getCachingId(object), object);
    }

    @Override
    public final String getUpdateStatementQuery() {
        // 61 SET placeholders plus one in the WHERE, 62 in all, in the exact order
        // bindToUpdateStatement uses; id appears both as a SET value and as the filter.
        return "UPDATE `ProjectData` SET `id`=?,`webBaseUrl`=?,`webRouteAttendEvent`=?,`webRoutePoi`=?,`webRouteNews`=?,`webRoutePoiNews`=?,`webRouteEvent`=?,`isCountryAllowed`=?,`isLanguageAllowed`=?,`isMusicAllowed`=?,`enableFitpoint`=?,`currency`=?,`currency_position`=?,`price_separator`=?,`separator_before_decimal`=?,`bank_data_mandatory`=?,`passport_number_mandatory`=?,`enablePopups`=?,`isBookingAllowed`=?,`isLivestreamsAllowed`=?,`isFnLivestreamsAllowed`=?,`enableShowPoiCheckins`=?,`enablePhotoStream`=?,`enableHC`=?,`hasOwnShop`=?,`hasOwnShopFn`=?,`enableMemeberGroup`=?,`enableBodycheck`=?,`enableCompanyFitness`=?,`enableFnCompanyFitness`=?,`enableLesMillsBaseContent`=?,`enableLesMillsGfContent`=?,`enableLesMillsCycleContent`=?,`enableLesMillsFullContent`=?,`enableVirtualCoach`=?,`enableAppointment`=?,`enableQRCodeCheckIn`=?,`enablePsTechIntegration`=?,`enablePsTechBridge`=?,`enableSportrick`=?,`enableEsolution`=?,`enableLuci`=?,`enableMembershipManagement`=?,`enableEsolutionBooking`=?,`enableEsolutionAppt`=?,`enableKaiserConnection`=?,`enableCalculate`=?,`enableWod`=?,`trainingCatTitle`=?,`nutritionCatTitle`=?,`enable_bring_friend`=?,`enableRoutine`=?,`autoTrackWorkouts`=?,`enable_trial_training`=?,`enableBodyScanIQ`=?,`enableWG`=?,`companyFitnessContentType`=?,`classScheduleContentType`=?,`magazineContentType`=?,`exercisesContentType`=?,`videosTutorialsContentType`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, filled with object.id by bindToDeleteStatement.
        return "DELETE FROM `ProjectData` WHERE `id`=?";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared allColumns array, in the same order as the CREATE and INSERT column
        // lists.
        return allColumns;
    }

    @Override
    public final ProjectData newInstance() {
        // The loaders create an empty model here and then fill it with loadFromCursor; any boolean
        // column absent from the cursor keeps the value this constructor leaves.
        return new ProjectData();
    }

    /**
     * Binds the adapter to the given DatabaseDefinition through ModelAdapter's constructor; that
     * database is where the statements above run.
     */
    public ProjectDataAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
