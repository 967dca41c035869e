/*
 * Stores FlexConfig objects as rows of the CustomApps SQLite table through the DBFlow ModelAdapter
 * contract, using the row id kept in lastSyncTime as both primary key and cache key. Writes go
 * through binders that fill prepared statements by placeholder index or ContentValues by quoted
 * column name. Reads come back through loadFromCursor, which looks up each column by name. The two
 * converters fetched in the constructor are shared by the binders, by loadFromCursor and by the
 * static hideShop, prefilledGyms and gymsWithAppointments properties. Each insert, save, update
 * and load override puts the model into the adapter's model cache after the database call, and the
 * delete overrides take it out before that call.
 */
package userprofile;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.CacheableListModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import app.session.StringSetConverter;

import java.util.Set;

/**
 * Maps FlexConfig to the `CustomApps` table and keeps an id-keyed model cache in step with every
 * write. Column names and model field names differ: for example, column `tosText` holds
 * termsAndConditions and `chatPoi` holds defaultGymChatPoi. The pairing is fixed by position in the bind methods
 * and by name in loadFromCursor, and all of them must be changed together.
 */
public final class CustomAppAdapter extends ModelAdapter<FlexConfig> {
  /**
   * Converts the nullable hideShopSection Boolean to the number stored in hideShop and back. It is
   * set once in the constructor, then read by this instance's binders and loadFromCursor, and also
   * by query code through the getter attached to the static hideShop property.
   */
  private final BooleanConverter booleanConverter;

  /**
   * Converts the selectedLocations and appointmentLocations sets to and from the TEXT held in
   * prefilledGyms and gymsWithAppointments. Both columns use this one instance, so they always
   * share one string encoding, and a change to the converter changes how both columns are read and
   * written.
   */
  private final StringSetConverter setConverter;

  /**
   * Property which saves {@link FlexConfig} lastSyncTime
   */
  public static final Property<Long> id = new Property<Long>(FlexConfig.class, "id");

  /**
   * Property which saves {@link FlexConfig} primaryColor
   */
  public static final Property<Integer> colorPrimary = new Property<Integer>(FlexConfig.class, "colorPrimary");

  /**
   * Property which saves {@link FlexConfig} secondaryColor
   */
  public static final Property<Integer> colorSecondary = new Property<Integer>(FlexConfig.class, "colorSecondary");

  /**
   * Property which saves {@link FlexConfig} buttonTextColor
   */
  public static final Property<Integer> colorTextButton = new Property<Integer>(FlexConfig.class, "colorTextButton");

  /**
   * Property which saves {@link FlexConfig} buttonText
   */
  public static final Property<String> customButtonTitle = new Property<String>(FlexConfig.class, "customButtonTitle");

  /**
   * Property which saves {@link FlexConfig} buttonUrl
   */
  public static final Property<String> customButtonUrl = new Property<String>(FlexConfig.class, "customButtonUrl");

  /**
   * Property which saves {@link FlexConfig} serviceUrl
   */
  public static final Property<String> customButtonServiceUrl = new Property<String>(FlexConfig.class, "customButtonServiceUrl");

  /**
   * Property which saves {@link FlexConfig} imprint
   */
  public static final Property<String> legalText = new Property<String>(FlexConfig.class, "legalText");

  /**
   * Property which saves {@link FlexConfig} privacy
   */
  public static final Property<String> privacyText = new Property<String>(FlexConfig.class, "privacyText");

  /**
   * Property which saves {@link FlexConfig} termsAndConditions
   */
  public static final Property<String> tosText = new Property<String>(FlexConfig.class, "tosText");

  /**
   * Property which saves {@link FlexConfig} contact
   */
  public static final Property<String> contactText = new Property<String>(FlexConfig.class, "contactText");

  /**
   * Property which saves {@link FlexConfig} shareText
   */
  public static final Property<String> shareText = new Property<String>(FlexConfig.class, "shareText");

