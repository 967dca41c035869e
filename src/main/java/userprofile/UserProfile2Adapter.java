/*
 * Converts UserProfile2 settings records to and from rows of the `UserProfile2` table for DBFlow's
 * save, update, delete and load calls. All 80 columns keep one order across the creation query,
 * the insert and update SQL, both bind methods, loadFromCursor, getProperty and
 * ALL_COLUMN_PROPERTIES, so adding or moving a column means changing each of them together, or
 * placeholders and values drift apart. Booleans are stored as INTEGER 1 or 0, floats as REAL, the
 * profession as its enum name, and the two profession sets as strings built by StringLists. Rows
 * are addressed by the id column, which holds the model's userId.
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

import java.util.ArrayList;
import java.util.HashSet;

import app.profile.ProfileType;
import app.text.StringLists;

/**
 * Maps the settings record of a profile (UserProfile2) to its table. Its key is userId in the column id,
 * which UserProfile links as data_id. Columns that migrations added keep the names the migrations gave
 * them (fitpoints, bodyScanId, scaleEnabled, egymFacility, livestreamProjectType, ...); subProfessions are
 * stored as one joined list, the profession by its constant name. dirty and loaded are not stored.
 */
public final class UserProfile2Adapter extends ModelAdapter<UserProfile2> {
  /**
   * The model's userId lives in the column named id, so queries and getProperty use "id" and
   * "userId" is not a column. It is the only key for update, delete and exists.
   */
  public static final Property<String> userId = new Property<String>(UserProfile2.class, "id");

  public static final Property<String> title = new Property<String>(UserProfile2.class, "title");

  public static final Property<String> mediaUrl = new Property<String>(UserProfile2.class, "mediaUrl");

  public static final Property<String> mediaThumbUrl = new Property<String>(UserProfile2.class, "mediaThumbUrl");

  /**
   * Field projectId is stored in column studioProject, so filters must use this property or that
   * column name.
   */
  public static final Property<String> projectId = new Property<String>(UserProfile2.class, "studioProject");

  /**
   * Stored in studioSubProject; getProperty("subprojectId") would throw.
   */
  public static final Property<String> subprojectId = new Property<String>(UserProfile2.class, "studioSubProject");

  /**
   * This one keeps the field name as its column, unlike the two project ids above it.
   */
  public static final Property<String> subSubprojectId = new Property<String>(UserProfile2.class, "subSubprojectId");

  public static final Property<String> livestreamProject = new Property<String>(UserProfile2.class, "livestreamProject");

  /**
   * Integer column named livestreamProjectType; it is read with getIntOrDefault, so NULL or a
   * missing column yields 0.
   */
  public static final Property<Integer> livestreamLevel = new Property<Integer>(UserProfile2.class, "livestreamProjectType");

  /**
   * Column esolutionPoiId, while the field is esolutionId.
   */
  public static final Property<String> esolutionId = new Property<String>(UserProfile2.class, "esolutionPoiId");

  public static final Property<String> city = new Property<String>(UserProfile2.class, "city");

  public static final Property<String> trainingGoal = new Property<String>(UserProfile2.class, "trainingGoal");

  public static final Property<String> trainingLevel = new Property<String>(UserProfile2.class, "trainingLevel");

  /**
   * Column bodyScanId, while the field is bodyScanIqId.
   */
  public static final Property<String> bodyScanIqId = new Property<String>(UserProfile2.class, "bodyScanId");

  public static final Property<String> location = new Property<String>(UserProfile2.class, "location");

  public static final Property<String> sensorId = new Property<String>(UserProfile2.class, "sensorId");

  public static final Property<String> studioId = new Property<String>(UserProfile2.class, "studioId");

  /**
   * Boolean view of an INTEGER column holding 1 or 0; every Boolean property in this adapter uses
   * that encoding.
   */
  public static final Property<Boolean> premium = new Property<Boolean>(UserProfile2.class, "premium");

  /**
   * Field gymShopEnabled is stored in studioSubAllowShop.
   */
  public static final Property<Boolean> gymShopEnabled = new Property<Boolean>(UserProfile2.class, "studioSubAllowShop");

  public static final Property<Boolean> chatEnabled = new Property<Boolean>(UserProfile2.class, "chatEnabled");

  public static final Property<String> infoText = new Property<String>(UserProfile2.class, "infoText");

  public static final Property<String> detailText = new Property<String>(UserProfile2.class, "detailText");

  /**
   * Field fitpointNumber maps to column fitpoints: getProperty("fitpoints") returns this property,
   * while getProperty("fitpointNumber") throws.
   */
  public static final Property<Integer> fitpointNumber = new Property<Integer>(UserProfile2.class, "fitpoints");

  /**
   * Integer property; like the other counts here, NULL loads as 0, which cannot be told apart from
   * a stored 0.
   */
  public static final Property<Integer> checkinsNumber = new Property<Integer>(UserProfile2.class, "checkinsNumber");

  public static final Property<Integer> maxCheckinsNumber = new Property<Integer>(UserProfile2.class, "maxCheckinsNumber");

  public static final Property<Integer> calorieCount = new Property<Integer>(UserProfile2.class, "calorieCount");

  public static final Property<Integer> durationMinutes = new Property<Integer>(UserProfile2.class, "durationMinutes");

  public static final Property<Integer> stepCount = new Property<Integer>(UserProfile2.class, "stepCount");

  /**
   * Float over a REAL column, bound with bindDouble, so 0.1f is stored as 0.10000000149011612 and
   * narrows back to 0.1f on read.
   */
  public static final Property<Float> radius = new Property<Float>(UserProfile2.class, "radius");

  public static final Property<String> extraText = new Property<String>(UserProfile2.class, "extraText");

  /**
   * Typed String because the column holds ProfileType.name(), not the enum; compare against the
   * constant's name.
   */
  public static final Property<String> profession = new Property<String>(UserProfile2.class, "profession");

  /**
   * TEXT column holding StringLists.join of the model's set, so a condition has to match that
   * joined form, not a single element.
   */
  public static final Property<String> subProfessions = new Property<String>(UserProfile2.class, "subProfessions");

  /**
   * Same joined-string storage as subProfessions.
   */
  public static final Property<String> subSubProfessions = new Property<String>(UserProfile2.class, "subSubProfessions");

  public static final Property<Boolean> showTrainingInfoData = new Property<Boolean>(UserProfile2.class, "showTrainingInfoData");

  public static final Property<Boolean> showVacationData = new Property<Boolean>(UserProfile2.class, "showVacationData");

  /**
   * Float over REAL; NULL loads as 0, the same as a stored 0.
   */
  public static final Property<Float> rating = new Property<Float>(UserProfile2.class, "rating");

  public static final Property<Boolean> seekForTrainingPartner = new Property<Boolean>(UserProfile2.class, "seekForTrainingPartner");

  public static final Property<String> nutritionStr = new Property<String>(UserProfile2.class, "nutritionStr");

  public static final Property<String> workoutStr = new Property<String>(UserProfile2.class, "workoutStr");

  public static final Property<Integer> trainingHeartRate = new Property<Integer>(UserProfile2.class, "trainingHeartRate");

  public static final Property<Integer> heartRate = new Property<Integer>(UserProfile2.class, "heartRate");

  public static final Property<Boolean> beaconsEnabled = new Property<Boolean>(UserProfile2.class, "beaconsEnabled");

  public static final Property<String> legacyPhone = new Property<String>(UserProfile2.class, "legacyPhone");

  public static final Property<String> legacyEmail = new Property<String>(UserProfile2.class, "legacyEmail");

  public static final Property<String> email = new Property<String>(UserProfile2.class, "email");

  public static final Property<String> phone = new Property<String>(UserProfile2.class, "phone");

  public static final Property<String> websiteUrl = new Property<String>(UserProfile2.class, "websiteUrl");

  public static final Property<String> facebookUrl = new Property<String>(UserProfile2.class, "facebookUrl");

  public static final Property<String> instagramUrl = new Property<String>(UserProfile2.class, "instagramUrl");

  public static final Property<String> address = new Property<String>(UserProfile2.class, "address");

  public static final Property<String> description = new Property<String>(UserProfile2.class, "description");

  public static final Property<String> advertisementUrl = new Property<String>(UserProfile2.class, "advertisementUrl");

  public static final Property<String> bodyAfterUrl = new Property<String>(UserProfile2.class, "bodyAfterUrl");

  public static final Property<String> bodyBeforeUrl = new Property<String>(UserProfile2.class, "bodyBeforeUrl");

  public static final Property<String> workoutAccessCode = new Property<String>(UserProfile2.class, "workoutAccessCode");

  public static final Property<String> workoutAccessId = new Property<String>(UserProfile2.class, "workoutAccessId");

  public static final Property<String> contraindications = new Property<String>(UserProfile2.class, "contraindications");

  public static final Property<String> contraindicationsBodyCheck = new Property<String>(UserProfile2.class, "contraindicationsBodyCheck");

  public static final Property<String> preExistent = new Property<String>(UserProfile2.class, "preExistent");

  public static final Property<String> healthInsuranceNumber = new Property<String>(UserProfile2.class, "healthInsuranceNumber");

  /**
   * Fields shortText, favoriteSports and preferences are stored under the train2gether column
   * names, here and in the next two properties.
   */
  public static final Property<String> shortText = new Property<String>(UserProfile2.class, "train2getherDescr");

  public static final Property<String> favoriteSports = new Property<String>(UserProfile2.class, "train2getherSports");

  public static final Property<String> preferences = new Property<String>(UserProfile2.class, "train2getherPrefs");

  /**
   * This one and the next three Float properties are REAL columns, bound with bindDouble and read
   * with getFloatOrDefault.
   */
  public static final Property<Float> waistCircumference = new Property<Float>(UserProfile2.class, "waistCircumference");

  public static final Property<Float> bodyFat = new Property<Float>(UserProfile2.class, "bodyFat");

  public static final Property<Float> muscleMass = new Property<Float>(UserProfile2.class, "muscleMass");

  public static final Property<Float> bodyWater = new Property<Float>(UserProfile2.class, "bodyWater");

  /**
   * Field scale, column scaleEnabled; the Enabled suffix appears only in the column for this one
   * and for companyFitness, onlineWorkout and fnCompanyFitness.
   */
  public static final Property<Boolean> scale = new Property<Boolean>(UserProfile2.class, "scaleEnabled");

  public static final Property<Boolean> virtualCoach = new Property<Boolean>(UserProfile2.class, "virtualCoach");

  /**
   * companyFitness is stored in companyFitnessEnabled.
   */
  public static final Property<Boolean> companyFitness = new Property<Boolean>(UserProfile2.class, "companyFitnessEnabled");

  public static final Property<Boolean> gymLivestream = new Property<Boolean>(UserProfile2.class, "gymLivestream");

  public static final Property<Boolean> fnLivestream = new Property<Boolean>(UserProfile2.class, "fnLivestream");

  /**
   * onlineWorkout is stored in onlineWorkoutEnabled.
   */
  public static final Property<Boolean> onlineWorkout = new Property<Boolean>(UserProfile2.class, "onlineWorkoutEnabled");

  /**
   * fnCompanyFitness is stored in fnCompanyFitnessEnabled.
   */
  public static final Property<Boolean> fnCompanyFitness = new Property<Boolean>(UserProfile2.class, "fnCompanyFitnessEnabled");

  public static final Property<Boolean> lesMillsBase = new Property<Boolean>(UserProfile2.class, "lesMillsBase");

  public static final Property<Boolean> lesMillsGf = new Property<Boolean>(UserProfile2.class, "lesMillsGf");

  public static final Property<Boolean> lesMillsCycle = new Property<Boolean>(UserProfile2.class, "lesMillsCycle");

  public static final Property<Boolean> lesMillsFull = new Property<Boolean>(UserProfile2.class, "lesMillsFull");

  /**
   * Field egymTrainingCircle, column egymFacility.
   */
  public static final Property<Boolean> egymTrainingCircle = new Property<Boolean>(UserProfile2.class, "egymFacility");

  /**
   * Field calCulate, column calculateFacility.
   */
  public static final Property<Boolean> calCulate = new Property<Boolean>(UserProfile2.class, "calculateFacility");