  /**
   * Property which saves {@link FlexConfig} hideShopSection
   */
  public static final TypeConvertedProperty<Integer, Boolean> hideShop = new TypeConvertedProperty<Integer, Boolean>(FlexConfig.class, "hideShop",true,
    new TypeConvertedProperty.TypeConverterGetter() {
      // Called by the TypeConvertedProperty when it needs the converter for hideShop. This lets a
      // query condition on that column encode its Boolean the same way the binders do.
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // A static field cannot reach the converter held on an adapter instance, so the getter
        // looks it up when it runs, through the adapter FlowManager registered for the model
        // class. FlowManager must be initialised by then, and the registered adapter must be this
        // class, or the cast throws ClassCastException.
        CustomAppAdapter adapter = (CustomAppAdapter) FlowManager.getInstanceAdapter(modelClass);
        // Hands back the very converter object the binders use, so a Boolean in a query condition
        // turns into the same stored number as one written by an insert or update.
        return adapter.booleanConverter;
      }
    });

  /**
   * Property which saves {@link FlexConfig} selectedLocations
   */
  public static final TypeConvertedProperty<String, Set> prefilledGyms = new TypeConvertedProperty<String, Set>(FlexConfig.class, "prefilledGyms",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // Same lazy lookup as the hideShop getter, here resolving the Set converter for conditions
        // on prefilledGyms.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The adapter is found again on each call rather than captured, because the static
          // property is created before any adapter instance exists.
          CustomAppAdapter adapter = (CustomAppAdapter) FlowManager.getInstanceAdapter(modelClass);
          return adapter.setConverter;
        }
      });

  /**
   * Property which saves {@link FlexConfig} appointmentLocations
   */
  public static final TypeConvertedProperty<String, Set> gymsWithAppointments = new TypeConvertedProperty<String, Set>(FlexConfig.class, "gymsWithAppointments",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // gymsWithAppointments resolves to the same StringSetConverter as prefilledGyms, so a Set
        // in a condition on either column is encoded like the stored value.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          CustomAppAdapter adapter = (CustomAppAdapter) FlowManager.getInstanceAdapter(modelClass);
          return adapter.setConverter;
        }
      });

  /**
   * Property which saves {@link FlexConfig} defaultGymChatPoi
   */
  public static final Property<String> chatPoi = new Property<String>(FlexConfig.class, "chatPoi");

  /**
   * Property which saves {@link FlexConfig} section
   */
  public static final Property<String> shopFrom = new Property<String>(FlexConfig.class, "shop_from");

  /**
   * Property which saves {@link FlexConfig} logoUrl
   */
  public static final Property<String> logoUrl = new Property<String>(FlexConfig.class, "logoUrl");

  /**
   * Property which saves {@link FlexConfig} subtitleText
   */
  public static final Property<String> bottomBarLogoUrl = new Property<String>(FlexConfig.class, "bottomBarLogoUrl");

  /**
   * Property which saves {@link FlexConfig} fitnessNation
   */
  public static final Property<Boolean> timelineFitnessNation = new Property<Boolean>(FlexConfig.class, "timeline_fitness_nation");

  /**
   * Property which saves {@link FlexConfig} gymEnabled
   */
  public static final Property<Boolean> timelineGymEnabled = new Property<Boolean>(FlexConfig.class, "timelineGymEnabled");

  /**
   * Property which saves {@link FlexConfig} gymTitle
   */
  public static final Property<String> timelineGymCustomTitle = new Property<String>(FlexConfig.class, "timelineGymCustomTitle");

  /**
   * Property which saves {@link FlexConfig} gymChainEnabled
   */
  public static final Property<Boolean> timelineGymChainEnabled = new Property<Boolean>(FlexConfig.class, "timelineGymChainEnabled");

  /**
   * Property which saves {@link FlexConfig} gymChainTitle
   */
  public static final Property<String> timelineGymChainCustomTitle = new Property<String>(FlexConfig.class, "timelineGymChainCustomTitle");

  /**
   * Property which saves {@link FlexConfig} training
   */
  public static final Property<Boolean> menuTraining = new Property<Boolean>(FlexConfig.class, "menuTraining");

  /**
   * Property which saves {@link FlexConfig} nutrition
   */
  public static final Property<Boolean> menuNutrition = new Property<Boolean>(FlexConfig.class, "menuNutrition");

  /**
   * Property which saves {@link FlexConfig} companyFitness
   */
  public static final Property<Boolean> menuCompanyFitness = new Property<Boolean>(FlexConfig.class, "menuCompanyFitness");

  /**
   * Property which saves {@link FlexConfig} showPrivacy
   */
  public static final Property<Boolean> globalMusicDisabled = new Property<Boolean>(FlexConfig.class, "globalMusicDisabled");

  /**
   * Property which saves {@link FlexConfig} memberIdRequired
   */
  public static final Property<Boolean> mandatoryMemberId = new Property<Boolean>(FlexConfig.class, "mandatoryMemberId");

  /**
   * Property which saves {@link FlexConfig} fullNameRequired
   */
  public static final Property<Boolean> mandatoryName = new Property<Boolean>(FlexConfig.class, "mandatoryName");

  /**
   * Property which saves {@link FlexConfig} pictureRequired
   */
  public static final Property<Boolean> mandatoryPicture = new Property<Boolean>(FlexConfig.class, "mandatoryPicture");

  /**
   * Property which saves {@link FlexConfig} myClassScheduleTitle
   */
  public static final Property<String> myClassScheduleTitle = new Property<String>(FlexConfig.class, "myClassScheduleTitle");

  /**
   * Property which saves {@link FlexConfig} classBookingTitle
   */
  public static final Property<String> classBookingTitle = new Property<String>(FlexConfig.class, "classBookingTitle");

  /**
   * Property which saves {@link FlexConfig} showHealthScore
   */
  public static final Property<Boolean> showHealthPoints = new Property<Boolean>(FlexConfig.class, "showHealthPoints");

  /**
   * Property which saves {@link FlexConfig} trialTraining
   */
  public static final Property<Boolean> enableTrialTraining = new Property<Boolean>(FlexConfig.class, "enableTrialTraining");

  /**
   * Property which saves {@link FlexConfig} bringFriendFeature
   */
  public static final Property<Boolean> enableBringFriend = new Property<Boolean>(FlexConfig.class, "enableBringFriend");

  /**
   * Property which saves {@link FlexConfig} showEvents
   */
  public static final Property<Boolean> enableLucy = new Property<Boolean>(FlexConfig.class, "enableLucy");

  /**
   * Property which saves {@link FlexConfig} guestPassLocation
   */
  public static final Property<Boolean> enableGuestpassLocation = new Property<Boolean>(FlexConfig.class, "enableGuestpassLocation");

  /**
   * Property which saves {@link FlexConfig} trialEnabled
   */
  public static final Property<Boolean> enableTrialTrainingLocation = new Property<Boolean>(FlexConfig.class, "enableTrialTrainingLocation");

  /**
   * Property which saves {@link FlexConfig} disableBodycheckMatrix
   */
  public static final Property<Boolean> disableMatrixForBodycheckResults = new Property<Boolean>(FlexConfig.class, "disable_matrix_for_bodycheck_results");

  /**
   * Property which saves {@link FlexConfig} homeAppsProjectNews
   */
  public static final Property<Boolean> newsHomeAppsProject = new Property<Boolean>(FlexConfig.class, "newsHomeAppsProject");

  /**
   * Property which saves {@link FlexConfig} homeSubSubProjectNews
   */
  public static final Property<Boolean> newsHomeSubSubProject = new Property<Boolean>(FlexConfig.class, "newsHomeSubSubProject");

  /**
   * Property which saves {@link FlexConfig} homeLocationNews
   */
  public static final Property<Boolean> newsHomePoi = new Property<Boolean>(FlexConfig.class, "newsHomePoi");

  /**
   * Property which saves {@link FlexConfig} homeVideoTutorials
   */
  public static final Property<Boolean> newsHomeVideoTutorials = new Property<Boolean>(FlexConfig.class, "newsHomeVideoTutorials");

  /**
   * Property which saves {@link FlexConfig} homeVideoTutorialsFN
   */
  public static final Property<Boolean> newsHomeVideoTutorialsFN = new Property<Boolean>(FlexConfig.class, "newsHomeVideoTutorialsFN");

  /**
   * Property which saves {@link FlexConfig} homeCompanyFitness
   */
  public static final Property<Boolean> newsHomeCompanyFitness = new Property<Boolean>(FlexConfig.class, "newsHomeCompanyFitness");

  /**
   * Property which saves {@link FlexConfig} homeCompanyFitnessFN
   */
  public static final Property<Boolean> newsHomeCompanyFitnessFN = new Property<Boolean>(FlexConfig.class, "newsHomeCompanyFitnessFN");

  /**
   * Property which saves {@link FlexConfig} homeDepartmentsNews
   */
  public static final Property<Boolean> newsHomeDepartmentsNews = new Property<Boolean>(FlexConfig.class, "newsHomeDepartmentsNews");

  /**
   * Property which saves {@link FlexConfig} newsAppsProjectNews
   */
  public static final Property<Boolean> newsNewsAppsProject = new Property<Boolean>(FlexConfig.class, "newsNewsAppsProject");

  /**
   * Property which saves {@link FlexConfig} newsSubSubProjectNews
   */
  public static final Property<Boolean> newsNewsSubSubProject = new Property<Boolean>(FlexConfig.class, "newsNewsSubSubProject");

  /**
   * Property which saves {@link FlexConfig} newsLocationNews
   */
  public static final Property<Boolean> newsNewsPoi = new Property<Boolean>(FlexConfig.class, "newsNewsPoi");

  /**
   * Property which saves {@link FlexConfig} newsVideoTutorials
   */
  public static final Property<Boolean> newsNewsVideoTutorials = new Property<Boolean>(FlexConfig.class, "newsNewsVideoTutorials");

  /**
   * Property which saves {@link FlexConfig} newsVideoTutorialsFN
   */
  public static final Property<Boolean> newsNewsVideoTutorialsFN = new Property<Boolean>(FlexConfig.class, "newsNewsVideoTutorialsFN");

  /**
   * Property which saves {@link FlexConfig} newsCompanyFitness
   */
  public static final Property<Boolean> newsNewsCompanyFitness = new Property<Boolean>(FlexConfig.class, "newsNewsCompanyFitness");

  /**
   * Property which saves {@link FlexConfig} newsCompanyFitnessFN
   */
  public static final Property<Boolean> newsNewsCompanyFitnessFN = new Property<Boolean>(FlexConfig.class, "newsNewsCompanyFitnessFN");

  /**
   * Property which saves {@link FlexConfig} newsDepartmentsNews
   */
  public static final Property<Boolean> newsNewsDepartmentsNews = new Property<Boolean>(FlexConfig.class, "newsNewsDepartmentsNews");

  /**
   * Property which saves {@link FlexConfig} legacyShowBanner
   */
  public static final Property<Boolean> mandatoryBirthDay = new Property<Boolean>(FlexConfig.class, "mandatoryBirthDay");

  /**
   * Property which saves {@link FlexConfig} legacyShowTabs
   */
  public static final Property<Boolean> newsGym = new Property<Boolean>(FlexConfig.class, "newsGym");

  /**
   * Property which saves {@link FlexConfig} legacyShowMenu
   */
  public static final Property<Boolean> newsMainProject = new Property<Boolean>(FlexConfig.class, "newsMainProject");

  /**
   * Property which saves {@link FlexConfig} legacyShowSearch
   */
  public static final Property<Boolean> newsMasterProject = new Property<Boolean>(FlexConfig.class, "newsMasterProject");

  /**
   * Lists every column in the order of the id-first INSERT from getCompiledStatementQuery: id at
   * index 0, then the 59 columns that bindToInsertStatement fills at 1 + start through 59 + start.
   * getAllColumnProperties returns this array itself, not a copy, so adding a column means adding
   * its property here in the matching position.
   */
  public static final IProperty[] columnProperties = new IProperty[] {
    id,colorPrimary,colorSecondary,colorTextButton,customButtonTitle,customButtonUrl,customButtonServiceUrl,legalText,privacyText,tosText,contactText,shareText,hideShop,prefilledGyms,gymsWithAppointments,chatPoi,shopFrom,logoUrl,bottomBarLogoUrl,timelineFitnessNation,timelineGymEnabled,timelineGymCustomTitle,timelineGymChainEnabled,timelineGymChainCustomTitle,menuTraining,menuNutrition,menuCompanyFitness,globalMusicDisabled,mandatoryMemberId,mandatoryName,mandatoryPicture,myClassScheduleTitle,classBookingTitle,showHealthPoints,enableTrialTraining,enableBringFriend,enableLucy,enableGuestpassLocation,enableTrialTrainingLocation,disableMatrixForBodycheckResults,newsHomeAppsProject,newsHomeSubSubProject,newsHomePoi,newsHomeVideoTutorials,newsHomeVideoTutorialsFN,newsHomeCompanyFitness,newsHomeCompanyFitnessFN,newsHomeDepartmentsNews,newsNewsAppsProject,newsNewsSubSubProject,newsNewsPoi,newsNewsVideoTutorials,newsNewsVideoTutorialsFN,newsNewsCompanyFitness,newsNewsCompanyFitnessFN,newsNewsDepartmentsNews,mandatoryBirthDay,newsGym,newsMainProject,newsMasterProject};

  /**
   * DBFlow uses this class to tie the adapter to FlexConfig. newInstance and both cacheable
   * loaders build models of this type.
   */
  @Override
  public final Class<FlexConfig> getModelClass() {
    return FlexConfig.class;
  }

  /**
   * The name is backtick-quoted, like every column in this adapter. The same literal also appears
   * inside the creation, insert, update and delete SQL strings below, so renaming the table means
   * editing each of those strings as well.
   */
  @Override
  public final String getTableName() {
    return "`CustomApps`";
  }

  /**
   * Returns the shared static array described at columnProperties. Callers get the table's full
   * column list, id included, in insert order.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return columnProperties;
  }

  /**
   * Each converter is looked up by the Java type it serves, Set.class and Boolean.class, in the
   * holder's registry. The holder must have a StringSetConverter registered for Set and a
   * BooleanConverter for Boolean, or these casts throw ClassCastException as soon as the adapter
   * is built.
   */
  public CustomAppAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    setConverter = (StringSetConverter) holder.getTypeConverterForClass(Set.class);
    booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  /**
   * Binds the 59 non-id columns at 1 + start through 59 + start, in the column order of
   * getInsertStatementQuery. With start 0 it fills that id-less INSERT. bindToStatement passes
   * start 1, so the same values land at 2 through 60, after the id. To add a column, insert it
   * here at the right offset and shift every later index by one.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      final FlexConfig model, int start) {
    // The colour ints are widened to long. For example, a primaryColor of -1 binds as -1L and
    // comes back as -1 through getIntOrDefault in loadFromCursor.
    statement.bindLong(1 + start, model.primaryColor);
    statement.bindLong(2 + start, model.secondaryColor);
    statement.bindLong(3 + start, model.buttonTextColor);
    // bindStringOrNull writes SQL NULL for a null field. loadFromCursor's getStringOrDefault then
    // reads that NULL back as a null field, so null strings round-trip.
    statement.bindStringOrNull(4 + start, model.buttonText);
    statement.bindStringOrNull(5 + start, model.buttonUrl);
    statement.bindStringOrNull(6 + start, model.serviceUrl);
    statement.bindStringOrNull(7 + start, model.imprint);
    statement.bindStringOrNull(8 + start, model.privacy);
    statement.bindStringOrNull(9 + start, model.termsAndConditions);
    statement.bindStringOrNull(10 + start, model.contact);
    statement.bindStringOrNull(11 + start, model.shareText);
    // hideShopSection is the one Boolean object among the bound fields. A null value binds NULL
    // without calling the converter, and any other value binds the converter's number. That keeps
    // three distinct stored states: NULL, false and true.
    Boolean hideShopSection = model.hideShopSection;
    statement.bindNumberOrNull(12 + start, hideShopSection != null ? booleanConverter.getDBValue(hideShopSection) : null);
    // Each set is stored as the string its converter produces. A null set binds NULL, and in that
    // case the converter is not called at all.
    Set sectionIds = model.selectedLocations;
    statement.bindStringOrNull(13 + start, sectionIds != null ? setConverter.getDBValue(sectionIds) : null);
    Set tagIds = model.appointmentLocations;
    statement.bindStringOrNull(14 + start, tagIds != null ? setConverter.getDBValue(tagIds) : null);
    statement.bindStringOrNull(15 + start, model.defaultGymChatPoi);
    // section goes to shop_from, and two lines below subtitleText goes to bottomBarLogoUrl.
    // bindToInsertValues, bindToUpdateStatement and loadFromCursor use these same pairings, so
    // they must all change together.
    statement.bindStringOrNull(16 + start, model.section);
    statement.bindStringOrNull(17 + start, model.logoUrl);
    statement.bindStringOrNull(18 + start, model.subtitleText);
    // Primitive booleans have no null case and are bound as 1L or 0L. For example, fitnessNation
    // true puts 1 into timeline_fitness_nation at index 19 + start.
    statement.bindLong(19 + start, model.fitnessNation ? 1L : 0L);
    statement.bindLong(20 + start, model.gymEnabled ? 1L : 0L);
    statement.bindStringOrNull(21 + start, model.gymTitle);
    statement.bindLong(22 + start, model.gymChainEnabled ? 1L : 0L);
    statement.bindStringOrNull(23 + start, model.gymChainTitle);
    statement.bindLong(24 + start, model.training ? 1L : 0L);
    statement.bindLong(25 + start, model.nutrition ? 1L : 0L);
    statement.bindLong(26 + start, model.companyFitness ? 1L : 0L);
    // showPrivacy is written to globalMusicDisabled. From here to the end, many field names and
    // column names differ, so check the placeholder order against getInsertStatementQuery rather
    // than going by the names.
    statement.bindLong(27 + start, model.showPrivacy ? 1L : 0L);
    statement.bindLong(28 + start, model.memberIdRequired ? 1L : 0L);
    statement.bindLong(29 + start, model.fullNameRequired ? 1L : 0L);
    statement.bindLong(30 + start, model.pictureRequired ? 1L : 0L);
    statement.bindStringOrNull(31 + start, model.myClassScheduleTitle);
    statement.bindStringOrNull(32 + start, model.classBookingTitle);
    statement.bindLong(33 + start, model.showHealthScore ? 1L : 0L);
    statement.bindLong(34 + start, model.trialTraining ? 1L : 0L);
    statement.bindLong(35 + start, model.bringFriendFeature ? 1L : 0L);
    statement.bindLong(36 + start, model.showEvents ? 1L : 0L);
    statement.bindLong(37 + start, model.guestPassLocation ? 1L : 0L);
    statement.bindLong(38 + start, model.trialEnabled ? 1L : 0L);
    statement.bindLong(39 + start, model.disableBodycheckMatrix ? 1L : 0L);
    statement.bindLong(40 + start, model.homeAppsProjectNews ? 1L : 0L);
    statement.bindLong(41 + start, model.homeSubSubProjectNews ? 1L : 0L);
    statement.bindLong(42 + start, model.homeLocationNews ? 1L : 0L);
    statement.bindLong(43 + start, model.homeVideoTutorials ? 1L : 0L);
    statement.bindLong(44 + start, model.homeVideoTutorialsFN ? 1L : 0L);
    statement.bindLong(45 + start, model.homeCompanyFitness ? 1L : 0L);
    statement.bindLong(46 + start, model.homeCompanyFitnessFN ? 1L : 0L);
    statement.bindLong(47 + start, model.homeDepartmentsNews ? 1L : 0L);
    statement.bindLong(48 + start, model.newsAppsProjectNews ? 1L : 0L);
    statement.bindLong(49 + start, model.newsSubSubProjectNews ? 1L : 0L);
    statement.bindLong(50 + start, model.newsLocationNews ? 1L : 0L);
    statement.bindLong(51 + start, model.newsVideoTutorials ? 1L : 0L);
    statement.bindLong(52 + start, model.newsVideoTutorialsFN ? 1L : 0L);
    statement.bindLong(53 + start, model.newsCompanyFitness ? 1L : 0L);
    statement.bindLong(54 + start, model.newsCompanyFitnessFN ? 1L : 0L);
    statement.bindLong(55 + start, model.newsDepartmentsNews ? 1L : 0L);
    // The four legacy fields go, in this order, to mandatoryBirthDay, newsGym, newsMainProject and
    // newsMasterProject. legacyShowSearch at 59 + start is the last placeholder of the id-less
    // INSERT.
    statement.bindLong(56 + start, model.legacyShowBanner ? 1L : 0L);
    statement.bindLong(57 + start, model.legacyShowTabs ? 1L : 0L);
    statement.bindLong(58 + start, model.legacyShowMenu ? 1L : 0L);
    statement.bindLong(59 + start, model.legacyShowSearch ? 1L : 0L);
  }

  /**
   * Builds a full row, id included, for writes that use ContentValues. The id comes from
   * lastSyncTime, and bindToInsertValues adds the other 59 columns by key. Because values are
   * matched by key here, the order of the put calls does not matter, but every key must exactly
   * match a column name in getCreationQuery.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues,
      final FlexConfig model) {
    contentValues.put("`id`", model.lastSyncTime);
    this.bindToInsertValues(contentValues, model);
  }

  /**
   * Fills the id-first INSERT of getCompiledStatementQuery. lastSyncTime goes to placeholder 1, so
   * SQLite keeps the caller's id instead of assigning a new one.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, final FlexConfig model) {
    statement.bindLong(1, model.lastSyncTime);
    // start is 1 because the id already holds the first placeholder. With 0, primaryColor would
    // overwrite the id at index 1 and placeholder 60 would stay unbound.
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Each value is matched to a backtick-quoted column key, not to a position. Booleans go in as
   * int 1 or 0, which are the same values the statement binders write as 1L or 0L, so a row looks
   * the same whichever path wrote it.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      final FlexConfig model) {
    values.put("`colorPrimary`", model.primaryColor);
    values.put("`colorSecondary`", model.secondaryColor);
    values.put("`colorTextButton`", model.buttonTextColor);
    values.put("`customButtonTitle`", model.buttonText);
    values.put("`customButtonUrl`", model.buttonUrl);
    values.put("`customButtonServiceUrl`", model.serviceUrl);
    values.put("`legalText`", model.imprint);
    values.put("`privacyText`", model.privacy);
    values.put("`tosText`", model.termsAndConditions);
    values.put("`contactText`", model.contact);
    values.put("`shareText`", model.shareText);
    Boolean hideShopSection = model.hideShopSection;
    // A null hideShopSection, selectedLocations or appointmentLocations is put as a null value
    // under its key rather than being left out. The column is therefore written as NULL, not
    // skipped.
    values.put("`hideShop`", hideShopSection != null ? booleanConverter.getDBValue(hideShopSection) : null);
    Set sectionIds = model.selectedLocations;
    values.put("`prefilledGyms`", sectionIds != null ? setConverter.getDBValue(sectionIds) : null);
    Set tagIds = model.appointmentLocations;
    values.put("`gymsWithAppointments`", tagIds != null ? setConverter.getDBValue(tagIds) : null);
    values.put("`chatPoi`", model.defaultGymChatPoi);
    values.put("`shop_from`", model.section);
    values.put("`logoUrl`", model.logoUrl);
    values.put("`bottomBarLogoUrl`", model.subtitleText);
    values.put("`timeline_fitness_nation`", model.fitnessNation ? 1 : 0);
    values.put("`timelineGymEnabled`", model.gymEnabled ? 1 : 0);
    values.put("`timelineGymCustomTitle`", model.gymTitle);
    values.put("`timelineGymChainEnabled`", model.gymChainEnabled ? 1 : 0);
    values.put("`timelineGymChainCustomTitle`", model.gymChainTitle);
    values.put("`menuTraining`", model.training ? 1 : 0);
    values.put("`menuNutrition`", model.nutrition ? 1 : 0);
    values.put("`menuCompanyFitness`", model.companyFitness ? 1 : 0);
    values.put("`globalMusicDisabled`", model.showPrivacy ? 1 : 0);
    values.put("`mandatoryMemberId`", model.memberIdRequired ? 1 : 0);
    values.put("`mandatoryName`", model.fullNameRequired ? 1 : 0);
    values.put("`mandatoryPicture`", model.pictureRequired ? 1 : 0);
    values.put("`myClassScheduleTitle`", model.myClassScheduleTitle);
    values.put("`classBookingTitle`", model.classBookingTitle);
    values.put("`showHealthPoints`", model.showHealthScore ? 1 : 0);
    values.put("`enableTrialTraining`", model.trialTraining ? 1 : 0);
    values.put("`enableBringFriend`", model.bringFriendFeature ? 1 : 0);
    values.put("`enableLucy`", model.showEvents ? 1 : 0);
    values.put("`enableGuestpassLocation`", model.guestPassLocation ? 1 : 0);
    values.put("`enableTrialTrainingLocation`", model.trialEnabled ? 1 : 0);
    values.put("`disable_matrix_for_bodycheck_results`", model.disableBodycheckMatrix ? 1 : 0);
    values.put("`newsHomeAppsProject`", model.homeAppsProjectNews ? 1 : 0);
    values.put("`newsHomeSubSubProject`", model.homeSubSubProjectNews ? 1 : 0);
    values.put("`newsHomePoi`", model.homeLocationNews ? 1 : 0);
    values.put("`newsHomeVideoTutorials`", model.homeVideoTutorials ? 1 : 0);
    values.put("`newsHomeVideoTutorialsFN`", model.homeVideoTutorialsFN ? 1 : 0);
    values.put("`newsHomeCompanyFitness`", model.homeCompanyFitness ? 1 : 0);
    values.put("`newsHomeCompanyFitnessFN`", model.homeCompanyFitnessFN ? 1 : 0);
    values.put("`newsHomeDepartmentsNews`", model.homeDepartmentsNews ? 1 : 0);
    values.put("`newsNewsAppsProject`", model.newsAppsProjectNews ? 1 : 0);
    values.put("`newsNewsSubSubProject`", model.newsSubSubProjectNews ? 1 : 0);
    values.put("`newsNewsPoi`", model.newsLocationNews ? 1 : 0);
    values.put("`newsNewsVideoTutorials`", model.newsVideoTutorials ? 1 : 0);
    values.put("`newsNewsVideoTutorialsFN`", model.newsVideoTutorialsFN ? 1 : 0);
    values.put("`newsNewsCompanyFitness`", model.newsCompanyFitness ? 1 : 0);
    values.put("`newsNewsCompanyFitnessFN`", model.newsCompanyFitnessFN ? 1 : 0);
    values.put("`newsNewsDepartmentsNews`", model.newsDepartmentsNews ? 1 : 0);
    values.put("`mandatoryBirthDay`", model.legacyShowBanner ? 1 : 0);
    values.put("`newsGym`", model.legacyShowTabs ? 1 : 0);
    values.put("`newsMainProject`", model.legacyShowMenu ? 1 : 0);
    values.put("`newsMasterProject`", model.legacyShowSearch ? 1 : 0);
  }

  /**
   * Fills the 61 placeholders of getUpdateStatementQuery. Positions 1 to 60 carry the same values
   * and order as bindToStatement, and 61 is the WHERE id. For example, lastSyncTime 7 produces SET
   * `id`=7 and so on, WHERE `id`=7.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      final FlexConfig model) {
    // The SET id takes the same lastSyncTime as the WHERE key at 61, so an update rewrites the
    // row's id with its own value and the row keeps its key.
    statement.bindLong(1, model.lastSyncTime);
    statement.bindLong(2, model.primaryColor);
    statement.bindLong(3, model.secondaryColor);
    statement.bindLong(4, model.buttonTextColor);
    statement.bindStringOrNull(5, model.buttonText);
    statement.bindStringOrNull(6, model.buttonUrl);
    statement.bindStringOrNull(7, model.serviceUrl);
    statement.bindStringOrNull(8, model.imprint);
    statement.bindStringOrNull(9, model.privacy);
    statement.bindStringOrNull(10, model.termsAndConditions);
    statement.bindStringOrNull(11, model.contact);
    statement.bindStringOrNull(12, model.shareText);
    // Same null handling as the insert binders. A null hideShopSection binds NULL; otherwise the
    // column gets booleanConverter's number. The two sets are handled the same way at 14 and 15.
    Boolean hideShopSection = model.hideShopSection;
    statement.bindNumberOrNull(13, hideShopSection != null ? booleanConverter.getDBValue(hideShopSection) : null);
    Set sectionIds = model.selectedLocations;
    statement.bindStringOrNull(14, sectionIds != null ? setConverter.getDBValue(sectionIds) : null);
    Set tagIds = model.appointmentLocations;
    statement.bindStringOrNull(15, tagIds != null ? setConverter.getDBValue(tagIds) : null);
    statement.bindStringOrNull(16, model.defaultGymChatPoi);
    statement.bindStringOrNull(17, model.section);
    statement.bindStringOrNull(18, model.logoUrl);
    statement.bindStringOrNull(19, model.subtitleText);
    statement.bindLong(20, model.fitnessNation ? 1L : 0L);
    statement.bindLong(21, model.gymEnabled ? 1L : 0L);
    statement.bindStringOrNull(22, model.gymTitle);
    statement.bindLong(23, model.gymChainEnabled ? 1L : 0L);
    statement.bindStringOrNull(24, model.gymChainTitle);
    statement.bindLong(25, model.training ? 1L : 0L);
    statement.bindLong(26, model.nutrition ? 1L : 0L);
    statement.bindLong(27, model.companyFitness ? 1L : 0L);
    // Every index in this method is one higher than in bindToInsertStatement with start 0, because
    // the SET id comes first. showPrivacy sits at 28 there and at 29 here.
    statement.bindLong(28, model.showPrivacy ? 1L : 0L);
    statement.bindLong(29, model.memberIdRequired ? 1L : 0L);
    statement.bindLong(30, model.fullNameRequired ? 1L : 0L);
    statement.bindLong(31, model.pictureRequired ? 1L : 0L);
    statement.bindStringOrNull(32, model.myClassScheduleTitle);
    statement.bindStringOrNull(33, model.classBookingTitle);
    statement.bindLong(34, model.showHealthScore ? 1L : 0L);
    statement.bindLong(35, model.trialTraining ? 1L : 0L);
    statement.bindLong(36, model.bringFriendFeature ? 1L : 0L);
    statement.bindLong(37, model.showEvents ? 1L : 0L);
    statement.bindLong(38, model.guestPassLocation ? 1L : 0L);
    statement.bindLong(39, model.trialEnabled ? 1L : 0L);
    statement.bindLong(40, model.disableBodycheckMatrix ? 1L : 0L);
    statement.bindLong(41, model.homeAppsProjectNews ? 1L : 0L);
    statement.bindLong(42, model.homeSubSubProjectNews ? 1L : 0L);
    statement.bindLong(43, model.homeLocationNews ? 1L : 0L);
    statement.bindLong(44, model.homeVideoTutorials ? 1L : 0L);
    statement.bindLong(45, model.homeVideoTutorialsFN ? 1L : 0L);
    statement.bindLong(46, model.homeCompanyFitness ? 1L : 0L);
    statement.bindLong(47, model.homeCompanyFitnessFN ? 1L : 0L);
    statement.bindLong(48, model.homeDepartmentsNews ? 1L : 0L);
    statement.bindLong(49, model.newsAppsProjectNews ? 1L : 0L);
    statement.bindLong(50, model.newsSubSubProjectNews ? 1L : 0L);
    statement.bindLong(51, model.newsLocationNews ? 1L : 0L);
    statement.bindLong(52, model.newsVideoTutorials ? 1L : 0L);
    statement.bindLong(53, model.newsVideoTutorialsFN ? 1L : 0L);
    statement.bindLong(54, model.newsCompanyFitness ? 1L : 0L);
    statement.bindLong(55, model.newsCompanyFitnessFN ? 1L : 0L);
    statement.bindLong(56, model.newsDepartmentsNews ? 1L : 0L);
    statement.bindLong(57, model.legacyShowBanner ? 1L : 0L);
    statement.bindLong(58, model.legacyShowTabs ? 1L : 0L);
    statement.bindLong(59, model.legacyShowMenu ? 1L : 0L);
    statement.bindLong(60, model.legacyShowSearch ? 1L : 0L);
    // This is the WHERE key. It must be the same field as index 1, or the update would target one
    // row while writing a different id into it.
    statement.bindLong(61, model.lastSyncTime);
  }

  /**
   * Fills the single placeholder of getDeleteStatementQuery with lastSyncTime. The statement
   * removes whichever row carries that id, and nothing if no row does.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      final FlexConfig model) {
    statement.bindLong(1, model.lastSyncTime);
  }

  /**
   * Makes the insert, save, update, load and delete overrides maintain a model cache, and makes
   * the single-key loaders consult that cache when they read rows.
   */
  @Override
  public final boolean cachingEnabled() {
    return true;
  }

  /**
   * The cache key is lastSyncTime, the row id, boxed to Long. getCachingId delegates here, so
   * every cache add and remove in this adapter uses this value.
   */
  @Override
  public final Object getCachingColumnValueFromModel(FlexConfig model) {
    return model.lastSyncTime;
  }

  /**
   * Reads the key directly from the cursor's id column, looked up by its unquoted name. This lets
   * a loader check the cache for that id before it builds and fills a model.
   */
  @Override
  public final Object getCachingColumnValueFromCursor(FlowCursor cursor) {
    return cursor.getLong(cursor.getColumnIndex("id"));
  }

  /**
   * The auto-increment saver writes through the id-less INSERT when the model has no id yet. It
   * then passes the id SQLite assigned to updateAutoIncrement, which is how a new model learns its
   * key.
   */
  @Override
  public final ModelSaver<FlexConfig> createSingleModelSaver() {
    return new AutoIncrementModelSaver<FlexConfig>();
  }

  /**
   * A model whose lastSyncTime is 0 or negative is reported absent without a query. Otherwise a
   * SELECT COUNT on the primary-key clause decides. For example, lastSyncTime 0 returns false at
   * once, while lastSyncTime 7 returns true only if row 7 is in the table.
   */
  @Override
  public final boolean exists(FlexConfig model, DatabaseWrapper wrapper) {
    return model.lastSyncTime > 0 && SQLite.selectCountOf()
    .from(FlexConfig.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Exposes lastSyncTime as the auto-increment id. The saver uses it with
   * getAutoIncrementingColumnName and updateAutoIncrement to read and write the model's key.
   */
  @Override
  public final Number getAutoIncrementingId(FlexConfig model) {
    return model.lastSyncTime;
  }

  /**
   * Unquoted, unlike the names in the SQL strings. It must name the same column as the id property
   * and the caching column.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Wraps the same single-model saver, so saves of several models follow the same id and
   * insert-or-update rules as a single save. The cacheable variant also keeps the model cache
   * current for each model it writes.
   */
  @Override
  protected CacheableListModelSaver<FlexConfig> createListModelSaver() {
    return new CacheableListModelSaver<FlexConfig>(getModelSaver());
  }

  /**
   * IF NOT EXISTS leaves a table that already exists untouched, so adding a column to this string
   * does not add it to a database that was already created. id is INTEGER PRIMARY KEY
   * AUTOINCREMENT, which is why the INSERT from getInsertStatementQuery can leave id out and let
   * SQLite assign it.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CustomApps`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `colorPrimary` INTEGER, `colorSecondary` INTEGER, `colorTextButton` INTEGER, `customButtonTitle` TEXT, `customButtonUrl` TEXT, `customButtonServiceUrl` TEXT, `legalText` TEXT, `privacyText` TEXT, `tosText` TEXT, `contactText` TEXT, `shareText` TEXT, `hideShop` INTEGER, `prefilledGyms` TEXT, `gymsWithAppointments` TEXT, `chatPoi` TEXT, `shop_from` TEXT, `logoUrl` TEXT, `bottomBarLogoUrl` TEXT, `timeline_fitness_nation` INTEGER, `timelineGymEnabled` INTEGER, `timelineGymCustomTitle` TEXT, `timelineGymChainEnabled` INTEGER, `timelineGymChainCustomTitle` TEXT, `menuTraining` INTEGER, `menuNutrition` INTEGER, `menuCompanyFitness` INTEGER, `globalMusicDisabled` INTEGER, `mandatoryMemberId` INTEGER, `mandatoryName` INTEGER, `mandatoryPicture` INTEGER, `myClassScheduleTitle` TEXT, `classBookingTitle` TEXT, `showHealthPoints` INTEGER, `enableTrialTraining` INTEGER, `enableBringFriend` INTEGER, `enableLucy` INTEGER, `enableGuestpassLocation` INTEGER, `enableTrialTrainingLocation` INTEGER, `disable_matrix_for_bodycheck_results` INTEGER, `newsHomeAppsProject` INTEGER, `newsHomeSubSubProject` INTEGER, `newsHomePoi` INTEGER, `newsHomeVideoTutorials` INTEGER, `newsHomeVideoTutorialsFN` INTEGER, `newsHomeCompanyFitness` INTEGER, `newsHomeCompanyFitnessFN` INTEGER, `newsHomeDepartmentsNews` INTEGER, `newsNewsAppsProject` INTEGER, `newsNewsSubSubProject` INTEGER, `newsNewsPoi` INTEGER, `newsNewsVideoTutorials` INTEGER, `newsNewsVideoTutorialsFN` INTEGER, `newsNewsCompanyFitness` INTEGER, `newsNewsCompanyFitnessFN` INTEGER, `newsNewsDepartmentsNews` INTEGER, `mandatoryBirthDay` INTEGER, `newsGym` INTEGER, `newsMainProject` INTEGER, `newsMasterProject` INTEGER)";
  }

  /**
   * Stores the id SQLite assigned into lastSyncTime. The insert overrides rely on this having run
   * before they read the cache key. For example, a model inserted with lastSyncTime 0 that becomes
   * row 12 leaves here with lastSyncTime 12.
   */
  @Override
  public final void updateAutoIncrement(FlexConfig model, Number id) {
    model.lastSyncTime = id.longValue();
  }

  /**
   * The cache entry is removed first, using the id the model holds at that moment, and then the
   * row is deleted. The removal happens whatever boolean super.delete returns.
   */
  @Override
  public final boolean delete(FlexConfig model) {
    getModelCache().removeModel(getCachingId(model));
    return super.delete(model);
  }

  /**
   * Same order as delete(model), but the row is deleted through the supplied DatabaseWrapper
   * instead of the adapter's default database.
   */
  @Override
  public final boolean delete(FlexConfig model, DatabaseWrapper wrapper) {
    getModelCache().removeModel(getCachingId(model));
    return super.delete(model, wrapper);
  }

  /**
   * super.insert runs first, so the saver has written the new row id into lastSyncTime before
   * getCachingId reads it. The model is therefore cached under its real key, not under 0.
   */
  @Override
  public final long insert(FlexConfig model) {
    long rowId = super.insert(model);
    getModelCache().addModel(getCachingId(model), model);
    return rowId;
  }

  /**
   * Same sequence as insert(model), with the write going through the given wrapper. The row id
   * from the insert is returned unchanged.
   */
  @Override
  public final long insert(FlexConfig model, DatabaseWrapper wrapper) {
    long rowId = super.insert(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
    return rowId;
  }

  /**
   * super.load refills this model in place from the row matching its id. The same instance is then
   * stored in the cache under that id.
   */
  @Override
  public final void load(FlexConfig model, DatabaseWrapper wrapper) {
    super.load(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
  }

  /**
   * save chooses between update and insert based on exists. Either way, the model is cached
   * afterwards under lastSyncTime, which an insert may just have set. The boolean result of the
   * save is returned unchanged.
   */
  @Override
  public final boolean save(FlexConfig model) {
    boolean rowId = super.save(model);
    getModelCache().addModel(getCachingId(model), model);
    return rowId;
  }

  /**
   * Same as save(model), but the save runs on the given wrapper. The cache entry is added after
   * the call returns.
   */
  @Override
  public final boolean save(FlexConfig model, DatabaseWrapper wrapper) {
    boolean rowId = super.save(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
    return rowId;
  }

  /**
   * An update keeps the row's id, because it binds the same value to SET and WHERE. The model is
   * therefore cached under the key it already had.
   */
  @Override
  public final boolean update(FlexConfig model) {
    boolean rowId = super.update(model);
    getModelCache().addModel(getCachingId(model), model);
    return rowId;
  }

  /**
   * Wrapper form of update(model), with the same order: database write first, then the cache
   * entry.
   */
  @Override
  public final boolean update(FlexConfig model, DatabaseWrapper wrapper) {
    boolean rowId = super.update(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
    return rowId;
  }

  /**
   * Has sixty SET placeholders, id first, in the same column order as getCompiledStatementQuery,
   * plus WHERE `id`=? as placeholder 61. bindToUpdateStatement must fill exactly these, in this
   * order.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CustomApps` SET `id`=?,`colorPrimary`=?,`colorSecondary`=?,`colorTextButton`=?,`customButtonTitle`=?,`customButtonUrl`=?,`customButtonServiceUrl`=?,`legalText`=?,`privacyText`=?,`tosText`=?,`contactText`=?,`shareText`=?,`hideShop`=?,`prefilledGyms`=?,`gymsWithAppointments`=?,`chatPoi`=?,`shop_from`=?,`logoUrl`=?,`bottomBarLogoUrl`=?,`timeline_fitness_nation`=?,`timelineGymEnabled`=?,`timelineGymCustomTitle`=?,`timelineGymChainEnabled`=?,`timelineGymChainCustomTitle`=?,`menuTraining`=?,`menuNutrition`=?,`menuCompanyFitness`=?,`globalMusicDisabled`=?,`mandatoryMemberId`=?,`mandatoryName`=?,`mandatoryPicture`=?,`myClassScheduleTitle`=?,`classBookingTitle`=?,`showHealthPoints`=?,`enableTrialTraining`=?,`enableBringFriend`=?,`enableLucy`=?,`enableGuestpassLocation`=?,`enableTrialTrainingLocation`=?,`disable_matrix_for_bodycheck_results`=?,`newsHomeAppsProject`=?,`newsHomeSubSubProject`=?,`newsHomePoi`=?,`newsHomeVideoTutorials`=?,`newsHomeVideoTutorialsFN`=?,`newsHomeCompanyFitness`=?,`newsHomeCompanyFitnessFN`=?,`newsHomeDepartmentsNews`=?,`newsNewsAppsProject`=?,`newsNewsSubSubProject`=?,`newsNewsPoi`=?,`newsNewsVideoTutorials`=?,`newsNewsVideoTutorialsFN`=?,`newsNewsCompanyFitness`=?,`newsNewsCompanyFitnessFN`=?,`newsNewsDepartmentsNews`=?,`mandatoryBirthDay`=?,`newsGym`=?,`newsMainProject`=?,`newsMasterProject`=? WHERE `id`=?";
  }

  /**
   * This INSERT includes id, for models that already carry one. Its 60 placeholders are filled by
   * bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CustomApps`(`id`,`colorPrimary`,`colorSecondary`,`colorTextButton`,`customButtonTitle`,`customButtonUrl`,`customButtonServiceUrl`,`legalText`,`privacyText`,`tosText`,`contactText`,`shareText`,`hideShop`,`prefilledGyms`,`gymsWithAppointments`,`chatPoi`,`shop_from`,`logoUrl`,`bottomBarLogoUrl`,`timeline_fitness_nation`,`timelineGymEnabled`,`timelineGymCustomTitle`,`timelineGymChainEnabled`,`timelineGymChainCustomTitle`,`menuTraining`,`menuNutrition`,`menuCompanyFitness`,`globalMusicDisabled`,`mandatoryMemberId`,`mandatoryName`,`mandatoryPicture`,`myClassScheduleTitle`,`classBookingTitle`,`showHealthPoints`,`enableTrialTraining`,`enableBringFriend`,`enableLucy`,`enableGuestpassLocation`,`enableTrialTrainingLocation`,`disable_matrix_for_bodycheck_results`,`newsHomeAppsProject`,`newsHomeSubSubProject`,`newsHomePoi`,`newsHomeVideoTutorials`,`newsHomeVideoTutorialsFN`,`newsHomeCompanyFitness`,`newsHomeCompanyFitnessFN`,`newsHomeDepartmentsNews`,`newsNewsAppsProject`,`newsNewsSubSubProject`,`newsNewsPoi`,`newsNewsVideoTutorials`,`newsNewsVideoTutorialsFN`,`newsNewsCompanyFitness`,`newsNewsCompanyFitnessFN`,`newsNewsDepartmentsNews`,`mandatoryBirthDay`,`newsGym`,`newsMainProject`,`newsMasterProject`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * This INSERT leaves id out so SQLite assigns it. Its 59 placeholders are filled by
   * bindToInsertStatement with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CustomApps`(`colorPrimary`,`colorSecondary`,`colorTextButton`,`customButtonTitle`,`customButtonUrl`,`customButtonServiceUrl`,`legalText`,`privacyText`,`tosText`,`contactText`,`shareText`,`hideShop`,`prefilledGyms`,`gymsWithAppointments`,`chatPoi`,`shop_from`,`logoUrl`,`bottomBarLogoUrl`,`timeline_fitness_nation`,`timelineGymEnabled`,`timelineGymCustomTitle`,`timelineGymChainEnabled`,`timelineGymChainCustomTitle`,`menuTraining`,`menuNutrition`,`menuCompanyFitness`,`globalMusicDisabled`,`mandatoryMemberId`,`mandatoryName`,`mandatoryPicture`,`myClassScheduleTitle`,`classBookingTitle`,`showHealthPoints`,`enableTrialTraining`,`enableBringFriend`,`enableLucy`,`enableGuestpassLocation`,`enableTrialTrainingLocation`,`disable_matrix_for_bodycheck_results`,`newsHomeAppsProject`,`newsHomeSubSubProject`,`newsHomePoi`,`newsHomeVideoTutorials`,`newsHomeVideoTutorialsFN`,`newsHomeCompanyFitness`,`newsHomeCompanyFitnessFN`,`newsHomeDepartmentsNews`,`newsNewsAppsProject`,`newsNewsSubSubProject`,`newsNewsPoi`,`newsNewsVideoTutorials`,`newsNewsVideoTutorialsFN`,`newsNewsCompanyFitness`,`newsNewsCompanyFitnessFN`,`newsNewsDepartmentsNews`,`mandatoryBirthDay`,`newsGym`,`newsMainProject`,`newsMasterProject`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The single placeholder is the id bound by bindToDeleteStatement.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CustomApps` WHERE `id`=?";
  }

  /**
   * Builds the condition `id` = lastSyncTime from the static id property, and exists runs its
   * count query with it. For example, lastSyncTime 7 yields `id`=7.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(FlexConfig model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.lastSyncTime));
    return clause;
  }

  /**
   * Each column is found by name, so the cursor may hold columns in any order or only some of
   * them. Plain columns use the OrDefault getters, which fall back to a default when the column is
   * missing or NULL. Converted and boolean columns are guarded instead, so a missing or NULL value
   * leaves the model's field as it was. For example, a cursor with only id and tosText sets
   * lastSyncTime and termsAndConditions, resets the other int and String fields to defaults, and
   * leaves every boolean untouched.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, FlexConfig model) {
    // A missing or NULL id gives 0, which exists treats as not stored.
    model.lastSyncTime = cursor.getLongOrDefault("id");
    model.primaryColor = cursor.getIntOrDefault("colorPrimary");
    model.secondaryColor = cursor.getIntOrDefault("colorSecondary");
    model.buttonTextColor = cursor.getIntOrDefault("colorTextButton");
    model.buttonText = cursor.getStringOrDefault("customButtonTitle");
    model.buttonUrl = cursor.getStringOrDefault("customButtonUrl");
    model.serviceUrl = cursor.getStringOrDefault("customButtonServiceUrl");
    model.imprint = cursor.getStringOrDefault("legalText");
    model.privacy = cursor.getStringOrDefault("privacyText");
    model.termsAndConditions = cursor.getStringOrDefault("tosText");
    model.contact = cursor.getStringOrDefault("contactText");
    model.shareText = cursor.getStringOrDefault("shareText");
    // When hideShop is NULL or missing, hideShopSection keeps its previous value. A stored number
    // goes back through booleanConverter.getModelValue, which reverses the getDBValue call made by
    // the binders.
    int indexhideShop = cursor.getColumnIndex("hideShop");
    if(indexhideShop != -1 && !cursor.isNull(indexhideShop)) {
      model.hideShopSection = booleanConverter.getModelValue(cursor.getInt(indexhideShop));
    }
    // The two set columns are decoded only when present and non-NULL. Otherwise selectedLocations
    // and appointmentLocations keep whatever the model held before this load.
    int indexprefilledGyms = cursor.getColumnIndex("prefilledGyms");
    if(indexprefilledGyms != -1 && !cursor.isNull(indexprefilledGyms)) {
      model.selectedLocations = setConverter.getModelValue(cursor.getString(indexprefilledGyms));
    }
    int indexgymsWithAppointments = cursor.getColumnIndex("gymsWithAppointments");
    if(indexgymsWithAppointments != -1 && !cursor.isNull(indexgymsWithAppointments)) {
      model.appointmentLocations = setConverter.getModelValue(cursor.getString(indexgymsWithAppointments));
    }
    model.defaultGymChatPoi = cursor.getStringOrDefault("chatPoi");
    model.section = cursor.getStringOrDefault("shop_from");
    model.logoUrl = cursor.getStringOrDefault("logoUrl");
    model.subtitleText = cursor.getStringOrDefault("bottomBarLogoUrl");
    // The binders always write 1 or 0 to boolean columns, so a NULL here can only come from a row
    // these binders did not write. In that case the field keeps its prior value instead of turning
    // false.
    int indexrated = cursor.getColumnIndex("timeline_fitness_nation");
    if(indexrated != -1 && !cursor.isNull(indexrated)) {
      model.fitnessNation = cursor.getBoolean(indexrated);
    }
    int indexpushEnabled = cursor.getColumnIndex("timelineGymEnabled");
    if(indexpushEnabled != -1 && !cursor.isNull(indexpushEnabled)) {
      model.gymEnabled = cursor.getBoolean(indexpushEnabled);
    }
    model.gymTitle = cursor.getStringOrDefault("timelineGymCustomTitle");
    int indexreadOnly = cursor.getColumnIndex("timelineGymChainEnabled");
    if(indexreadOnly != -1 && !cursor.isNull(indexreadOnly)) {
      model.gymChainEnabled = cursor.getBoolean(indexreadOnly);
    }
    model.gymChainTitle = cursor.getStringOrDefault("timelineGymChainCustomTitle");
    int indexshowAds = cursor.getColumnIndex("menuTraining");
    if(indexshowAds != -1 && !cursor.isNull(indexshowAds)) {
      model.training = cursor.getBoolean(indexshowAds);
    }
    int indexdarkTheme = cursor.getColumnIndex("menuNutrition");
    if(indexdarkTheme != -1 && !cursor.isNull(indexdarkTheme)) {
      model.nutrition = cursor.getBoolean(indexdarkTheme);
    }
    int indexshowContact = cursor.getColumnIndex("menuCompanyFitness");
    if(indexshowContact != -1 && !cursor.isNull(indexshowContact)) {
      model.companyFitness = cursor.getBoolean(indexshowContact);
    }
    // globalMusicDisabled is read into showPrivacy, mirroring the binders. The local index names
    // in this method do not follow their columns, so go by the string passed to getColumnIndex.
    int indexshowPrivacy = cursor.getColumnIndex("globalMusicDisabled");
    if(indexshowPrivacy != -1 && !cursor.isNull(indexshowPrivacy)) {
      model.showPrivacy = cursor.getBoolean(indexshowPrivacy);
    }
    int indexshowShare = cursor.getColumnIndex("mandatoryMemberId");
    if(indexshowShare != -1 && !cursor.isNull(indexshowShare)) {
      model.memberIdRequired = cursor.getBoolean(indexshowShare);
    }
    int indexshowFlexLogo = cursor.getColumnIndex("mandatoryName");
    if(indexshowFlexLogo != -1 && !cursor.isNull(indexshowFlexLogo)) {
      model.fullNameRequired = cursor.getBoolean(indexshowFlexLogo);
    }
    int indexenableChat = cursor.getColumnIndex("mandatoryPicture");
    if(indexenableChat != -1 && !cursor.isNull(indexenableChat)) {
      model.pictureRequired = cursor.getBoolean(indexenableChat);
    }
    model.myClassScheduleTitle = cursor.getStringOrDefault("myClassScheduleTitle");
    model.classBookingTitle = cursor.getStringOrDefault("classBookingTitle");
    int indexshowFeedback = cursor.getColumnIndex("showHealthPoints");
    if(indexshowFeedback != -1 && !cursor.isNull(indexshowFeedback)) {
      model.showHealthScore = cursor.getBoolean(indexshowFeedback);
    }
    int indexshowRating = cursor.getColumnIndex("enableTrialTraining");
    if(indexshowRating != -1 && !cursor.isNull(indexshowRating)) {
      model.trialTraining = cursor.getBoolean(indexshowRating);
    }
    int indexshowNews = cursor.getColumnIndex("enableBringFriend");
    if(indexshowNews != -1 && !cursor.isNull(indexshowNews)) {
      model.bringFriendFeature = cursor.getBoolean(indexshowNews);
    }
    int indexshowEvents = cursor.getColumnIndex("enableLucy");
    if(indexshowEvents != -1 && !cursor.isNull(indexshowEvents)) {
      model.showEvents = cursor.getBoolean(indexshowEvents);
    }
    int indexshowMap = cursor.getColumnIndex("enableGuestpassLocation");
    if(indexshowMap != -1 && !cursor.isNull(indexshowMap)) {
      model.guestPassLocation = cursor.getBoolean(indexshowMap);
    }
    int indexshowTickets = cursor.getColumnIndex("enableTrialTrainingLocation");
    if(indexshowTickets != -1 && !cursor.isNull(indexshowTickets)) {
      model.trialEnabled = cursor.getBoolean(indexshowTickets);
    }
    int indexhidden = cursor.getColumnIndex("disable_matrix_for_bodycheck_results");
    if(indexhidden != -1 && !cursor.isNull(indexhidden)) {
      model.disableBodycheckMatrix = cursor.getBoolean(indexhidden);
    }
    int indexshowGallery = cursor.getColumnIndex("newsHomeAppsProject");
    if(indexshowGallery != -1 && !cursor.isNull(indexshowGallery)) {
      model.homeAppsProjectNews = cursor.getBoolean(indexshowGallery);
    }
    int indexshowSearch = cursor.getColumnIndex("newsHomeSubSubProject");
    if(indexshowSearch != -1 && !cursor.isNull(indexshowSearch)) {
      model.homeSubSubProjectNews = cursor.getBoolean(indexshowSearch);
    }
    int indexshowFavorites = cursor.getColumnIndex("newsHomePoi");
    if(indexshowFavorites != -1 && !cursor.isNull(indexshowFavorites)) {
      model.homeLocationNews = cursor.getBoolean(indexshowFavorites);
    }
    int indexshowInfo = cursor.getColumnIndex("newsHomeVideoTutorials");
    if(indexshowInfo != -1 && !cursor.isNull(indexshowInfo)) {
      model.homeVideoTutorials = cursor.getBoolean(indexshowInfo);
    }
    int indexshowSponsors = cursor.getColumnIndex("newsHomeVideoTutorialsFN");
    if(indexshowSponsors != -1 && !cursor.isNull(indexshowSponsors)) {
      model.homeVideoTutorialsFN = cursor.getBoolean(indexshowSponsors);
    }
    int indexshowMenu = cursor.getColumnIndex("newsHomeCompanyFitness");
    if(indexshowMenu != -1 && !cursor.isNull(indexshowMenu)) {
      model.homeCompanyFitness = cursor.getBoolean(indexshowMenu);
    }
    int indexshowLogin = cursor.getColumnIndex("newsHomeCompanyFitnessFN");
    if(indexshowLogin != -1 && !cursor.isNull(indexshowLogin)) {
      model.homeCompanyFitnessFN = cursor.getBoolean(indexshowLogin);
    }
    int indexshowSignup = cursor.getColumnIndex("newsHomeDepartmentsNews");
    if(indexshowSignup != -1 && !cursor.isNull(indexshowSignup)) {
      model.homeDepartmentsNews = cursor.getBoolean(indexshowSignup);
    }
    int indexshowCalendar = cursor.getColumnIndex("newsNewsAppsProject");
    if(indexshowCalendar != -1 && !cursor.isNull(indexshowCalendar)) {
      model.newsAppsProjectNews = cursor.getBoolean(indexshowCalendar);
    }
    int indexshowMessages = cursor.getColumnIndex("newsNewsSubSubProject");
    if(indexshowMessages != -1 && !cursor.isNull(indexshowMessages)) {
      model.newsSubSubProjectNews = cursor.getBoolean(indexshowMessages);
    }
    int indexshowProfile = cursor.getColumnIndex("newsNewsPoi");
    if(indexshowProfile != -1 && !cursor.isNull(indexshowProfile)) {
      model.newsLocationNews = cursor.getBoolean(indexshowProfile);
    }
    int indexshowStats = cursor.getColumnIndex("newsNewsVideoTutorials");
    if(indexshowStats != -1 && !cursor.isNull(indexshowStats)) {
      model.newsVideoTutorials = cursor.getBoolean(indexshowStats);
    }
    int indexshowAbout = cursor.getColumnIndex("newsNewsVideoTutorialsFN");
    if(indexshowAbout != -1 && !cursor.isNull(indexshowAbout)) {
      model.newsVideoTutorialsFN = cursor.getBoolean(indexshowAbout);
    }
    int indexshowFaq = cursor.getColumnIndex("newsNewsCompanyFitness");
    if(indexshowFaq != -1 && !cursor.isNull(indexshowFaq)) {
      model.newsCompanyFitness = cursor.getBoolean(indexshowFaq);
    }
    int indexshowTerms = cursor.getColumnIndex("newsNewsCompanyFitnessFN");
    if(indexshowTerms != -1 && !cursor.isNull(indexshowTerms)) {
      model.newsCompanyFitnessFN = cursor.getBoolean(indexshowTerms);
    }
    int indexshowHelp = cursor.getColumnIndex("newsNewsDepartmentsNews");
    if(indexshowHelp != -1 && !cursor.isNull(indexshowHelp)) {
      model.newsDepartmentsNews = cursor.getBoolean(indexshowHelp);
    }
    // The legacy fields are read from mandatoryBirthDay, newsGym, newsMainProject and
    // newsMasterProject. This is the same pairing bindToInsertStatement uses at 56 to 59 + start.
    int indexlegacyShowBanner = cursor.getColumnIndex("mandatoryBirthDay");
    if(indexlegacyShowBanner != -1 && !cursor.isNull(indexlegacyShowBanner)) {
      model.legacyShowBanner = cursor.getBoolean(indexlegacyShowBanner);
    }
    int indexlegacyShowTabs = cursor.getColumnIndex("newsGym");
    if(indexlegacyShowTabs != -1 && !cursor.isNull(indexlegacyShowTabs)) {
      model.legacyShowTabs = cursor.getBoolean(indexlegacyShowTabs);
    }
    int indexlegacyShowMenu = cursor.getColumnIndex("newsMainProject");
    if(indexlegacyShowMenu != -1 && !cursor.isNull(indexlegacyShowMenu)) {
      model.legacyShowMenu = cursor.getBoolean(indexlegacyShowMenu);
    }
    int indexlegacyShowSearch = cursor.getColumnIndex("newsMasterProject");
    if(indexlegacyShowSearch != -1 && !cursor.isNull(indexlegacyShowSearch)) {
      model.legacyShowSearch = cursor.getBoolean(indexlegacyShowSearch);
    }
  }

  /**
   * The single-key loader reads each row's id through getCachingColumnValueFromCursor. When the
   * cache already holds that id, it hands back the cached instance instead of building a new one
   * from the row, so several callers can receive the same FlexConfig object.
   */
  @Override
  public final SingleModelLoader createSingleModelLoader() {
    return new SingleKeyCacheableModelLoader<>(getModelClass());
  }

  /**
   * Applies the same cache-first lookup to every row of a list query. A list can therefore mix
   * cached instances with models newly loaded from the cursor.
   */
  @Override
  public final ListModelLoader createListModelLoader() {
    return new SingleKeyCacheableListModelLoader<>(getModelClass());
  }

  /**
   * Declares a single caching column, matching the single key the loaders read through
   * getCachingColumnValueFromCursor.
   */
  @Override
  public final String createCachingColumns()[] {
    return new String[]{"`id`"};
  }

  /**
   * The cache overrides and the loaders use this key. It is lastSyncTime, read through
   * getCachingColumnValueFromModel, so the two always agree.
   */
  @Override
  public final Object getCachingId(FlexConfig model) {
    return getCachingColumnValueFromModel(model);
  }

  /**
   * Supplies the empty model that loadFromCursor fills. Any field the cursor leaves untouched
   * keeps whatever FlexConfig's own initialisation gives it.
   */
  @Override
  public final FlexConfig newInstance() {
    return new FlexConfig();
  }

  /**
   * Maps a column name to its static property. Matching is on column names, not FlexConfig field
   * names, so getProperty("termsAndConditions") throws while getProperty("tosText") returns
   * tosText.
   */
  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks. That way both tosText and `tosText` reach the
    // same case, because every case label is in quoted form.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch(columnName) {
      case "`newsHomeDepartmentsNews`": {
        return newsHomeDepartmentsNews;
      }
      case "`newsHomeCompanyFitness`": {
        return newsHomeCompanyFitness;
      }
      case "`globalMusicDisabled`": {
        return globalMusicDisabled;
      }
      case "`enableLucy`": {
        return enableLucy;
      }
      case "`newsHomePoi`": {
        return newsHomePoi;
      }
      case "`menuTraining`": {
        return menuTraining;
      }
      case "`bottomBarLogoUrl`": {
        return bottomBarLogoUrl;
      }
      case "`shop_from`": {
        return shopFrom;
      }
      case "`newsNewsAppsProject`": {
        return newsNewsAppsProject;
      }
      case "`enableGuestpassLocation`": {
        return enableGuestpassLocation;
      }
      case "`newsNewsVideoTutorials`": {
        return newsNewsVideoTutorials;
      }
      case "`contactText`": {
        return contactText;
      }
      case "`colorPrimary`": {
        return colorPrimary;
      }
      case "`customButtonServiceUrl`": {
        return customButtonServiceUrl;
      }
      case "`timelineGymChainCustomTitle`": {
        return timelineGymChainCustomTitle;
      }
      case "`hideShop`": {
        return hideShop;
      }
      case "`customButtonTitle`": {
        return customButtonTitle;
      }
      case "`showHealthPoints`": {
        return showHealthPoints;
      }
      case "`colorTextButton`": {
        return colorTextButton;
      }
      case "`enableBringFriend`": {
        return enableBringFriend;
      }
      case "`menuNutrition`": {
        return menuNutrition;
      }
      case "`mandatoryName`": {
        return mandatoryName;
      }
      case "`newsGym`": {
        return newsGym;
      }
      case "`chatPoi`": {
        return chatPoi;
      }
      case "`mandatoryMemberId`": {
        return mandatoryMemberId;
      }
      case "`legalText`": {
        return legalText;
      }
      case "`newsNewsPoi`": {
        return newsNewsPoi;
      }
      case "`newsNewsDepartmentsNews`": {
        return newsNewsDepartmentsNews;
      }
      case "`id`": {
        return id;
      }
      case "`newsHomeAppsProject`": {
        return newsHomeAppsProject;
      }
      case "`newsMasterProject`": {
        return newsMasterProject;
      }
      case "`newsHomeSubSubProject`": {
        return newsHomeSubSubProject;
      }
      case "`logoUrl`": {
        return logoUrl;
      }
      case "`newsHomeVideoTutorials`": {
        return newsHomeVideoTutorials;
      }
      case "`enableTrialTraining`": {
        return enableTrialTraining;
      }
      case "`newsHomeCompanyFitnessFN`": {
        return newsHomeCompanyFitnessFN;
      }
      case "`colorSecondary`": {
        return colorSecondary;
      }
      case "`disable_matrix_for_bodycheck_results`": {
        return disableMatrixForBodycheckResults;
      }
      case "`myClassScheduleTitle`": {
        return myClassScheduleTitle;
      }
      case "`newsNewsCompanyFitnessFN`": {
        return newsNewsCompanyFitnessFN;
      }
      case "`newsNewsCompanyFitness`": {
        return newsNewsCompanyFitness;
      }
      case "`newsMainProject`": {
        return newsMainProject;
      }
      case "`prefilledGyms`": {
        return prefilledGyms;
      }
      case "`newsNewsSubSubProject`": {
        return newsNewsSubSubProject;
      }
      case "`timelineGymChainEnabled`": {
        return timelineGymChainEnabled;
      }
      case "`classBookingTitle`": {
        return classBookingTitle;
      }
      case "`privacyText`": {
        return privacyText;
      }
      case "`enableTrialTrainingLocation`": {
        return enableTrialTrainingLocation;
      }
      case "`mandatoryBirthDay`": {
        return mandatoryBirthDay;
      }
      case "`newsHomeVideoTutorialsFN`": {
        return newsHomeVideoTutorialsFN;
      }
      case "`customButtonUrl`": {
        return customButtonUrl;
      }
      case "`timeline_fitness_nation`": {
        return timelineFitnessNation;
      }
      case "`timelineGymEnabled`": {
        return timelineGymEnabled;
      }
      case "`newsNewsVideoTutorialsFN`": {
        return newsNewsVideoTutorialsFN;
      }
      case "`tosText`": {
        return tosText;
      }
      case "`shareText`": {
        return shareText;
      }
      case "`gymsWithAppointments`": {
        return gymsWithAppointments;
      }
      case "`timelineGymCustomTitle`": {
        return timelineGymCustomTitle;
      }
      case "`menuCompanyFitness`": {
        return menuCompanyFitness;
      }
      case "`mandatoryPicture`": {
        return mandatoryPicture;
      }
      // Any name that is not one of this table's columns ends here. That includes a field name and
      // a column name with different letter case, since String switch matching is case-sensitive.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