  /**
   * 80 entries, in the column order of getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId, title, mediaUrl, mediaThumbUrl, projectId, subprojectId, subSubprojectId, livestreamProject, livestreamLevel, esolutionId, city, trainingGoal, trainingLevel, bodyScanIqId, location, sensorId, studioId, premium, gymShopEnabled, chatEnabled, infoText, detailText, fitpointNumber, checkinsNumber, maxCheckinsNumber, calorieCount, durationMinutes, stepCount, radius, extraText, profession, subProfessions, subSubProfessions, showTrainingInfoData, showVacationData, rating, seekForTrainingPartner, nutritionStr, workoutStr, trainingHeartRate, heartRate, beaconsEnabled, legacyPhone, legacyEmail, email, phone, websiteUrl, facebookUrl, instagramUrl, address, description, advertisementUrl, bodyAfterUrl, bodyBeforeUrl, workoutAccessCode, workoutAccessId, contraindications, contraindicationsBodyCheck, preExistent, healthInsuranceNumber, shortText, favoriteSports, preferences, waistCircumference, bodyFat, muscleMass, bodyWater, scale, virtualCoach, companyFitness, gymLivestream, fnLivestream, onlineWorkout, fnCompanyFitness, lesMillsBase, lesMillsGf, lesMillsCycle, lesMillsFull, egymTrainingCircle, calCulate};

  public UserProfile2Adapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserProfile2> getModelClass() {
    return UserProfile2.class;
  }

  @Override
  public final String getTableName() {
    return "`UserProfile2`";
  }

  /**
   * Binds the 80 columns at start+1 through start+80 in the exact order of
   * getCompiledStatementQuery; with start 0, userId is 1, livestreamLevel 9 and calCulate 80.
   * Strings, the profession and the two sets bind NULL when null, while numeric and Boolean fields
   * are bound directly with no null branch.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserProfile2 model, int start) {
    statement.bindStringOrNull(1 + start, model.userId);
    statement.bindStringOrNull(2 + start, model.title);
    statement.bindStringOrNull(3 + start, model.mediaUrl);
    statement.bindStringOrNull(4 + start, model.mediaThumbUrl);
    statement.bindStringOrNull(5 + start, model.projectId);
    statement.bindStringOrNull(6 + start, model.subprojectId);
    statement.bindStringOrNull(7 + start, model.subSubprojectId);
    statement.bindStringOrNull(8 + start, model.livestreamProject);
    // bindLong receives the int widened to long, matching the INTEGER column.
    statement.bindLong(9 + start, model.livestreamLevel);
    statement.bindStringOrNull(10 + start, model.esolutionId);
    statement.bindStringOrNull(11 + start, model.city);
    statement.bindStringOrNull(12 + start, model.trainingGoal);
    statement.bindStringOrNull(13 + start, model.trainingLevel);
    statement.bindStringOrNull(14 + start, model.bodyScanIqId);
    statement.bindStringOrNull(15 + start, model.location);
    statement.bindStringOrNull(16 + start, model.sensorId);
    statement.bindStringOrNull(17 + start, model.studioId);
    // Boolean fields go in as 1L for true and 0L for false, the encoding loadFromCursor reads back
    // with == 1.
    statement.bindLong(18 + start, model.premium ? 1L : 0L);
    statement.bindLong(19 + start, model.gymShopEnabled ? 1L : 0L);
    statement.bindLong(20 + start, model.chatEnabled ? 1L : 0L);
    statement.bindStringOrNull(21 + start, model.infoText);
    statement.bindStringOrNull(22 + start, model.detailText);
    statement.bindLong(23 + start, model.fitpointNumber);
    statement.bindLong(24 + start, model.checkinsNumber);
    statement.bindLong(25 + start, model.maxCheckinsNumber);
    statement.bindLong(26 + start, model.calorieCount);
    statement.bindLong(27 + start, model.durationMinutes);
    statement.bindLong(28 + start, model.stepCount);
    // radius is widened from float to double for the REAL column.
    statement.bindDouble(29 + start, model.radius);
    statement.bindStringOrNull(30 + start, model.extraText);
    // The constant's name is stored, so a stored name that no ProfileType constant carries later
    // loads as a null profession.
    statement.bindStringOrNull(31 + start, model.profession != null ? model.profession.name() : null);
    // The collection is copied into a list only to pass it to StringLists.join, and its iteration
    // order decides the element order in the stored text; a null collection stores NULL instead of
    // a joined string.
    statement.bindStringOrNull(32 + start, model.subProfessions != null ? StringLists.join(new ArrayList<String>(model.subProfessions)) : null);
    statement.bindStringOrNull(33 + start, model.subSubProfessions != null ? StringLists.join(new ArrayList<String>(model.subSubProfessions)) : null);
    statement.bindLong(34 + start, model.showTrainingInfoData ? 1L : 0L);
    statement.bindLong(35 + start, model.showVacationData ? 1L : 0L);
    statement.bindDouble(36 + start, model.rating);
    statement.bindLong(37 + start, model.seekForTrainingPartner ? 1L : 0L);
    statement.bindStringOrNull(38 + start, model.nutritionStr);
    statement.bindStringOrNull(39 + start, model.workoutStr);
    statement.bindLong(40 + start, model.trainingHeartRate);
    statement.bindLong(41 + start, model.heartRate);
    statement.bindLong(42 + start, model.beaconsEnabled ? 1L : 0L);
    statement.bindStringOrNull(43 + start, model.legacyPhone);
    statement.bindStringOrNull(44 + start, model.legacyEmail);
    statement.bindStringOrNull(45 + start, model.email);
    statement.bindStringOrNull(46 + start, model.phone);
    statement.bindStringOrNull(47 + start, model.websiteUrl);
    statement.bindStringOrNull(48 + start, model.facebookUrl);
    statement.bindStringOrNull(49 + start, model.instagramUrl);
    statement.bindStringOrNull(50 + start, model.address);
    statement.bindStringOrNull(51 + start, model.description);
    statement.bindStringOrNull(52 + start, model.advertisementUrl);
    statement.bindStringOrNull(53 + start, model.bodyAfterUrl);
    statement.bindStringOrNull(54 + start, model.bodyBeforeUrl);
    statement.bindStringOrNull(55 + start, model.workoutAccessCode);
    statement.bindStringOrNull(56 + start, model.workoutAccessId);
    statement.bindStringOrNull(57 + start, model.contraindications);
    statement.bindStringOrNull(58 + start, model.contraindicationsBodyCheck);
    statement.bindStringOrNull(59 + start, model.preExistent);
    statement.bindStringOrNull(60 + start, model.healthInsuranceNumber);
    statement.bindStringOrNull(61 + start, model.shortText);
    statement.bindStringOrNull(62 + start, model.favoriteSports);
    statement.bindStringOrNull(63 + start, model.preferences);
    statement.bindDouble(64 + start, model.waistCircumference);
    statement.bindDouble(65 + start, model.bodyFat);
    statement.bindDouble(66 + start, model.muscleMass);
    statement.bindDouble(67 + start, model.bodyWater);
    statement.bindLong(68 + start, model.scale ? 1L : 0L);
    statement.bindLong(69 + start, model.virtualCoach ? 1L : 0L);
    statement.bindLong(70 + start, model.companyFitness ? 1L : 0L);
    statement.bindLong(71 + start, model.gymLivestream ? 1L : 0L);
    statement.bindLong(72 + start, model.fnLivestream ? 1L : 0L);
    statement.bindLong(73 + start, model.onlineWorkout ? 1L : 0L);
    statement.bindLong(74 + start, model.fnCompanyFitness ? 1L : 0L);
    statement.bindLong(75 + start, model.lesMillsBase ? 1L : 0L);
    statement.bindLong(76 + start, model.lesMillsGf ? 1L : 0L);
    statement.bindLong(77 + start, model.lesMillsCycle ? 1L : 0L);
    statement.bindLong(78 + start, model.lesMillsFull ? 1L : 0L);
    statement.bindLong(79 + start, model.egymTrainingCircle ? 1L : 0L);
    statement.bindLong(80 + start, model.calCulate ? 1L : 0L);
  }

  /**
   * ContentValues form of the same 80 values, keyed by backtick-quoted column names; the renamed
   * fields go under their column names, for example fitpointNumber under `fitpoints`. Booleans are
   * put as Integer 1 or 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UserProfile2 model) {
    values.put("`id`", model.userId);
    values.put("`title`", model.title);
    values.put("`mediaUrl`", model.mediaUrl);
    values.put("`mediaThumbUrl`", model.mediaThumbUrl);
    values.put("`studioProject`", model.projectId);
    values.put("`studioSubProject`", model.subprojectId);
    values.put("`subSubprojectId`", model.subSubprojectId);
    values.put("`livestreamProject`", model.livestreamProject);
    values.put("`livestreamProjectType`", model.livestreamLevel);
    values.put("`esolutionPoiId`", model.esolutionId);
    values.put("`city`", model.city);
    values.put("`trainingGoal`", model.trainingGoal);
    values.put("`trainingLevel`", model.trainingLevel);
    values.put("`bodyScanId`", model.bodyScanIqId);
    values.put("`location`", model.location);
    values.put("`sensorId`", model.sensorId);
    values.put("`studioId`", model.studioId);
    values.put("`premium`", model.premium ? 1 : 0);
    values.put("`studioSubAllowShop`", model.gymShopEnabled ? 1 : 0);
    values.put("`chatEnabled`", model.chatEnabled ? 1 : 0);
    values.put("`infoText`", model.infoText);
    values.put("`detailText`", model.detailText);
    // The key is the column fitpoints, not the field name.
    values.put("`fitpoints`", model.fitpointNumber);
    values.put("`checkinsNumber`", model.checkinsNumber);
    values.put("`maxCheckinsNumber`", model.maxCheckinsNumber);
    values.put("`calorieCount`", model.calorieCount);
    values.put("`durationMinutes`", model.durationMinutes);
    values.put("`stepCount`", model.stepCount);
    // Float values are put as Float and land in the REAL column.
    values.put("`radius`", model.radius);
    values.put("`extraText`", model.extraText);
    values.put("`profession`", model.profession != null ? model.profession.name() : null);
    // Same join as the insert statement, so both insert paths produce the same text for the same
    // set.
    values.put("`subProfessions`", model.subProfessions != null ? StringLists.join(new ArrayList<String>(model.subProfessions)) : null);
    values.put("`subSubProfessions`", model.subSubProfessions != null ? StringLists.join(new ArrayList<String>(model.subSubProfessions)) : null);
    values.put("`showTrainingInfoData`", model.showTrainingInfoData ? 1 : 0);
    values.put("`showVacationData`", model.showVacationData ? 1 : 0);
    values.put("`rating`", model.rating);
    values.put("`seekForTrainingPartner`", model.seekForTrainingPartner ? 1 : 0);
    values.put("`nutritionStr`", model.nutritionStr);
    values.put("`workoutStr`", model.workoutStr);
    values.put("`trainingHeartRate`", model.trainingHeartRate);
    values.put("`heartRate`", model.heartRate);
    values.put("`beaconsEnabled`", model.beaconsEnabled ? 1 : 0);
    values.put("`legacyPhone`", model.legacyPhone);
    values.put("`legacyEmail`", model.legacyEmail);
    values.put("`email`", model.email);
    values.put("`phone`", model.phone);
    values.put("`websiteUrl`", model.websiteUrl);
    values.put("`facebookUrl`", model.facebookUrl);
    values.put("`instagramUrl`", model.instagramUrl);
    values.put("`address`", model.address);
    values.put("`description`", model.description);
    values.put("`advertisementUrl`", model.advertisementUrl);
    values.put("`bodyAfterUrl`", model.bodyAfterUrl);
    values.put("`bodyBeforeUrl`", model.bodyBeforeUrl);
    values.put("`workoutAccessCode`", model.workoutAccessCode);
    values.put("`workoutAccessId`", model.workoutAccessId);
    values.put("`contraindications`", model.contraindications);
    values.put("`contraindicationsBodyCheck`", model.contraindicationsBodyCheck);
    values.put("`preExistent`", model.preExistent);
    values.put("`healthInsuranceNumber`", model.healthInsuranceNumber);
    values.put("`train2getherDescr`", model.shortText);
    values.put("`train2getherSports`", model.favoriteSports);
    values.put("`train2getherPrefs`", model.preferences);
    values.put("`waistCircumference`", model.waistCircumference);
    values.put("`bodyFat`", model.bodyFat);
    values.put("`muscleMass`", model.muscleMass);
    values.put("`bodyWater`", model.bodyWater);
    values.put("`scaleEnabled`", model.scale ? 1 : 0);
    values.put("`virtualCoach`", model.virtualCoach ? 1 : 0);
    values.put("`companyFitnessEnabled`", model.companyFitness ? 1 : 0);
    values.put("`gymLivestream`", model.gymLivestream ? 1 : 0);
    values.put("`fnLivestream`", model.fnLivestream ? 1 : 0);
    values.put("`onlineWorkoutEnabled`", model.onlineWorkout ? 1 : 0);
    values.put("`fnCompanyFitnessEnabled`", model.fnCompanyFitness ? 1 : 0);
    values.put("`lesMillsBase`", model.lesMillsBase ? 1 : 0);
    values.put("`lesMillsGf`", model.lesMillsGf ? 1 : 0);
    values.put("`lesMillsCycle`", model.lesMillsCycle ? 1 : 0);
    values.put("`lesMillsFull`", model.lesMillsFull ? 1 : 0);
    values.put("`egymFacility`", model.egymTrainingCircle ? 1 : 0);
    values.put("`calculateFacility`", model.calCulate ? 1 : 0);
  }

  /**
   * SET takes the 80 columns at 1 to 80, and 81 is the WHERE id. Both receive userId, so the key
   * column is rewritten to itself; if userId was changed in memory, the WHERE looks for the new
   * value and the old row is left untouched.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserProfile2 model) {
    statement.bindStringOrNull(1, model.userId);
    statement.bindStringOrNull(2, model.title);
    statement.bindStringOrNull(3, model.mediaUrl);
    statement.bindStringOrNull(4, model.mediaThumbUrl);
    statement.bindStringOrNull(5, model.projectId);
    statement.bindStringOrNull(6, model.subprojectId);
    statement.bindStringOrNull(7, model.subSubprojectId);
    statement.bindStringOrNull(8, model.livestreamProject);
    statement.bindLong(9, model.livestreamLevel);
    statement.bindStringOrNull(10, model.esolutionId);
    statement.bindStringOrNull(11, model.city);
    statement.bindStringOrNull(12, model.trainingGoal);
    statement.bindStringOrNull(13, model.trainingLevel);
    statement.bindStringOrNull(14, model.bodyScanIqId);
    statement.bindStringOrNull(15, model.location);
    statement.bindStringOrNull(16, model.sensorId);
    statement.bindStringOrNull(17, model.studioId);
    statement.bindLong(18, model.premium ? 1L : 0L);
    statement.bindLong(19, model.gymShopEnabled ? 1L : 0L);
    statement.bindLong(20, model.chatEnabled ? 1L : 0L);
    statement.bindStringOrNull(21, model.infoText);
    statement.bindStringOrNull(22, model.detailText);
    statement.bindLong(23, model.fitpointNumber);
    statement.bindLong(24, model.checkinsNumber);
    statement.bindLong(25, model.maxCheckinsNumber);
    statement.bindLong(26, model.calorieCount);
    statement.bindLong(27, model.durationMinutes);
    statement.bindLong(28, model.stepCount);
    statement.bindDouble(29, model.radius);
    statement.bindStringOrNull(30, model.extraText);
    // Same name encoding as the insert, so an update and an insert of one model store the same
    // text.
    statement.bindStringOrNull(31, model.profession != null ? model.profession.name() : null);
    // Same join as the insert; the stored text follows the collection's iteration order at the
    // time of the update.
    statement.bindStringOrNull(32, model.subProfessions != null ? StringLists.join(new ArrayList<String>(model.subProfessions)) : null);
    statement.bindStringOrNull(33, model.subSubProfessions != null ? StringLists.join(new ArrayList<String>(model.subSubProfessions)) : null);
    statement.bindLong(34, model.showTrainingInfoData ? 1L : 0L);
    statement.bindLong(35, model.showVacationData ? 1L : 0L);
    statement.bindDouble(36, model.rating);
    statement.bindLong(37, model.seekForTrainingPartner ? 1L : 0L);
    statement.bindStringOrNull(38, model.nutritionStr);
    statement.bindStringOrNull(39, model.workoutStr);
    statement.bindLong(40, model.trainingHeartRate);
    statement.bindLong(41, model.heartRate);
    statement.bindLong(42, model.beaconsEnabled ? 1L : 0L);
    statement.bindStringOrNull(43, model.legacyPhone);
    statement.bindStringOrNull(44, model.legacyEmail);
    statement.bindStringOrNull(45, model.email);
    statement.bindStringOrNull(46, model.phone);
    statement.bindStringOrNull(47, model.websiteUrl);
    statement.bindStringOrNull(48, model.facebookUrl);
    statement.bindStringOrNull(49, model.instagramUrl);
    statement.bindStringOrNull(50, model.address);
    statement.bindStringOrNull(51, model.description);
    statement.bindStringOrNull(52, model.advertisementUrl);
    statement.bindStringOrNull(53, model.bodyAfterUrl);
    statement.bindStringOrNull(54, model.bodyBeforeUrl);
    statement.bindStringOrNull(55, model.workoutAccessCode);
    statement.bindStringOrNull(56, model.workoutAccessId);
    statement.bindStringOrNull(57, model.contraindications);
    statement.bindStringOrNull(58, model.contraindicationsBodyCheck);
    statement.bindStringOrNull(59, model.preExistent);
    statement.bindStringOrNull(60, model.healthInsuranceNumber);
    statement.bindStringOrNull(61, model.shortText);
    statement.bindStringOrNull(62, model.favoriteSports);
    statement.bindStringOrNull(63, model.preferences);
    statement.bindDouble(64, model.waistCircumference);
    statement.bindDouble(65, model.bodyFat);
    statement.bindDouble(66, model.muscleMass);
    statement.bindDouble(67, model.bodyWater);
    statement.bindLong(68, model.scale ? 1L : 0L);
    statement.bindLong(69, model.virtualCoach ? 1L : 0L);
    statement.bindLong(70, model.companyFitness ? 1L : 0L);
    statement.bindLong(71, model.gymLivestream ? 1L : 0L);
    statement.bindLong(72, model.fnLivestream ? 1L : 0L);
    statement.bindLong(73, model.onlineWorkout ? 1L : 0L);
    statement.bindLong(74, model.fnCompanyFitness ? 1L : 0L);
    statement.bindLong(75, model.lesMillsBase ? 1L : 0L);
    statement.bindLong(76, model.lesMillsGf ? 1L : 0L);
    statement.bindLong(77, model.lesMillsCycle ? 1L : 0L);
    statement.bindLong(78, model.lesMillsFull ? 1L : 0L);
    statement.bindLong(79, model.egymTrainingCircle ? 1L : 0L);
    statement.bindLong(80, model.calCulate ? 1L : 0L);
    // Index 81 must stay last, since it is the only placeholder after WHERE in
    // getUpdateStatementQuery.
    statement.bindStringOrNull(81, model.userId);
  }

  /**
   * Deletes by userId only; every other field is ignored.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserProfile2 model) {
    statement.bindStringOrNull(1, model.userId);
  }

  /**
   * Reads each column by name, so the column position in the cursor does not matter. A NULL or
   * missing column gives null for strings, 0 for ints and floats, and false for Booleans, so a
   * partial projection loads without throwing and sets the unselected fields to those defaults.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, UserProfile2 model) {
    model.userId = cursor.getStringOrDefault("id");
    model.title = cursor.getStringOrDefault("title");
    model.mediaUrl = cursor.getStringOrDefault("mediaUrl");
    model.mediaThumbUrl = cursor.getStringOrDefault("mediaThumbUrl");
    model.projectId = cursor.getStringOrDefault("studioProject");
    model.subprojectId = cursor.getStringOrDefault("studioSubProject");
    model.subSubprojectId = cursor.getStringOrDefault("subSubprojectId");
    model.livestreamProject = cursor.getStringOrDefault("livestreamProject");
    // Column livestreamProjectType fills livestreamLevel; NULL reads as 0.
    model.livestreamLevel = cursor.getIntOrDefault("livestreamProjectType");
    model.esolutionId = cursor.getStringOrDefault("esolutionPoiId");
    model.city = cursor.getStringOrDefault("city");
    model.trainingGoal = cursor.getStringOrDefault("trainingGoal");
    model.trainingLevel = cursor.getStringOrDefault("trainingLevel");
    model.bodyScanIqId = cursor.getStringOrDefault("bodyScanId");
    model.location = cursor.getStringOrDefault("location");
    model.sensorId = cursor.getStringOrDefault("sensorId");
    model.studioId = cursor.getStringOrDefault("studioId");
    // true only for a stored 1; 0, NULL, a missing column or any other number such as 2 reads as
    // false.
    model.premium = cursor.getIntOrDefault("premium") == 1;
    model.gymShopEnabled = cursor.getIntOrDefault("studioSubAllowShop") == 1;
    model.chatEnabled = cursor.getIntOrDefault("chatEnabled") == 1;
    model.infoText = cursor.getStringOrDefault("infoText");
    model.detailText = cursor.getStringOrDefault("detailText");
    model.fitpointNumber = cursor.getIntOrDefault("fitpoints");
    model.checkinsNumber = cursor.getIntOrDefault("checkinsNumber");
    model.maxCheckinsNumber = cursor.getIntOrDefault("maxCheckinsNumber");
    model.calorieCount = cursor.getIntOrDefault("calorieCount");
    model.durationMinutes = cursor.getIntOrDefault("durationMinutes");
    model.stepCount = cursor.getIntOrDefault("stepCount");
    // getFloatOrDefault narrows the stored REAL, and a NULL radius loads as 0.
    model.radius = cursor.getFloatOrDefault("radius");
    model.extraText = cursor.getStringOrDefault("extraText");
    // A linear scan of ProfileType.values() compares names; with no match, profession stays at the
    // null set on the next line.
    String index_profession = cursor.getStringOrDefault("profession");
    // Reset first, so a reused model does not keep an old profession when the stored name is null
    // or matches no constant.
    model.profession = null;
    if (index_profession != null) {
      for (ProfileType e : ProfileType.values()) {
        if (e.name().equals(index_profession)) {
          model.profession = e;
        }
      }
    }
    String index_subProfessions = cursor.getStringOrDefault("subProfessions");
    // Splits the stored text back into elements and puts them in a HashSet, so element order is
    // lost and repeated elements collapse into one; a NULL column gives a null set, not an empty
    // one.
    model.subProfessions = index_subProfessions != null ? new HashSet<String>(StringLists.split(index_subProfessions)) : null;
    String index_subSubProfessions = cursor.getStringOrDefault("subSubProfessions");
    // Same decoding for subSubProfessions.
    model.subSubProfessions = index_subSubProfessions != null ? new HashSet<String>(StringLists.split(index_subSubProfessions)) : null;
    model.showTrainingInfoData = cursor.getIntOrDefault("showTrainingInfoData") == 1;
    model.showVacationData = cursor.getIntOrDefault("showVacationData") == 1;
    // A NULL rating loads as 0.
    model.rating = cursor.getFloatOrDefault("rating");
    model.seekForTrainingPartner = cursor.getIntOrDefault("seekForTrainingPartner") == 1;
    model.nutritionStr = cursor.getStringOrDefault("nutritionStr");
    model.workoutStr = cursor.getStringOrDefault("workoutStr");
    model.trainingHeartRate = cursor.getIntOrDefault("trainingHeartRate");
    model.heartRate = cursor.getIntOrDefault("heartRate");
    model.beaconsEnabled = cursor.getIntOrDefault("beaconsEnabled") == 1;
    model.legacyPhone = cursor.getStringOrDefault("legacyPhone");
    model.legacyEmail = cursor.getStringOrDefault("legacyEmail");
    model.email = cursor.getStringOrDefault("email");
    model.phone = cursor.getStringOrDefault("phone");
    model.websiteUrl = cursor.getStringOrDefault("websiteUrl");
    model.facebookUrl = cursor.getStringOrDefault("facebookUrl");
    model.instagramUrl = cursor.getStringOrDefault("instagramUrl");
    model.address = cursor.getStringOrDefault("address");
    model.description = cursor.getStringOrDefault("description");
    model.advertisementUrl = cursor.getStringOrDefault("advertisementUrl");
    model.bodyAfterUrl = cursor.getStringOrDefault("bodyAfterUrl");
    model.bodyBeforeUrl = cursor.getStringOrDefault("bodyBeforeUrl");
    model.workoutAccessCode = cursor.getStringOrDefault("workoutAccessCode");
    model.workoutAccessId = cursor.getStringOrDefault("workoutAccessId");
    model.contraindications = cursor.getStringOrDefault("contraindications");
    model.contraindicationsBodyCheck = cursor.getStringOrDefault("contraindicationsBodyCheck");
    model.preExistent = cursor.getStringOrDefault("preExistent");
    model.healthInsuranceNumber = cursor.getStringOrDefault("healthInsuranceNumber");
    // The train2gether columns fill shortText, favoriteSports and preferences.
    model.shortText = cursor.getStringOrDefault("train2getherDescr");
    model.favoriteSports = cursor.getStringOrDefault("train2getherSports");
    model.preferences = cursor.getStringOrDefault("train2getherPrefs");
    model.waistCircumference = cursor.getFloatOrDefault("waistCircumference");
    model.bodyFat = cursor.getFloatOrDefault("bodyFat");
    model.muscleMass = cursor.getFloatOrDefault("muscleMass");
    model.bodyWater = cursor.getFloatOrDefault("bodyWater");
    // The scaleEnabled column fills scale.
    model.scale = cursor.getIntOrDefault("scaleEnabled") == 1;
    model.virtualCoach = cursor.getIntOrDefault("virtualCoach") == 1;
    model.companyFitness = cursor.getIntOrDefault("companyFitnessEnabled") == 1;
    model.gymLivestream = cursor.getIntOrDefault("gymLivestream") == 1;
    model.fnLivestream = cursor.getIntOrDefault("fnLivestream") == 1;
    model.onlineWorkout = cursor.getIntOrDefault("onlineWorkoutEnabled") == 1;
    model.fnCompanyFitness = cursor.getIntOrDefault("fnCompanyFitnessEnabled") == 1;
    model.lesMillsBase = cursor.getIntOrDefault("lesMillsBase") == 1;
    model.lesMillsGf = cursor.getIntOrDefault("lesMillsGf") == 1;
    model.lesMillsCycle = cursor.getIntOrDefault("lesMillsCycle") == 1;
    model.lesMillsFull = cursor.getIntOrDefault("lesMillsFull") == 1;
    // egymFacility fills egymTrainingCircle, and calculateFacility fills calCulate.
    model.egymTrainingCircle = cursor.getIntOrDefault("egymFacility") == 1;
    model.calCulate = cursor.getIntOrDefault("calculateFacility") == 1;
  }

  /**
   * Runs a COUNT over rows whose id equals userId and returns true when it is above zero.
   */
  @Override
  public final boolean exists(UserProfile2 model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(UserProfile2.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The only condition is the id column against userId; exists builds its WHERE from this clause.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(UserProfile2 model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(userId.eq(model.userId));
    return clause;
  }

  /**
   * Returns an empty model with no fields set from a row; loadFromCursor is what fills it.
   */
  @Override
  public final UserProfile2 newInstance() {
    return new UserProfile2();
  }

  /**
   * Returns the static array itself, not a copy, so writing into it affects every caller.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Resolves a column name, quoted or not, to its property. Column names, not field names, are the
   * keys, so "studioProject" returns projectId while "projectId" throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      // Column id returns userId.
      case "`id`":
        return userId;
      case "`title`":
        return title;
      case "`mediaUrl`":
        return mediaUrl;
      case "`mediaThumbUrl`":
        return mediaThumbUrl;
      case "`studioProject`":
        return projectId;
      case "`studioSubProject`":
        return subprojectId;
      case "`subSubprojectId`":
        return subSubprojectId;
      case "`livestreamProject`":
        return livestreamProject;
      case "`livestreamProjectType`":
        return livestreamLevel;
      case "`esolutionPoiId`":
        return esolutionId;
      case "`city`":
        return city;
      case "`trainingGoal`":
        return trainingGoal;
      case "`trainingLevel`":
        return trainingLevel;
      case "`bodyScanId`":
        return bodyScanIqId;
      case "`location`":
        return location;
      case "`sensorId`":
        return sensorId;
      case "`studioId`":
        return studioId;
      case "`premium`":
        return premium;
      case "`studioSubAllowShop`":
        return gymShopEnabled;
      case "`chatEnabled`":
        return chatEnabled;
      case "`infoText`":
        return infoText;
      case "`detailText`":
        return detailText;
      // "fitpoints" and "`fitpoints`" both reach this case.
      case "`fitpoints`":
        return fitpointNumber;
      case "`checkinsNumber`":
        return checkinsNumber;
      case "`maxCheckinsNumber`":
        return maxCheckinsNumber;
      case "`calorieCount`":
        return calorieCount;
      case "`durationMinutes`":
        return durationMinutes;
      case "`stepCount`":
        return stepCount;
      case "`radius`":
        return radius;
      case "`extraText`":
        return extraText;
      case "`profession`":
        return profession;
      case "`subProfessions`":
        return subProfessions;
      case "`subSubProfessions`":
        return subSubProfessions;
      case "`showTrainingInfoData`":
        return showTrainingInfoData;
      case "`showVacationData`":
        return showVacationData;
      case "`rating`":
        return rating;
      case "`seekForTrainingPartner`":
        return seekForTrainingPartner;
      case "`nutritionStr`":
        return nutritionStr;
      case "`workoutStr`":
        return workoutStr;
      case "`trainingHeartRate`":
        return trainingHeartRate;
      case "`heartRate`":
        return heartRate;
      case "`beaconsEnabled`":
        return beaconsEnabled;
      case "`legacyPhone`":
        return legacyPhone;
      case "`legacyEmail`":
        return legacyEmail;
      case "`email`":
        return email;
      case "`phone`":
        return phone;
      case "`websiteUrl`":
        return websiteUrl;
      case "`facebookUrl`":
        return facebookUrl;
      case "`instagramUrl`":
        return instagramUrl;
      case "`address`":
        return address;
      case "`description`":
        return description;
      case "`advertisementUrl`":
        return advertisementUrl;
      case "`bodyAfterUrl`":
        return bodyAfterUrl;
      case "`bodyBeforeUrl`":
        return bodyBeforeUrl;
      case "`workoutAccessCode`":
        return workoutAccessCode;
      case "`workoutAccessId`":
        return workoutAccessId;
      case "`contraindications`":
        return contraindications;
      case "`contraindicationsBodyCheck`":
        return contraindicationsBodyCheck;
      case "`preExistent`":
        return preExistent;
      case "`healthInsuranceNumber`":
        return healthInsuranceNumber;
      case "`train2getherDescr`":
        return shortText;
      case "`train2getherSports`":
        return favoriteSports;
      case "`train2getherPrefs`":
        return preferences;
      case "`waistCircumference`":
        return waistCircumference;
      case "`bodyFat`":
        return bodyFat;
      case "`muscleMass`":
        return muscleMass;
      case "`bodyWater`":
        return bodyWater;
      case "`scaleEnabled`":
        return scale;
      case "`virtualCoach`":
        return virtualCoach;
      case "`companyFitnessEnabled`":
        return companyFitness;
      case "`gymLivestream`":
        return gymLivestream;
      case "`fnLivestream`":
        return fnLivestream;
      case "`onlineWorkoutEnabled`":
        return onlineWorkout;
      case "`fnCompanyFitnessEnabled`":
        return fnCompanyFitness;
      case "`lesMillsBase`":
        return lesMillsBase;
      case "`lesMillsGf`":
        return lesMillsGf;
      case "`lesMillsCycle`":
        return lesMillsCycle;
      case "`lesMillsFull`":
        return lesMillsFull;
      case "`egymFacility`":
        return egymTrainingCircle;
      case "`calculateFacility`":
        return calCulate;
    }
    // Any name outside the 80 columns ends here.
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  /**
   * IF NOT EXISTS skips an existing table, so a column added to this string does not reach an
   * already created table through this query alone. Int and Boolean columns are INTEGER, float
   * columns REAL and all others TEXT, with id as the primary key.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `UserProfile2`(`id` TEXT, `title` TEXT, `mediaUrl` TEXT, `mediaThumbUrl` TEXT, `studioProject` TEXT, `studioSubProject` TEXT, `subSubprojectId` TEXT, `livestreamProject` TEXT, `livestreamProjectType` INTEGER, `esolutionPoiId` TEXT, `city` TEXT, `trainingGoal` TEXT, `trainingLevel` TEXT, `bodyScanId` TEXT, `location` TEXT, `sensorId` TEXT, `studioId` TEXT, `premium` INTEGER, `studioSubAllowShop` INTEGER, `chatEnabled` INTEGER, `infoText` TEXT, `detailText` TEXT, `fitpoints` INTEGER, `checkinsNumber` INTEGER, `maxCheckinsNumber` INTEGER, `calorieCount` INTEGER, `durationMinutes` INTEGER, `stepCount` INTEGER, `radius` REAL, `extraText` TEXT, `profession` TEXT, `subProfessions` TEXT, `subSubProfessions` TEXT, `showTrainingInfoData` INTEGER, `showVacationData` INTEGER, `rating` REAL, `seekForTrainingPartner` INTEGER, `nutritionStr` TEXT, `workoutStr` TEXT, `trainingHeartRate` INTEGER, `heartRate` INTEGER, `beaconsEnabled` INTEGER, `legacyPhone` TEXT, `legacyEmail` TEXT, `email` TEXT, `phone` TEXT, `websiteUrl` TEXT, `facebookUrl` TEXT, `instagramUrl` TEXT, `address` TEXT, `description` TEXT, `advertisementUrl` TEXT, `bodyAfterUrl` TEXT, `bodyBeforeUrl` TEXT, `workoutAccessCode` TEXT, `workoutAccessId` TEXT, `contraindications` TEXT, `contraindicationsBodyCheck` TEXT, `preExistent` TEXT, `healthInsuranceNumber` TEXT, `train2getherDescr` TEXT, `train2getherSports` TEXT, `train2getherPrefs` TEXT, `waistCircumference` REAL, `bodyFat` REAL, `muscleMass` REAL, `bodyWater` REAL, `scaleEnabled` INTEGER, `virtualCoach` INTEGER, `companyFitnessEnabled` INTEGER, `gymLivestream` INTEGER, `fnLivestream` INTEGER, `onlineWorkoutEnabled` INTEGER, `fnCompanyFitnessEnabled` INTEGER, `lesMillsBase` INTEGER, `lesMillsGf` INTEGER, `lesMillsCycle` INTEGER, `lesMillsFull` INTEGER, `egymFacility` INTEGER, `calculateFacility` INTEGER, PRIMARY KEY(`id`))";
  }

  /**
   * 80 column names and 80 placeholders; the count must match the 80 indices bindToInsertStatement
   * binds.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserProfile2`(`id`,`title`,`mediaUrl`,`mediaThumbUrl`,`studioProject`,`studioSubProject`,`subSubprojectId`,`livestreamProject`,`livestreamProjectType`,`esolutionPoiId`,`city`,`trainingGoal`,`trainingLevel`,`bodyScanId`,`location`,`sensorId`,`studioId`,`premium`,`studioSubAllowShop`,`chatEnabled`,`infoText`,`detailText`,`fitpoints`,`checkinsNumber`,`maxCheckinsNumber`,`calorieCount`,`durationMinutes`,`stepCount`,`radius`,`extraText`,`profession`,`subProfessions`,`subSubProfessions`,`showTrainingInfoData`,`showVacationData`,`rating`,`seekForTrainingPartner`,`nutritionStr`,`workoutStr`,`trainingHeartRate`,`heartRate`,`beaconsEnabled`,`legacyPhone`,`legacyEmail`,`email`,`phone`,`websiteUrl`,`facebookUrl`,`instagramUrl`,`address`,`description`,`advertisementUrl`,`bodyAfterUrl`,`bodyBeforeUrl`,`workoutAccessCode`,`workoutAccessId`,`contraindications`,`contraindicationsBodyCheck`,`preExistent`,`healthInsuranceNumber`,`train2getherDescr`,`train2getherSports`,`train2getherPrefs`,`waistCircumference`,`bodyFat`,`muscleMass`,`bodyWater`,`scaleEnabled`,`virtualCoach`,`companyFitnessEnabled`,`gymLivestream`,`fnLivestream`,`onlineWorkoutEnabled`,`fnCompanyFitnessEnabled`,`lesMillsBase`,`lesMillsGf`,`lesMillsCycle`,`lesMillsFull`,`egymFacility`,`calculateFacility`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * 80 SET placeholders plus one WHERE placeholder make 81, the indices bindToUpdateStatement
   * binds.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserProfile2` SET `id`=?,`title`=?,`mediaUrl`=?,`mediaThumbUrl`=?,`studioProject`=?,`studioSubProject`=?,`subSubprojectId`=?,`livestreamProject`=?,`livestreamProjectType`=?,`esolutionPoiId`=?,`city`=?,`trainingGoal`=?,`trainingLevel`=?,`bodyScanId`=?,`location`=?,`sensorId`=?,`studioId`=?,`premium`=?,`studioSubAllowShop`=?,`chatEnabled`=?,`infoText`=?,`detailText`=?,`fitpoints`=?,`checkinsNumber`=?,`maxCheckinsNumber`=?,`calorieCount`=?,`durationMinutes`=?,`stepCount`=?,`radius`=?,`extraText`=?,`profession`=?,`subProfessions`=?,`subSubProfessions`=?,`showTrainingInfoData`=?,`showVacationData`=?,`rating`=?,`seekForTrainingPartner`=?,`nutritionStr`=?,`workoutStr`=?,`trainingHeartRate`=?,`heartRate`=?,`beaconsEnabled`=?,`legacyPhone`=?,`legacyEmail`=?,`email`=?,`phone`=?,`websiteUrl`=?,`facebookUrl`=?,`instagramUrl`=?,`address`=?,`description`=?,`advertisementUrl`=?,`bodyAfterUrl`=?,`bodyBeforeUrl`=?,`workoutAccessCode`=?,`workoutAccessId`=?,`contraindications`=?,`contraindicationsBodyCheck`=?,`preExistent`=?,`healthInsuranceNumber`=?,`train2getherDescr`=?,`train2getherSports`=?,`train2getherPrefs`=?,`waistCircumference`=?,`bodyFat`=?,`muscleMass`=?,`bodyWater`=?,`scaleEnabled`=?,`virtualCoach`=?,`companyFitnessEnabled`=?,`gymLivestream`=?,`fnLivestream`=?,`onlineWorkoutEnabled`=?,`fnCompanyFitnessEnabled`=?,`lesMillsBase`=?,`lesMillsGf`=?,`lesMillsCycle`=?,`lesMillsFull`=?,`egymFacility`=?,`calculateFacility`=? WHERE `id`=?";
  }

  /**
   * A single placeholder, bound to userId by bindToDeleteStatement.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserProfile2` WHERE `id`=?";
  }
}
