/*
 * Maps UserProfile objects to and from the `UserProfile` SQLite table for DBFlow. Each of the 78
 * columns has a static Property for building queries; getProperty resolves a column name to one of
 * them, and allProperties lists them in table order. Three writers (the insert statement,
 * ContentValues and the update statement) must keep the same column-to-field order as the INSERT
 * and UPDATE SQL strings, and loadFromCursor reverses that mapping. Dates and the member list pass
 * through converters fetched in the constructor, enums are stored by name and booleans as 1 or 0.
 * Every insert, save, update and delete override acts on the profile row first, then on its
 * followers, blocked users and favorite collections.
 */
package userprofile;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.db.model.UserProfileAppearanceData;

import app.profile.LookingFor;
import app.profile.model.Gender;
import app.profile.model.Presence;
import app.session.MultimemberListConverter;
import model.membership.ProfileList;

import java.util.Date;

/**
 * Every column appears in five places that must agree position by position: its Property,
 * allProperties, getCreationQuery, the INSERT and UPDATE strings, and the three binders plus
 * loadFromCursor.
 */
public final class UserProfileAdapter extends ModelAdapter<UserProfile> {
  /**
   * Converts the five Date fields to and from the Long kept in their INTEGER columns. The date
   * properties' converter getters also hand this instance out.
   */
  private final DateConverter dateConverter;

  /**
   * Converts model.membership, a ProfileList, to and from the TEXT stored in `multi_members`.
   */
  private final MultimemberListConverter multiMembersConverter;

  /**
   * Column `mainAppThumb` is filled from model.legacyId, and loadFromCursor writes it back there.
   * The column name does not match the field it stores.
   */
  public static final Property<String> mainAppThumb = new Property<String>(UserProfile.class, "mainAppThumb");

  /**
   * Primary key column `id`, stored from model.userId. getPrimaryConditionClause, the DELETE
   * statement and the WHERE of the UPDATE all match on it.
   */
  public static final Property<String> id = new Property<String>(UserProfile.class, "id");

  public static final Property<String> parentId = new Property<String>(UserProfile.class, "parentId");

  /**
   * Column `userId` holds model.ownerUserId, not model.userId, which goes to `id`.
   */
  public static final Property<String> userId = new Property<String>(UserProfile.class, "userId");

  /**
   * `userName` holds model.username.
   */
  public static final Property<String> userName = new Property<String>(UserProfile.class, "userName");

  public static final Property<String> firstName = new Property<String>(UserProfile.class, "firstName");

  public static final Property<String> lastName = new Property<String>(UserProfile.class, "lastName");

  public static final Property<String> email = new Property<String>(UserProfile.class, "email");

  /**
   * `homeTown` holds model.city and `homeCountry` holds model.addressCountry.
   */
  public static final Property<String> homeTown = new Property<String>(UserProfile.class, "homeTown");

  public static final Property<String> homeCountry = new Property<String>(UserProfile.class, "homeCountry");

  /**
   * The four `imAt...` text columns hold, in order, model.addressLine, district, atPoi and region.
   */
  public static final Property<String> imAtTitle = new Property<String>(UserProfile.class, "imAtTitle");

  public static final Property<String> imAtAddress = new Property<String>(UserProfile.class, "imAtAddress");

  public static final Property<String> imAtId = new Property<String>(UserProfile.class, "imAtId");

  public static final Property<String> imAtThumb = new Property<String>(UserProfile.class, "imAtThumb");

  /**
   * `imAtLat` and `imAtLng` store the primitive model.latitude and model.longitude as REAL. They
   * are written with bindDouble, so they never receive NULL, and a missing value reads back as
   * 0.0.
   */
  public static final Property<Double> imAtLat = new Property<Double>(UserProfile.class, "imAtLat");

  public static final Property<Double> imAtLng = new Property<Double>(UserProfile.class, "imAtLng");

  /**
   * The four `willBeAt...` text columns hold model.state, area, willBeAtPoi and extra, in that
   * order.
   */
  public static final Property<String> willBeAtTitle = new Property<String>(UserProfile.class, "willBeAtTitle");

  public static final Property<String> willBeAtAddress = new Property<String>(UserProfile.class, "willBeAtAddress");

  public static final Property<String> willBeAtId = new Property<String>(UserProfile.class, "willBeAtId");

  public static final Property<String> willBeAtThumb = new Property<String>(UserProfile.class, "willBeAtThumb");

  /**
   * Stored from model.extraLatitude and model.extraLongitude, with the same numeric handling as
   * the `imAt` coordinates.
   */
  public static final Property<Double> willBeAtLat = new Property<Double>(UserProfile.class, "willBeAtLat");

  public static final Property<Double> willBeAtLng = new Property<Double>(UserProfile.class, "willBeAtLng");

  /**
   * Stored from model.willBeAtStartHour as INTEGER; a missing or NULL value loads as 0.
   */
  public static final Property<Integer> willBeAtHour = new Property<Integer>(UserProfile.class, "willBeAtHour");

  /**
   * Date kept as an INTEGER column. The converter getter runs only when it is used and fetches
   * this class's registered adapter to return its dateConverter. That converter is an instance
   * field, filled only once the adapter has been constructed.
   */
  public static final TypeConvertedProperty<Long, Date> birthDate = new TypeConvertedProperty<>(UserProfile.class, "birthDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          // The adapter is looked up on each call rather than cached, so the converter comes from
          // whichever instance FlowManager holds for the model class at that moment.
          UserProfileAdapter adapter = (UserProfileAdapter)FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  /**
   * Same Long-backed date handling as birthDate, read and written through
   * model.notificationLastReceived.
   */
  public static final TypeConvertedProperty<Long, Date> notificationsLastReceived = new TypeConvertedProperty<>(UserProfile.class, "notificationsLastReceived", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          // Same adapter lookup as the birthDate getter.
          UserProfileAdapter adapter = (UserProfileAdapter)FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  /**
   * Enum column: the binders store LookingFor.name() from model.lookingFor, and loadFromCursor
   * sets text that matches no constant to null.
   */
  public static final WrapperProperty<String, LookingFor> vacationLookingFor = new WrapperProperty<String, LookingFor>(UserProfile.class, "vacationLookingFor");

  /**
   * `projectId` holds model.project.
   */
  public static final Property<String> projectId = new Property<String>(UserProfile.class, "projectId");

  public static final Property<String> avatarUrl = new Property<String>(UserProfile.class, "avatarUrl");

  public static final Property<String> language = new Property<String>(UserProfile.class, "language");

  public static final Property<String> country = new Property<String>(UserProfile.class, "country");

  /**
   * The four count columns are written with bindLong from model.followersCount, followsCount,
   * photoCount and videoCount, and read back with getIntOrDefault.
   */
  public static final Property<Integer> followersCount = new Property<Integer>(UserProfile.class, "followersCount");

  /**
   * `followingCount` holds model.followsCount.
   */
  public static final Property<Integer> followingCount = new Property<Integer>(UserProfile.class, "followingCount");

  public static final Property<Integer> photoCount = new Property<Integer>(UserProfile.class, "photoCount");

  public static final Property<Integer> videoCount = new Property<Integer>(UserProfile.class, "videoCount");

  public static final Property<String> salutation = new Property<String>(UserProfile.class, "salutation");

  /**
   * Stored as Gender.name() from model.gender; text that matches no constant loads as null.
   */
  public static final WrapperProperty<String, Gender> gender = new WrapperProperty<String, Gender>(UserProfile.class, "gender");

  /**
   * Holds model.status as Presence.name(), with the same fallback to null on unknown text.
   */
  public static final WrapperProperty<String, Presence> userStatus = new WrapperProperty<String, Presence>(UserProfile.class, "userStatus");

  /**
   * Boolean columns like this are written as 1 or 0 into INTEGER columns, here from model.pro. A
   * NULL or missing value on load leaves the model's field as it was.
   */
  public static final Property<Boolean> isPro = new Property<Boolean>(UserProfile.class, "isPro");

  /**
   * `blockedCount` holds model.blockingCount.
   */
  public static final Property<Integer> blockedCount = new Property<Integer>(UserProfile.class, "blockedCount");

  /**
   * Stored from model.over16 as 1 or 0.
   */
  public static final Property<Boolean> isOver16 = new Property<Boolean>(UserProfile.class, "isOver16");

  public static final Property<Boolean> hideFromCommunity = new Property<Boolean>(UserProfile.class, "hideFromCommunity");

  /**
   * The Java name is hasCs but the column is `hasCS`, and getProperty matches only the column
   * spelling. It stores model.active.
   */
  public static final Property<Boolean> hasCs = new Property<Boolean>(UserProfile.class, "hasCS");

  /**
   * Stored from model.approved.
   */
  public static final Property<Boolean> isApproved = new Property<Boolean>(UserProfile.class, "isApproved");

  public static final Property<Boolean> trialTrainingCompleted = new Property<Boolean>(UserProfile.class, "trialTrainingCompleted");

  /**
   * `subProject` holds model.subProjectId.
   */
  public static final Property<String> subProject = new Property<String>(UserProfile.class, "subProject");

  public static final Property<String> memberId = new Property<String>(UserProfile.class, "memberId");

  /**
   * Columns with underscores map to model fields of the same spelling, show_profile_in_gym and
   * show_gym_in_profile.
   */
  public static final Property<Boolean> showProfileInGym = new Property<Boolean>(UserProfile.class, "show_profile_in_gym");

  public static final Property<Boolean> showGymInProfile = new Property<Boolean>(UserProfile.class, "show_gym_in_profile");

  /**
   * The contact columns hold model.street, zip, phone and whatsappNumber; `contactEmail` holds
   * model.contactEmail.
   */
  public static final Property<String> contactAddress = new Property<String>(UserProfile.class, "contactAddress");

  public static final Property<String> contactZip = new Property<String>(UserProfile.class, "contactZip");

  public static final Property<String> contactPhone = new Property<String>(UserProfile.class, "contactPhone");

  public static final Property<String> contactWhatsapp = new Property<String>(UserProfile.class, "contactWhatsapp");

  public static final Property<String> contactEmail = new Property<String>(UserProfile.class, "contactEmail");

  public static final Property<String> membershipTitle = new Property<String>(UserProfile.class, "membershipTitle");

  /**
   * `membershipDescr` holds model.membershipPlanId.
   */
  public static final Property<String> membershipDescr = new Property<String>(UserProfile.class, "membershipDescr");

  /**
   * Date column for model.membershipStart, converted like birthDate.
   */
  public static final TypeConvertedProperty<Long, Date> membershipStart = new TypeConvertedProperty<>(UserProfile.class, "membershipStart", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          // Same adapter lookup as the birthDate getter.
          UserProfileAdapter adapter = (UserProfileAdapter)FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  /**
   * Date column for model.membershipEnd.
   */
  public static final TypeConvertedProperty<Long, Date> membershipEnd = new TypeConvertedProperty<>(UserProfile.class, "membershipEnd", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          UserProfileAdapter adapter = (UserProfileAdapter)FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  /**
   * Date column for model.nextPayment.
   */
  public static final TypeConvertedProperty<Long, Date> membershipNextPayment = new TypeConvertedProperty<>(UserProfile.class, "membershipNextPayment", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          UserProfileAdapter adapter = (UserProfileAdapter)FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  /**
   * Float fields model.membershipFee and model.originalFee go into REAL columns. bindDouble widens
   * them, so 12.5f is stored as 12.5.
   */
  public static final Property<Float> membershipFeeCostFloat = new Property<Float>(UserProfile.class, "membershipFeeCostFloat");

  public static final Property<Float> membershipOriginalFee = new Property<Float>(UserProfile.class, "membershipOriginalFee");

  /**
   * `membershipValidityType` holds model.validityType and `membershipValidityPeriod` holds
   * model.totalPeriods.
   */
  public static final Property<String> membershipValidityType = new Property<String>(UserProfile.class, "membershipValidityType");

  public static final Property<Integer> membershipValidityPeriod = new Property<Integer>(UserProfile.class, "membershipValidityPeriod");

  /**
   * Stored from model.hasMembership as 1 or 0, and read back into the same field.
   */
  public static final Property<Boolean> membershipHasFinished = new Property<Boolean>(UserProfile.class, "membershipHasFinished");

  public static final Property<String> membershipCurrency = new Property<String>(UserProfile.class, "membershipCurrency");

  /**
   * `city_residence` holds model.hometown. It is a separate column from `homeTown`, which holds
   * model.city.
   */
  public static final Property<String> cityResidence = new Property<String>(UserProfile.class, "city_residence");

  public static final Property<Boolean> shareDataToGym = new Property<Boolean>(UserProfile.class, "shareDataToGym");

  public static final Property<String> passportNumber = new Property<String>(UserProfile.class, "passportNumber");

  public static final Property<Boolean> marketingConsent = new Property<Boolean>(UserProfile.class, "marketingConsent");

  public static final Property<Boolean> hasOpenFees = new Property<Boolean>(UserProfile.class, "hasOpenFees");

  public static final Property<Boolean> hasShopOpenPayments = new Property<Boolean>(UserProfile.class, "hasShopOpenPayments");

  /**
   * `membership_status` holds the String model.membershipStatus.
   */
  public static final Property<String> membershipStatus = new Property<String>(UserProfile.class, "membership_status");

  /**
   * `is_multimember` holds model.isMultimember as 1 or 0.
   */
  public static final Property<Boolean> isMultimember = new Property<Boolean>(UserProfile.class, "is_multimember");

  public static final Property<String> membershipId = new Property<String>(UserProfile.class, "membershipId");

  /**
   * `multi_limit` holds model.multiLimit and loads as 0 when missing or NULL.
   */
  public static final Property<Integer> multiLimit = new Property<Integer>(UserProfile.class, "multi_limit");

  /**
   * Stored from model.membershipOwner.
   */
  public static final Property<Boolean> isMultimemberOwner = new Property<Boolean>(UserProfile.class, "isMultimemberOwner");

  /**
   * TEXT column for model.membership. Its getter returns the adapter's multiMembersConverter
   * instead of the date converter.
   */
  public static final TypeConvertedProperty<String, ProfileList> multiMembers = new TypeConvertedProperty<>(UserProfile.class, "multi_members", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          // Same lookup as the date getters, but a different converter field is returned.
          UserProfileAdapter adapter = (UserProfileAdapter)FlowManager.getInstanceAdapter(modelClass);
          return adapter.multiMembersConverter;
        }
      });

  /**
   * Foreign key to UserProfile2's `id`. It is written from model.profileRecord.userId, or NULL
   * when profileRecord is null.
   */
  public static final Property<String> dataId = new Property<String>(UserProfile.class, "data_id");

  /**
   * Foreign key to UserProfileAppearanceData's `id`, written from model.appearanceData.id.
   */
  public static final Property<String> appearanceDataId = new Property<String>(UserProfile.class, "appearanceData_id");

  /**
   * The same 78 properties, in the same order as the columns of getCreationQuery and the INSERT;
   * getAllColumnProperties returns this array.
   */
  public static final IProperty[] allProperties = new IProperty[]{mainAppThumb, id, parentId, userId, userName, firstName, lastName, email, homeTown, homeCountry, imAtTitle, imAtAddress, imAtId, imAtThumb, imAtLat, imAtLng, willBeAtTitle, willBeAtAddress, willBeAtId, willBeAtThumb, willBeAtLat, willBeAtLng, willBeAtHour, birthDate, notificationsLastReceived, vacationLookingFor, projectId, avatarUrl, language, country, followersCount, followingCount, photoCount, videoCount, salutation, gender, userStatus, isPro, blockedCount, isOver16, hideFromCommunity, hasCs, isApproved, trialTrainingCompleted, subProject, memberId, showProfileInGym, showGymInProfile, contactAddress, contactZip, contactPhone, contactWhatsapp, contactEmail, membershipTitle, membershipDescr, membershipStart, membershipEnd, membershipNextPayment, membershipFeeCostFloat, membershipOriginalFee, membershipValidityType, membershipValidityPeriod, membershipHasFinished, membershipCurrency, cityResidence, shareDataToGym, passportNumber, marketingConsent, hasOpenFees, hasShopOpenPayments, membershipStatus, isMultimember, membershipId, multiLimit, isMultimemberOwner, multiMembers, dataId, appearanceDataId};

  /**
   * Fetches both converters from the database holder once. The casts throw ClassCastException if
   * the holder registers a converter of another type for Date or ProfileList.
   */
  public UserProfileAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    multiMembersConverter = (MultimemberListConverter) holder.getTypeConverterForClass(ProfileList.class);
  }

  @Override
  public final Class<UserProfile> getModelClass() {
    return UserProfile.class;
  }

  @Override
  public final String getTableName() {
    // Returned already backtick-quoted, matching the quoting in every SQL string here.
    return "`UserProfile`";
  }

  @Override
  public final Property getProperty(String name) {
    // Quotes the name first, so "isPro" and "`isPro`" both reach the `isPro` case. Names must use
    // the column spelling, such as "hasCS" or "show_profile_in_gym", not the Java field names.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    // String switch matching is case-sensitive, so "ISPRO" falls through to the default branch.
    switch (quoted) {
      case "`mainAppThumb`": {
        return mainAppThumb;
      }
      case "`id`": {
        return id;
      }
      case "`parentId`": {
        return parentId;
      }
      case "`userId`": {
        return userId;
      }
      case "`userName`": {
        return userName;
      }
      case "`firstName`": {
        return firstName;
      }
      case "`lastName`": {
        return lastName;
      }
      case "`email`": {
        return email;
      }
      case "`homeTown`": {
        return homeTown;
      }
      case "`homeCountry`": {
        return homeCountry;
      }
      case "`imAtTitle`": {
        return imAtTitle;
      }
      case "`imAtAddress`": {
        return imAtAddress;
      }
      case "`imAtId`": {
        return imAtId;
      }
      case "`imAtThumb`": {
        return imAtThumb;
      }
      case "`imAtLat`": {
        return imAtLat;
      }
      case "`imAtLng`": {
        return imAtLng;
      }
      case "`willBeAtTitle`": {
        return willBeAtTitle;
      }
      case "`willBeAtAddress`": {
        return willBeAtAddress;
      }
      case "`willBeAtId`": {
        return willBeAtId;
      }
      case "`willBeAtThumb`": {
        return willBeAtThumb;
      }
      case "`willBeAtLat`": {
        return willBeAtLat;
      }
      case "`willBeAtLng`": {
        return willBeAtLng;
      }
      case "`willBeAtHour`": {
        return willBeAtHour;
      }
      case "`birthDate`": {
        return birthDate;
      }
      case "`notificationsLastReceived`": {
        return notificationsLastReceived;
      }
      case "`vacationLookingFor`": {
        return vacationLookingFor;
      }
      case "`projectId`": {
        return projectId;
      }
      case "`avatarUrl`": {
        return avatarUrl;
      }
      case "`language`": {
        return language;
      }
      case "`country`": {
        return country;
      }
      case "`followersCount`": {
        return followersCount;
      }
      case "`followingCount`": {
        return followingCount;
      }
      case "`photoCount`": {
        return photoCount;
      }
      case "`videoCount`": {
        return videoCount;
      }
      case "`salutation`": {
        return salutation;
      }
      case "`gender`": {
        return gender;
      }
      case "`userStatus`": {
        return userStatus;
      }
      case "`isPro`": {
        return isPro;
      }
      case "`blockedCount`": {
        return blockedCount;
      }
      case "`isOver16`": {
        return isOver16;
      }
      case "`hideFromCommunity`": {
        return hideFromCommunity;
      }
      case "`hasCS`": {
        return hasCs;
      }
      case "`isApproved`": {
        return isApproved;
      }
      case "`trialTrainingCompleted`": {
        return trialTrainingCompleted;
      }
      case "`subProject`": {
        return subProject;
      }
      case "`memberId`": {
        return memberId;
      }
      case "`show_profile_in_gym`": {
        return showProfileInGym;
      }
      case "`show_gym_in_profile`": {
        return showGymInProfile;
      }
      case "`contactAddress`": {
        return contactAddress;
      }
      case "`contactZip`": {
        return contactZip;
      }
      case "`contactPhone`": {
        return contactPhone;
      }
      case "`contactWhatsapp`": {
        return contactWhatsapp;
      }
      case "`contactEmail`": {
        return contactEmail;
      }
      case "`membershipTitle`": {
        return membershipTitle;
      }
      case "`membershipDescr`": {
        return membershipDescr;
      }
      case "`membershipStart`": {
        return membershipStart;
      }
      case "`membershipEnd`": {
        return membershipEnd;
      }
      case "`membershipNextPayment`": {
        return membershipNextPayment;
      }
      case "`membershipFeeCostFloat`": {
        return membershipFeeCostFloat;
      }
      case "`membershipOriginalFee`": {
        return membershipOriginalFee;
      }
      case "`membershipValidityType`": {
        return membershipValidityType;
      }
      case "`membershipValidityPeriod`": {
        return membershipValidityPeriod;
      }
      case "`membershipHasFinished`": {
        return membershipHasFinished;
      }
      case "`membershipCurrency`": {
        return membershipCurrency;
      }
      case "`city_residence`": {
        return cityResidence;
      }
      case "`shareDataToGym`": {
        return shareDataToGym;
      }
      case "`passportNumber`": {
        return passportNumber;
      }
      case "`marketingConsent`": {
        return marketingConsent;
      }
      case "`hasOpenFees`": {
        return hasOpenFees;
      }
      case "`hasShopOpenPayments`": {
        return hasShopOpenPayments;
      }
      case "`membership_status`": {
        return membershipStatus;
      }
      case "`is_multimember`": {
        return isMultimember;
      }
      case "`membershipId`": {
        return membershipId;
      }
      case "`multi_limit`": {
        return multiLimit;
      }
      case "`isMultimemberOwner`": {
        return isMultimemberOwner;
      }
      case "`multi_members`": {
        return multiMembers;
      }
      case "`data_id`": {
        return dataId;
      }
      case "`appearanceData_id`": {
        return appearanceDataId;
      }
      // Any name outside the 78 column names ends here with IllegalArgumentException, including a
      // model field name such as "legacyId".
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // Booleans and dates are declared INTEGER, coordinates and fees REAL, and enums and the member
    // list TEXT. Both foreign keys take their target table names from FlowManager when this method
    // is called. They do nothing on update or delete of the referenced row.
    return "CREATE TABLE IF NOT EXISTS `UserProfile`(`mainAppThumb` TEXT, `id` TEXT, `parentId` TEXT, `userId` TEXT, `userName` TEXT, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `homeTown` TEXT, `homeCountry` TEXT, `imAtTitle` TEXT, `imAtAddress` TEXT, `imAtId` TEXT, `imAtThumb` TEXT, `imAtLat` REAL, `imAtLng` REAL, `willBeAtTitle` TEXT, `willBeAtAddress` TEXT, `willBeAtId` TEXT, `willBeAtThumb` TEXT, `willBeAtLat` REAL, `willBeAtLng` REAL, `willBeAtHour` INTEGER, `birthDate` INTEGER, `notificationsLastReceived` INTEGER, `vacationLookingFor` TEXT, `projectId` TEXT, `avatarUrl` TEXT, `language` TEXT, `country` TEXT, `followersCount` INTEGER, `followingCount` INTEGER, `photoCount` INTEGER, `videoCount` INTEGER, `salutation` TEXT, `gender` TEXT, `userStatus` TEXT, `isPro` INTEGER, `blockedCount` INTEGER, `isOver16` INTEGER, `hideFromCommunity` INTEGER, `hasCS` INTEGER, `isApproved` INTEGER, `trialTrainingCompleted` INTEGER, `subProject` TEXT, `memberId` TEXT, `show_profile_in_gym` INTEGER, `show_gym_in_profile` INTEGER, `contactAddress` TEXT, `contactZip` TEXT, `contactPhone` TEXT, `contactWhatsapp` TEXT, `contactEmail` TEXT, `membershipTitle` TEXT, `membershipDescr` TEXT, `membershipStart` INTEGER, `membershipEnd` INTEGER, `membershipNextPayment` INTEGER, `membershipFeeCostFloat` REAL, `membershipOriginalFee` REAL, `membershipValidityType` TEXT, `membershipValidityPeriod` INTEGER, `membershipHasFinished` INTEGER, `membershipCurrency` TEXT, `city_residence` TEXT, `shareDataToGym` INTEGER, `passportNumber` TEXT, `marketingConsent` INTEGER, `hasOpenFees` INTEGER, `hasShopOpenPayments` INTEGER, `membership_status` TEXT, `is_multimember` INTEGER, `membershipId` TEXT, `multi_limit` INTEGER, `isMultimemberOwner` INTEGER, `multi_members` TEXT, `data_id` TEXT, `appearanceData_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`data_id`) REFERENCES " + FlowManager.getTableName(UserProfile2.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`appearanceData_id`) REFERENCES " + FlowManager.getTableName(UserProfileAppearanceData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      UserProfile model) {
    // Fills the single placeholder of getDeleteStatementQuery with model.userId, the value of the
    // `id` key.
    statement.bindStringOrNull(1, model.userId);
  }

  /**
   * Binds all 78 values in the column order of getCompiledStatementQuery. start shifts every
   * index: with start 0, model.legacyId lands on 1 and the appearance key on 78; with start 1 they
   * land on 2 and 79.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      UserProfile model, int start) {
    statement.bindStringOrNull(1 + start, model.legacyId);
    statement.bindStringOrNull(2 + start, model.userId);
    statement.bindStringOrNull(3 + start, model.parentId);
    statement.bindStringOrNull(4 + start, model.ownerUserId);
    statement.bindStringOrNull(5 + start, model.username);
    statement.bindStringOrNull(6 + start, model.firstName);
    statement.bindStringOrNull(7 + start, model.lastName);
    statement.bindStringOrNull(8 + start, model.email);
    statement.bindStringOrNull(9 + start, model.city);
    statement.bindStringOrNull(10 + start, model.addressCountry);
    statement.bindStringOrNull(11 + start, model.addressLine);
    statement.bindStringOrNull(12 + start, model.district);
    statement.bindStringOrNull(13 + start, model.atPoi);
    statement.bindStringOrNull(14 + start, model.region);
    // Primitive doubles go through bindDouble, so these coordinates are always bound as numbers.
    statement.bindDouble(15 + start, model.latitude);
    statement.bindDouble(16 + start, model.longitude);
    statement.bindStringOrNull(17 + start, model.state);
    statement.bindStringOrNull(18 + start, model.area);
    statement.bindStringOrNull(19 + start, model.willBeAtPoi);
    statement.bindStringOrNull(20 + start, model.extra);
    statement.bindDouble(21 + start, model.extraLatitude);
    statement.bindDouble(22 + start, model.extraLongitude);
    // The int hour is widened to long for bindLong.
    statement.bindLong(23 + start, model.willBeAtStartHour);
    // Date columns bind NULL when the field is null and otherwise the Long from dateConverter. The
    // same pattern repeats for the other four date fields.
    Number birthDatevalue = null;
    Date birthDate = model.birthdate;
    if (birthDate != null) {
      birthDatevalue = dateConverter.getDBValue(birthDate);
    }
    statement.bindNumberOrNull(24 + start, birthDatevalue);
    Number notificationsLastReceivedvalue = null;
    Date notificationsLastReceived = model.notificationLastReceived;
    if (notificationsLastReceived != null) {
      notificationsLastReceivedvalue = dateConverter.getDBValue(notificationsLastReceived);
    }
    statement.bindNumberOrNull(25 + start, notificationsLastReceivedvalue);
    // Enums are stored by name(), so a constant FOO becomes the text "FOO". If a constant is
    // renamed, existing rows holding the old name load back as null.
    String vacationLookingForvalue = null;
    LookingFor vacationLookingFor = model.lookingFor;
    if (vacationLookingFor != null) {
       vacationLookingForvalue = vacationLookingFor.name();
    }
    statement.bindStringOrNull(26 + start, vacationLookingForvalue);
    statement.bindStringOrNull(27 + start, model.project);
    statement.bindStringOrNull(28 + start, model.avatarUrl);
    statement.bindStringOrNull(29 + start, model.language);
    statement.bindStringOrNull(30 + start, model.country);
    statement.bindLong(31 + start, model.followersCount);
    statement.bindLong(32 + start, model.followsCount);
    statement.bindLong(33 + start, model.photoCount);
    statement.bindLong(34 + start, model.videoCount);
    statement.bindStringOrNull(35 + start, model.salutation);
    String genderValue = null;
    Gender gender = model.gender;
    if (gender != null) {
       genderValue = gender.name();
    }
    statement.bindStringOrNull(36 + start, genderValue);
    String userStatusValue = null;
    Presence userStatus = model.status;
    if (userStatus != null) {
       userStatusValue = userStatus.name();
    }
    statement.bindStringOrNull(37 + start, userStatusValue);
    // Booleans become 1L or 0L. loadFromCursor reads them back with cursor.getBoolean.
    statement.bindLong(38 + start, model.pro ? 1L : 0L);
    statement.bindLong(39 + start, model.blockingCount);
    statement.bindLong(40 + start, model.over16 ? 1L : 0L);
    statement.bindLong(41 + start, model.hideFromCommunity ? 1L : 0L);
    // `hasCS` is filled from model.active here.
    statement.bindLong(42 + start, model.active ? 1L : 0L);
    statement.bindLong(43 + start, model.approved ? 1L : 0L);
    statement.bindLong(44 + start, model.trialTrainingCompleted ? 1L : 0L);
    statement.bindStringOrNull(45 + start, model.subProjectId);
    statement.bindStringOrNull(46 + start, model.memberId);
    statement.bindLong(47 + start, model.show_profile_in_gym ? 1L : 0L);
    statement.bindLong(48 + start, model.show_gym_in_profile ? 1L : 0L);
    statement.bindStringOrNull(49 + start, model.street);
    statement.bindStringOrNull(50 + start, model.zip);
    statement.bindStringOrNull(51 + start, model.phone);
    statement.bindStringOrNull(52 + start, model.whatsappNumber);
    statement.bindStringOrNull(53 + start, model.contactEmail);
    statement.bindStringOrNull(54 + start, model.membershipTitle);
    statement.bindStringOrNull(55 + start, model.membershipPlanId);
    Number membershipStartvalue = null;
    Date membershipStart = model.membershipStart;
    if (membershipStart != null) {
      membershipStartvalue = dateConverter.getDBValue(membershipStart);
    }
    statement.bindNumberOrNull(56 + start, membershipStartvalue);
    Number membershipEndvalue = null;
    Date membershipEnd = model.membershipEnd;
    if (membershipEnd != null) {
      membershipEndvalue = dateConverter.getDBValue(membershipEnd);
    }
    statement.bindNumberOrNull(57 + start, membershipEndvalue);
    Number membershipNextPaymentvalue = null;
    Date membershipNextPayment = model.nextPayment;
    if (membershipNextPayment != null) {
      membershipNextPaymentvalue = dateConverter.getDBValue(membershipNextPayment);
    }
    statement.bindNumberOrNull(58 + start, membershipNextPaymentvalue);
    // Float fields are widened to double for the REAL columns.
    statement.bindDouble(59 + start, model.membershipFee);
    statement.bindDouble(60 + start, model.originalFee);
    statement.bindStringOrNull(61 + start, model.validityType);
    statement.bindLong(62 + start, model.totalPeriods);
    // `membershipHasFinished` receives model.hasMembership.
    statement.bindLong(63 + start, model.hasMembership ? 1L : 0L);
    statement.bindStringOrNull(64 + start, model.currency);
    statement.bindStringOrNull(65 + start, model.hometown);
    statement.bindLong(66 + start, model.shareDataToGym ? 1L : 0L);
    statement.bindStringOrNull(67 + start, model.passportNumber);
    statement.bindLong(68 + start, model.marketingConsent ? 1L : 0L);
    statement.bindLong(69 + start, model.hasOpenFees ? 1L : 0L);
    statement.bindLong(70 + start, model.hasShopOpenPayments ? 1L : 0L);
    statement.bindStringOrNull(71 + start, model.membershipStatus);
    statement.bindLong(72 + start, model.isMultimember ? 1L : 0L);
    statement.bindStringOrNull(73 + start, model.membershipId);
    statement.bindLong(74 + start, model.multiLimit);
    statement.bindLong(75 + start, model.membershipOwner ? 1L : 0L);
    // The member list is turned into text by multiMembersConverter; a null list binds NULL.
    String multiMembersValue = null;
    ProfileList multiMembers = model.membership;
    if (multiMembers != null) {
       multiMembersValue = multiMembersConverter.getDBValue(multiMembers);
    }
    statement.bindStringOrNull(76 + start, multiMembersValue);
    // Only profileRecord.userId is written for this foreign key, and NULL is bound when
    // profileRecord is null.
    if (model.profileRecord != null) {
      statement.bindStringOrNull(77 + start, model.profileRecord.userId);
    } else {
      statement.bindNull(77 + start);
    }
    // Likewise, only appearanceData.id is written for the second foreign key.
    if (model.appearanceData != null) {
      statement.bindStringOrNull(78 + start, model.appearanceData.id);
    } else {
      statement.bindNull(78 + start);
    }
  }

  /**
   * Fills ContentValues column by column in the same mapping as bindToInsertStatement, keyed by
   * backtick-quoted column names. A null object field is put as a null value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      UserProfile model) {
    values.put("`mainAppThumb`", model.legacyId);
    values.put("`id`", model.userId);
    values.put("`parentId`", model.parentId);
    values.put("`userId`", model.ownerUserId);
    values.put("`userName`", model.username);
    values.put("`firstName`", model.firstName);
    values.put("`lastName`", model.lastName);
    values.put("`email`", model.email);
    values.put("`homeTown`", model.city);
    values.put("`homeCountry`", model.addressCountry);
    values.put("`imAtTitle`", model.addressLine);
    values.put("`imAtAddress`", model.district);
    values.put("`imAtId`", model.atPoi);
    values.put("`imAtThumb`", model.region);
    // put boxes the primitive fields, so these entries are never null.
    values.put("`imAtLat`", model.latitude);
    values.put("`imAtLng`", model.longitude);
    values.put("`willBeAtTitle`", model.state);
    values.put("`willBeAtAddress`", model.area);
    values.put("`willBeAtId`", model.willBeAtPoi);
    values.put("`willBeAtThumb`", model.extra);
    values.put("`willBeAtLat`", model.extraLatitude);
    values.put("`willBeAtLng`", model.extraLongitude);
    values.put("`willBeAtHour`", model.willBeAtStartHour);
    // Dates use Long here where the statement binders use Number, because ContentValues.put only
    // takes concrete boxed types.
    Long birthDatevalue = null;
    Date birthDate = model.birthdate;
    if (birthDate != null) {
      birthDatevalue = dateConverter.getDBValue(birthDate);
    }
    values.put("`birthDate`", birthDatevalue);
    Long notificationsLastReceivedvalue = null;
    Date notificationsLastReceived = model.notificationLastReceived;
    if (notificationsLastReceived != null) {
      notificationsLastReceivedvalue = dateConverter.getDBValue(notificationsLastReceived);
    }
    values.put("`notificationsLastReceived`", notificationsLastReceivedvalue);
    String vacationLookingForvalue = null;
    LookingFor vacationLookingFor = model.lookingFor;
    if (vacationLookingFor != null) {
       vacationLookingForvalue = vacationLookingFor.name();
    }
    values.put("`vacationLookingFor`", vacationLookingForvalue);
    values.put("`projectId`", model.project);
    values.put("`avatarUrl`", model.avatarUrl);
    values.put("`language`", model.language);
    values.put("`country`", model.country);
    values.put("`followersCount`", model.followersCount);
    values.put("`followingCount`", model.followsCount);
    values.put("`photoCount`", model.photoCount);
    values.put("`videoCount`", model.videoCount);
    values.put("`salutation`", model.salutation);
    String genderValue = null;
    Gender gender = model.gender;
    if (gender != null) {
       genderValue = gender.name();
    }
    values.put("`gender`", genderValue);
    String userStatusValue = null;
    Presence userStatus = model.status;
    if (userStatus != null) {
       userStatusValue = userStatus.name();
    }
    values.put("`userStatus`", userStatusValue);
    // Booleans are put as Integer 1 or 0, matching the 1L or 0L of the statement binders.
    values.put("`isPro`", model.pro ? 1 : 0);
    values.put("`blockedCount`", model.blockingCount);
    values.put("`isOver16`", model.over16 ? 1 : 0);
    values.put("`hideFromCommunity`", model.hideFromCommunity ? 1 : 0);
    // As in the statement binders, `hasCS` takes model.active.
    values.put("`hasCS`", model.active ? 1 : 0);
    values.put("`isApproved`", model.approved ? 1 : 0);
    values.put("`trialTrainingCompleted`", model.trialTrainingCompleted ? 1 : 0);
    values.put("`subProject`", model.subProjectId);
    values.put("`memberId`", model.memberId);
    values.put("`show_profile_in_gym`", model.show_profile_in_gym ? 1 : 0);
    values.put("`show_gym_in_profile`", model.show_gym_in_profile ? 1 : 0);
    values.put("`contactAddress`", model.street);
    values.put("`contactZip`", model.zip);
    values.put("`contactPhone`", model.phone);
    values.put("`contactWhatsapp`", model.whatsappNumber);
    values.put("`contactEmail`", model.contactEmail);
    values.put("`membershipTitle`", model.membershipTitle);
    values.put("`membershipDescr`", model.membershipPlanId);
    Long membershipStartvalue = null;
    Date membershipStart = model.membershipStart;
    if (membershipStart != null) {
      membershipStartvalue = dateConverter.getDBValue(membershipStart);
    }
    values.put("`membershipStart`", membershipStartvalue);
    Long membershipEndvalue = null;
    Date membershipEnd = model.membershipEnd;
    if (membershipEnd != null) {
      membershipEndvalue = dateConverter.getDBValue(membershipEnd);
    }
    values.put("`membershipEnd`", membershipEndvalue);
    Long membershipNextPaymentvalue = null;
    Date membershipNextPayment = model.nextPayment;
    if (membershipNextPayment != null) {
      membershipNextPaymentvalue = dateConverter.getDBValue(membershipNextPayment);
    }
    values.put("`membershipNextPayment`", membershipNextPaymentvalue);
    values.put("`membershipFeeCostFloat`", model.membershipFee);
    values.put("`membershipOriginalFee`", model.originalFee);
    values.put("`membershipValidityType`", model.validityType);
    values.put("`membershipValidityPeriod`", model.totalPeriods);
    // `membershipHasFinished` again comes from model.hasMembership.
    values.put("`membershipHasFinished`", model.hasMembership ? 1 : 0);
    values.put("`membershipCurrency`", model.currency);
    values.put("`city_residence`", model.hometown);
    values.put("`shareDataToGym`", model.shareDataToGym ? 1 : 0);
    values.put("`passportNumber`", model.passportNumber);
    values.put("`marketingConsent`", model.marketingConsent ? 1 : 0);
    values.put("`hasOpenFees`", model.hasOpenFees ? 1 : 0);
    values.put("`hasShopOpenPayments`", model.hasShopOpenPayments ? 1 : 0);
    values.put("`membership_status`", model.membershipStatus);
    values.put("`is_multimember`", model.isMultimember ? 1 : 0);
    values.put("`membershipId`", model.membershipId);
    values.put("`multi_limit`", model.multiLimit);
    values.put("`isMultimemberOwner`", model.membershipOwner ? 1 : 0);
    // The member list text comes from the same converter call as in the statement binders.
    String multiMembersValue = null;
    ProfileList multiMembers = model.membership;
    if (multiMembers != null) {
       multiMembersValue = multiMembersConverter.getDBValue(multiMembers);
    }
    values.put("`multi_members`", multiMembersValue);
    // The foreign keys use putNull explicitly when the referenced object is null.
    if (model.profileRecord != null) {
      values.put("`data_id`", model.profileRecord.userId);
    } else {
      values.putNull("`data_id`");
    }
    if (model.appearanceData != null) {
      values.put("`appearanceData_id`", model.appearanceData.id);
    } else {
      values.putNull("`appearanceData_id`");
    }
  }

  /**
   * Binds the 78 SET values at fixed indices 1 to 78, with no start offset, in the same order as
   * the insert. The key follows at 79 for the WHERE clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      UserProfile model) {
    statement.bindStringOrNull(1, model.legacyId);
    // The key is bound twice, here for `id`=? in SET and again at 79 for the WHERE. Both come from
    // the current model.userId, so the row is matched by and keeps that id.
    statement.bindStringOrNull(2, model.userId);
    statement.bindStringOrNull(3, model.parentId);
    statement.bindStringOrNull(4, model.ownerUserId);
    statement.bindStringOrNull(5, model.username);
    statement.bindStringOrNull(6, model.firstName);
    statement.bindStringOrNull(7, model.lastName);
    statement.bindStringOrNull(8, model.email);
    statement.bindStringOrNull(9, model.city);
    statement.bindStringOrNull(10, model.addressCountry);
    statement.bindStringOrNull(11, model.addressLine);
    statement.bindStringOrNull(12, model.district);
    statement.bindStringOrNull(13, model.atPoi);
    statement.bindStringOrNull(14, model.region);
    statement.bindDouble(15, model.latitude);
    statement.bindDouble(16, model.longitude);
    statement.bindStringOrNull(17, model.state);
    statement.bindStringOrNull(18, model.area);
    statement.bindStringOrNull(19, model.willBeAtPoi);
    statement.bindStringOrNull(20, model.extra);
    statement.bindDouble(21, model.extraLatitude);
    statement.bindDouble(22, model.extraLongitude);
    statement.bindLong(23, model.willBeAtStartHour);
    // Date, enum, boolean and member-list conversions follow the insert binder exactly; only the
    // start offset is absent.
    Number birthDatevalue = null;
    Date birthDate = model.birthdate;
    if (birthDate != null) {
      birthDatevalue = dateConverter.getDBValue(birthDate);
    }
    statement.bindNumberOrNull(24, birthDatevalue);
    Number notificationsLastReceivedvalue = null;
    Date notificationsLastReceived = model.notificationLastReceived;
    if (notificationsLastReceived != null) {
      notificationsLastReceivedvalue = dateConverter.getDBValue(notificationsLastReceived);
    }
    statement.bindNumberOrNull(25, notificationsLastReceivedvalue);
    String vacationLookingForvalue = null;
    LookingFor vacationLookingFor = model.lookingFor;
    if (vacationLookingFor != null) {
       vacationLookingForvalue = vacationLookingFor.name();
    }
    statement.bindStringOrNull(26, vacationLookingForvalue);
    statement.bindStringOrNull(27, model.project);
    statement.bindStringOrNull(28, model.avatarUrl);
    statement.bindStringOrNull(29, model.language);
    statement.bindStringOrNull(30, model.country);
    statement.bindLong(31, model.followersCount);
    statement.bindLong(32, model.followsCount);
    statement.bindLong(33, model.photoCount);
    statement.bindLong(34, model.videoCount);
    statement.bindStringOrNull(35, model.salutation);
    String genderValue = null;
    Gender gender = model.gender;
    if (gender != null) {
       genderValue = gender.name();
    }
    statement.bindStringOrNull(36, genderValue);
    String userStatusValue = null;
    Presence userStatus = model.status;
    if (userStatus != null) {
       userStatusValue = userStatus.name();
    }
    statement.bindStringOrNull(37, userStatusValue);
    statement.bindLong(38, model.pro ? 1L : 0L);
    statement.bindLong(39, model.blockingCount);
    statement.bindLong(40, model.over16 ? 1L : 0L);
    statement.bindLong(41, model.hideFromCommunity ? 1L : 0L);
    // `hasCS` takes model.active, as in the insert binders.
    statement.bindLong(42, model.active ? 1L : 0L);
    statement.bindLong(43, model.approved ? 1L : 0L);
    statement.bindLong(44, model.trialTrainingCompleted ? 1L : 0L);
    statement.bindStringOrNull(45, model.subProjectId);
    statement.bindStringOrNull(46, model.memberId);
    statement.bindLong(47, model.show_profile_in_gym ? 1L : 0L);
    statement.bindLong(48, model.show_gym_in_profile ? 1L : 0L);
    statement.bindStringOrNull(49, model.street);
    statement.bindStringOrNull(50, model.zip);
    statement.bindStringOrNull(51, model.phone);
    statement.bindStringOrNull(52, model.whatsappNumber);
    statement.bindStringOrNull(53, model.contactEmail);
    statement.bindStringOrNull(54, model.membershipTitle);
    statement.bindStringOrNull(55, model.membershipPlanId);
    Number membershipStartvalue = null;
    Date membershipStart = model.membershipStart;
    if (membershipStart != null) {
      membershipStartvalue = dateConverter.getDBValue(membershipStart);
    }
    statement.bindNumberOrNull(56, membershipStartvalue);
    Number membershipEndvalue = null;
    Date membershipEnd = model.membershipEnd;
    if (membershipEnd != null) {
      membershipEndvalue = dateConverter.getDBValue(membershipEnd);
    }
    statement.bindNumberOrNull(57, membershipEndvalue);
    Number membershipNextPaymentvalue = null;
    Date membershipNextPayment = model.nextPayment;
    if (membershipNextPayment != null) {
      membershipNextPaymentvalue = dateConverter.getDBValue(membershipNextPayment);
    }
    statement.bindNumberOrNull(58, membershipNextPaymentvalue);
    statement.bindDouble(59, model.membershipFee);
    statement.bindDouble(60, model.originalFee);
    statement.bindStringOrNull(61, model.validityType);
    statement.bindLong(62, model.totalPeriods);
    statement.bindLong(63, model.hasMembership ? 1L : 0L);
    statement.bindStringOrNull(64, model.currency);
    statement.bindStringOrNull(65, model.hometown);
    statement.bindLong(66, model.shareDataToGym ? 1L : 0L);
    statement.bindStringOrNull(67, model.passportNumber);
    statement.bindLong(68, model.marketingConsent ? 1L : 0L);
    statement.bindLong(69, model.hasOpenFees ? 1L : 0L);
    statement.bindLong(70, model.hasShopOpenPayments ? 1L : 0L);
    statement.bindStringOrNull(71, model.membershipStatus);
    statement.bindLong(72, model.isMultimember ? 1L : 0L);
    statement.bindStringOrNull(73, model.membershipId);
    statement.bindLong(74, model.multiLimit);
    statement.bindLong(75, model.membershipOwner ? 1L : 0L);
    String multiMembersValue = null;
    ProfileList multiMembers = model.membership;
    if (multiMembers != null) {
       multiMembersValue = multiMembersConverter.getDBValue(multiMembers);
    }
    statement.bindStringOrNull(76, multiMembersValue);
    // Foreign keys bind NULL when the linked object is null, as on insert.
    if (model.profileRecord != null) {
      statement.bindStringOrNull(77, model.profileRecord.userId);
    } else {
      statement.bindNull(77);
    }
    if (model.appearanceData != null) {
      statement.bindStringOrNull(78, model.appearanceData.id);
    } else {
      statement.bindNull(78);
    }
    // Fills the WHERE `id`=? placeholder of getUpdateStatementQuery. It must stay the last index,
    // after the 78 SET values.
    statement.bindStringOrNull(79, model.userId);
  }

  @Override
  public final boolean exists(UserProfile model, DatabaseWrapper wrapper) {
    // Counts rows whose `id` equals model.userId, using getPrimaryConditionClause, and reports
    // whether the count query finds data.
    return SQLite.selectCountOf()
    .from(UserProfile.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Deletes the profile row first, then each non-null child collection through its own adapter.
   * The three list fields are set to null afterwards in every case. The result reflects only the
   * profile row.
   */
  @Override
  public final boolean delete(UserProfile model) {
    boolean cls = false;
    cls = super.delete(model);
    // The getter is called rather than the field read; a null return skips that collection.
    if (model.getFollowers() != null) {
      FlowManager.getModelAdapter(ProfileFavoriteRecord.class).deleteAll(model.getFollowers());
    }
    model.followers = null;
    if (model.getBlockedUsers() != null) {
      FlowManager.getModelAdapter(UserProfileBlocked.class).deleteAll(model.getBlockedUsers());
    }
    model.blockedUsers = null;
    if (model.getFavoritePois() != null) {
      FlowManager.getModelAdapter(FavoriteProfile.class).deleteAll(model.getFavoritePois());
    }
    model.favoritePois = null;
    return cls;
  }

  /**
   * Same steps as delete(model), with each call passed the given wrapper.
   */
  @Override
  public final boolean delete(UserProfile model, DatabaseWrapper wrapper) {
    boolean cls = false;
    cls = super.delete(model, wrapper);
    if (model.getFollowers() != null) {
      FlowManager.getModelAdapter(ProfileFavoriteRecord.class).deleteAll(model.getFollowers(), wrapper);
    }
    model.followers = null;
    if (model.getBlockedUsers() != null) {
      FlowManager.getModelAdapter(UserProfileBlocked.class).deleteAll(model.getBlockedUsers(), wrapper);
    }
    model.blockedUsers = null;
    if (model.getFavoritePois() != null) {
      FlowManager.getModelAdapter(FavoriteProfile.class).deleteAll(model.getFavoritePois(), wrapper);
    }
    model.favoritePois = null;
    return cls;
  }

  /**
   * Inserts the profile row, then inserts each non-null child collection. The returned value is
   * the profile insert's result, and the children's outcomes are not reported.
   */
  @Override
  public final long insert(UserProfile model) {
    long cls = 0;
    cls = super.insert(model);
    if (model.getFollowers() != null) {
      FlowManager.getModelAdapter(ProfileFavoriteRecord.class).insertAll(model.getFollowers());
    }
    if (model.getBlockedUsers() != null) {
      FlowManager.getModelAdapter(UserProfileBlocked.class).insertAll(model.getBlockedUsers());
    }
    if (model.getFavoritePois() != null) {
      FlowManager.getModelAdapter(FavoriteProfile.class).insertAll(model.getFavoritePois());
    }
    return cls;
  }

  /**
   * Wrapper form of insert: the profile and every collection are inserted through the given
   * wrapper.
   */
  @Override
  public final long insert(UserProfile model, DatabaseWrapper wrapper) {
    long cls = 0;
    cls = super.insert(model, wrapper);
    if (model.getFollowers() != null) {
      FlowManager.getModelAdapter(ProfileFavoriteRecord.class).insertAll(model.getFollowers(), wrapper);
    }
    if (model.getBlockedUsers() != null) {
      FlowManager.getModelAdapter(UserProfileBlocked.class).insertAll(model.getBlockedUsers(), wrapper);
    }
    if (model.getFavoritePois() != null) {
      FlowManager.getModelAdapter(FavoriteProfile.class).insertAll(model.getFavoritePois(), wrapper);
    }
    return cls;
  }

  /**
   * Saves the profile, then calls saveAll on each non-null collection. Unlike delete, the list
   * fields are left in place.
   */
  @Override
  public final boolean save(UserProfile model) {
    boolean cls = false;
    cls = super.save(model);
    if (model.getFollowers() != null) {
      FlowManager.getModelAdapter(ProfileFavoriteRecord.class).saveAll(model.getFollowers());
    }
    if (model.getBlockedUsers() != null) {
      FlowManager.getModelAdapter(UserProfileBlocked.class).saveAll(model.getBlockedUsers());
    }
    if (model.getFavoritePois() != null) {
      FlowManager.getModelAdapter(FavoriteProfile.class).saveAll(model.getFavoritePois());
    }
    return cls;
  }

  /**
   * Wrapper form of save, with the same order of steps.
   */
  @Override
  public final boolean save(UserProfile model, DatabaseWrapper wrapper) {
    boolean cls = false;
    cls = super.save(model, wrapper);
    if (model.getFollowers() != null) {
      FlowManager.getModelAdapter(ProfileFavoriteRecord.class).saveAll(model.getFollowers(), wrapper);
    }
    if (model.getBlockedUsers() != null) {
      FlowManager.getModelAdapter(UserProfileBlocked.class).saveAll(model.getBlockedUsers(), wrapper);
    }
    if (model.getFavoritePois() != null) {
      FlowManager.getModelAdapter(FavoriteProfile.class).saveAll(model.getFavoritePois(), wrapper);
    }
    return cls;
  }

  /**
   * Updates the profile row, then calls updateAll on each non-null collection. The boolean result
   * is the profile update's.
   */
  @Override
  public final boolean update(UserProfile model) {
    boolean cls = false;
    cls = super.update(model);
    if (model.getFollowers() != null) {
      FlowManager.getModelAdapter(ProfileFavoriteRecord.class).updateAll(model.getFollowers());
    }
    if (model.getBlockedUsers() != null) {
      FlowManager.getModelAdapter(UserProfileBlocked.class).updateAll(model.getBlockedUsers());
    }
    if (model.getFavoritePois() != null) {
      FlowManager.getModelAdapter(FavoriteProfile.class).updateAll(model.getFavoritePois());
    }
    return cls;
  }

  /**
   * Wrapper form of update, with the same order of steps.
   */
  @Override
  public final boolean update(UserProfile model, DatabaseWrapper wrapper) {
    boolean cls = false;
    cls = super.update(model, wrapper);
    if (model.getFollowers() != null) {
      FlowManager.getModelAdapter(ProfileFavoriteRecord.class).updateAll(model.getFollowers(), wrapper);
    }
    if (model.getBlockedUsers() != null) {
      FlowManager.getModelAdapter(UserProfileBlocked.class).updateAll(model.getBlockedUsers(), wrapper);
    }
    if (model.getFavoritePois() != null) {
      FlowManager.getModelAdapter(FavoriteProfile.class).updateAll(model.getFavoritePois(), wrapper);
    }
    return cls;
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Has a single placeholder, which bindToDeleteStatement fills.
    return "DELETE FROM `UserProfile` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The 78 SET placeholders plus the WHERE key make 79, the count that bindToUpdateStatement
    // fills.
    return "UPDATE `UserProfile` SET `mainAppThumb`=?,`id`=?,`parentId`=?,`userId`=?,`userName`=?,`firstName`=?,`lastName`=?,`email`=?,`homeTown`=?,`homeCountry`=?,`imAtTitle`=?,`imAtAddress`=?,`imAtId`=?,`imAtThumb`=?,`imAtLat`=?,`imAtLng`=?,`willBeAtTitle`=?,`willBeAtAddress`=?,`willBeAtId`=?,`willBeAtThumb`=?,`willBeAtLat`=?,`willBeAtLng`=?,`willBeAtHour`=?,`birthDate`=?,`notificationsLastReceived`=?,`vacationLookingFor`=?,`projectId`=?,`avatarUrl`=?,`language`=?,`country`=?,`followersCount`=?,`followingCount`=?,`photoCount`=?,`videoCount`=?,`salutation`=?,`gender`=?,`userStatus`=?,`isPro`=?,`blockedCount`=?,`isOver16`=?,`hideFromCommunity`=?,`hasCS`=?,`isApproved`=?,`trialTrainingCompleted`=?,`subProject`=?,`memberId`=?,`show_profile_in_gym`=?,`show_gym_in_profile`=?,`contactAddress`=?,`contactZip`=?,`contactPhone`=?,`contactWhatsapp`=?,`contactEmail`=?,`membershipTitle`=?,`membershipDescr`=?,`membershipStart`=?,`membershipEnd`=?,`membershipNextPayment`=?,`membershipFeeCostFloat`=?,`membershipOriginalFee`=?,`membershipValidityType`=?,`membershipValidityPeriod`=?,`membershipHasFinished`=?,`membershipCurrency`=?,`city_residence`=?,`shareDataToGym`=?,`passportNumber`=?,`marketingConsent`=?,`hasOpenFees`=?,`hasShopOpenPayments`=?,`membership_status`=?,`is_multimember`=?,`membershipId`=?,`multi_limit`=?,`isMultimemberOwner`=?,`multi_members`=?,`data_id`=?,`appearanceData_id`=? WHERE `id`=?";
  }

  /**
   * Copies one cursor row into model by column name. Missing or NULL text columns become null and
   * numeric ones 0 through the OrDefault getters. Booleans, dates, enums and the member list are
   * assigned only when the column is present and non-NULL; otherwise the value model already had
   * is kept.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, UserProfile model) {
    // The fields are filled in the same column-to-field mapping the binders write, for example
    // `mainAppThumb` into legacyId and `id` into userId.
    model.legacyId = cursor.getStringOrDefault("mainAppThumb");
    model.userId = cursor.getStringOrDefault("id");
    model.parentId = cursor.getStringOrDefault("parentId");
    model.ownerUserId = cursor.getStringOrDefault("userId");
    model.username = cursor.getStringOrDefault("userName");
    model.firstName = cursor.getStringOrDefault("firstName");
    model.lastName = cursor.getStringOrDefault("lastName");
    model.email = cursor.getStringOrDefault("email");
    model.city = cursor.getStringOrDefault("homeTown");
    model.addressCountry = cursor.getStringOrDefault("homeCountry");
    model.addressLine = cursor.getStringOrDefault("imAtTitle");
    model.district = cursor.getStringOrDefault("imAtAddress");
    model.atPoi = cursor.getStringOrDefault("imAtId");
    model.region = cursor.getStringOrDefault("imAtThumb");
    // A NULL coordinate loads as 0.0, the same value as a stored zero.
    model.latitude = cursor.getDoubleOrDefault("imAtLat");
    model.longitude = cursor.getDoubleOrDefault("imAtLng");
    model.state = cursor.getStringOrDefault("willBeAtTitle");
    model.area = cursor.getStringOrDefault("willBeAtAddress");
    model.willBeAtPoi = cursor.getStringOrDefault("willBeAtId");
    model.extra = cursor.getStringOrDefault("willBeAtThumb");
    model.extraLatitude = cursor.getDoubleOrDefault("willBeAtLat");
    model.extraLongitude = cursor.getDoubleOrDefault("willBeAtLng");
    // A missing or NULL hour loads as 0.
    model.willBeAtStartHour = cursor.getIntOrDefault("willBeAtHour");
    // The index is looked up once, so the missing-column check (-1) and the NULL check both use it
    // before the Long goes through dateConverter.
    int index_birthDate = cursor.getColumnIndex("birthDate");
    if(index_birthDate != -1 && !cursor.isNull(index_birthDate)) {
      model.birthdate = dateConverter.getModelValue(cursor.getLong(index_birthDate));
    }
    int index_notificationsLastReceived = cursor.getColumnIndex("notificationsLastReceived");
    if(index_notificationsLastReceived != -1 && !cursor.isNull(index_notificationsLastReceived)) {
      model.notificationLastReceived = dateConverter.getModelValue(cursor.getLong(index_notificationsLastReceived));
    }
    // valueOf throws on text that matches no constant. The catch sets the field to null instead of
    // failing the whole load.
    int index_vacationLookingFor = cursor.getColumnIndex("vacationLookingFor");
    if(index_vacationLookingFor != -1 && !cursor.isNull(index_vacationLookingFor)) {
      try {
        model.lookingFor = LookingFor.valueOf(cursor.getString(index_vacationLookingFor));
      } catch (IllegalArgumentException ex) {
        model.lookingFor = null;
      }
    }
    model.project = cursor.getStringOrDefault("projectId");
    model.avatarUrl = cursor.getStringOrDefault("avatarUrl");
    model.language = cursor.getStringOrDefault("language");
    model.country = cursor.getStringOrDefault("country");
    // `followingCount` is read into model.followsCount.
    model.followersCount = cursor.getIntOrDefault("followersCount");
    model.followsCount = cursor.getIntOrDefault("followingCount");
    model.photoCount = cursor.getIntOrDefault("photoCount");
    model.videoCount = cursor.getIntOrDefault("videoCount");
    model.salutation = cursor.getStringOrDefault("salutation");
    int index_gender = cursor.getColumnIndex("gender");
    if(index_gender != -1 && !cursor.isNull(index_gender)) {
      try {
        model.gender = Gender.valueOf(cursor.getString(index_gender));
      } catch (IllegalArgumentException ex) {
        model.gender = null;
      }
    }
    int index_userStatus = cursor.getColumnIndex("userStatus");
    if(index_userStatus != -1 && !cursor.isNull(index_userStatus)) {
      try {
        model.status = Presence.valueOf(cursor.getString(index_userStatus));
      } catch (IllegalArgumentException ex) {
        model.status = null;
      }
    }
    // Only a present, non-NULL value overwrites model.pro. Otherwise the field keeps the value
    // from newInstance or from earlier use of the same object.
    int index_isPro = cursor.getColumnIndex("isPro");
    if(index_isPro != -1 && !cursor.isNull(index_isPro)) {
      model.pro = cursor.getBoolean(index_isPro);
    }
    model.blockingCount = cursor.getIntOrDefault("blockedCount");
    int index_isOver16 = cursor.getColumnIndex("isOver16");
    if(index_isOver16 != -1 && !cursor.isNull(index_isOver16)) {
      model.over16 = cursor.getBoolean(index_isOver16);
    }
    int index_hideFromCommunity = cursor.getColumnIndex("hideFromCommunity");
    if(index_hideFromCommunity != -1 && !cursor.isNull(index_hideFromCommunity)) {
      model.hideFromCommunity = cursor.getBoolean(index_hideFromCommunity);
    }
    int index_hasCs = cursor.getColumnIndex("hasCS");
    if(index_hasCs != -1 && !cursor.isNull(index_hasCs)) {
      // `hasCS` is read back into model.active.
      model.active = cursor.getBoolean(index_hasCs);
    }
    int index_isApproved = cursor.getColumnIndex("isApproved");
    if(index_isApproved != -1 && !cursor.isNull(index_isApproved)) {
      model.approved = cursor.getBoolean(index_isApproved);
    }
    int index_trialTrainingCompleted = cursor.getColumnIndex("trialTrainingCompleted");
    if(index_trialTrainingCompleted != -1 && !cursor.isNull(index_trialTrainingCompleted)) {
      model.trialTrainingCompleted = cursor.getBoolean(index_trialTrainingCompleted);
    }
    model.subProjectId = cursor.getStringOrDefault("subProject");
    model.memberId = cursor.getStringOrDefault("memberId");
    int index_showProfileInGym = cursor.getColumnIndex("show_profile_in_gym");
    if(index_showProfileInGym != -1 && !cursor.isNull(index_showProfileInGym)) {
      model.show_profile_in_gym = cursor.getBoolean(index_showProfileInGym);
    }
    int index_showGymInProfile = cursor.getColumnIndex("show_gym_in_profile");
    if(index_showGymInProfile != -1 && !cursor.isNull(index_showGymInProfile)) {
      model.show_gym_in_profile = cursor.getBoolean(index_showGymInProfile);
    }
    model.street = cursor.getStringOrDefault("contactAddress");
    model.zip = cursor.getStringOrDefault("contactZip");
    model.phone = cursor.getStringOrDefault("contactPhone");
    model.whatsappNumber = cursor.getStringOrDefault("contactWhatsapp");
    model.contactEmail = cursor.getStringOrDefault("contactEmail");
    model.membershipTitle = cursor.getStringOrDefault("membershipTitle");
    // `membershipDescr` is read into model.membershipPlanId.
    model.membershipPlanId = cursor.getStringOrDefault("membershipDescr");
    int index_membershipStart = cursor.getColumnIndex("membershipStart");
    if(index_membershipStart != -1 && !cursor.isNull(index_membershipStart)) {
      model.membershipStart = dateConverter.getModelValue(cursor.getLong(index_membershipStart));
    }
    int index_membershipEnd = cursor.getColumnIndex("membershipEnd");
    if(index_membershipEnd != -1 && !cursor.isNull(index_membershipEnd)) {
      model.membershipEnd = dateConverter.getModelValue(cursor.getLong(index_membershipEnd));
    }
    int index_membershipNextPayment = cursor.getColumnIndex("membershipNextPayment");
    if(index_membershipNextPayment != -1 && !cursor.isNull(index_membershipNextPayment)) {
      model.nextPayment = dateConverter.getModelValue(cursor.getLong(index_membershipNextPayment));
    }
    // Fees are read back as float. A REAL written from a float therefore returns as the same
    // float.
    model.membershipFee = cursor.getFloatOrDefault("membershipFeeCostFloat");
    model.originalFee = cursor.getFloatOrDefault("membershipOriginalFee");
    model.validityType = cursor.getStringOrDefault("membershipValidityType");
    model.totalPeriods = cursor.getIntOrDefault("membershipValidityPeriod");
    int index_membershipHasFinished = cursor.getColumnIndex("membershipHasFinished");
    if(index_membershipHasFinished != -1 && !cursor.isNull(index_membershipHasFinished)) {
      // Column `membershipHasFinished` is read into model.hasMembership, the field the binders
      // wrote it from.
      model.hasMembership = cursor.getBoolean(index_membershipHasFinished);
    }
    model.currency = cursor.getStringOrDefault("membershipCurrency");
    // `city_residence` goes to model.hometown, while `homeTown` earlier went to model.city.
    model.hometown = cursor.getStringOrDefault("city_residence");
    int index_shareDataToGym = cursor.getColumnIndex("shareDataToGym");
    if(index_shareDataToGym != -1 && !cursor.isNull(index_shareDataToGym)) {
      model.shareDataToGym = cursor.getBoolean(index_shareDataToGym);
    }
    model.passportNumber = cursor.getStringOrDefault("passportNumber");
    int index_marketingConsent = cursor.getColumnIndex("marketingConsent");
    if(index_marketingConsent != -1 && !cursor.isNull(index_marketingConsent)) {
      model.marketingConsent = cursor.getBoolean(index_marketingConsent);
    }
    int index_hasOpenFees = cursor.getColumnIndex("hasOpenFees");
    if(index_hasOpenFees != -1 && !cursor.isNull(index_hasOpenFees)) {
      model.hasOpenFees = cursor.getBoolean(index_hasOpenFees);
    }
    int index_hasShopOpenPayments = cursor.getColumnIndex("hasShopOpenPayments");
    if(index_hasShopOpenPayments != -1 && !cursor.isNull(index_hasShopOpenPayments)) {
      model.hasShopOpenPayments = cursor.getBoolean(index_hasShopOpenPayments);
    }
    model.membershipStatus = cursor.getStringOrDefault("membership_status");
    int index_isMultimember = cursor.getColumnIndex("is_multimember");
    if(index_isMultimember != -1 && !cursor.isNull(index_isMultimember)) {
      model.isMultimember = cursor.getBoolean(index_isMultimember);
    }
    model.membershipId = cursor.getStringOrDefault("membershipId");
    // A missing or NULL `multi_limit` loads as 0.
    model.multiLimit = cursor.getIntOrDefault("multi_limit");
    int index_isMultimemberOwner = cursor.getColumnIndex("isMultimemberOwner");
    if(index_isMultimemberOwner != -1 && !cursor.isNull(index_isMultimemberOwner)) {
      model.membershipOwner = cursor.getBoolean(index_isMultimemberOwner);
    }
    // The member-list text is parsed by multiMembersConverter only when present; otherwise
    // model.membership is left as it was.
    int index_multi_members = cursor.getColumnIndex("multi_members");
    if(index_multi_members != -1 && !cursor.isNull(index_multi_members)) {
      model.membership = multiMembersConverter.getModelValue(cursor.getString(index_multi_members));
    }
    // Unlike appearanceData, this link is not loaded from its table. It is rebuilt as a fresh
    // UserProfile2 holding only the key, and all its other fields stay at their defaults.
    int index_data_id = cursor.getColumnIndex("data_id");
    if(index_data_id != -1 && !cursor.isNull(index_data_id)) {
      model.profileRecord = new UserProfile2();
      model.profileRecord.userId = cursor.getString(index_data_id);
    } else {
      // Unlike the other optional fields, both foreign-key fields are set to null explicitly when
      // their column is missing or NULL.
      model.profileRecord = null;
    }
    // Runs a separate single-row select on UserProfileAppearanceData for each loaded profile.
    // querySingle gives null when no row has that id, so a key with no matching row loads as a
    // null appearanceData.
    int index_appearanceData_id = cursor.getColumnIndex("appearanceData_id");
    if(index_appearanceData_id != -1 && !cursor.isNull(index_appearanceData_id)) {
      model.appearanceData = (UserProfileAppearanceData) SQLite.select()
          .from(UserProfileAppearanceData.class).where()
          .and(UserProfileAppearanceDataAdapter.idColumn.eq(cursor.getString(index_appearanceData_id)))
          .querySingle();
    } else {
      model.appearanceData = null;
    }
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserProfile model) {
    // Builds `id` = model.userId; exists uses it as the WHERE of its count query.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.userId));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the static array itself, in column order.
    return allProperties;
  }

  @Override
  public final UserProfile newInstance() {
    // A fresh object for loadFromCursor to fill. Fields the load does not assign keep whatever
    // UserProfile's constructor sets.
    return new UserProfile();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists the 78 columns in the order of bindToInsertStatement's indices, one ? each. A column
    // added here needs a matching bind at the same position.
    return "INSERT INTO `UserProfile`(`mainAppThumb`,`id`,`parentId`,`userId`,`userName`,`firstName`,`lastName`,`email`,`homeTown`,`homeCountry`,`imAtTitle`,`imAtAddress`,`imAtId`,`imAtThumb`,`imAtLat`,`imAtLng`,`willBeAtTitle`,`willBeAtAddress`,`willBeAtId`,`willBeAtThumb`,`willBeAtLat`,`willBeAtLng`,`willBeAtHour`,`birthDate`,`notificationsLastReceived`,`vacationLookingFor`,`projectId`,`avatarUrl`,`language`,`country`,`followersCount`,`followingCount`,`photoCount`,`videoCount`,`salutation`,`gender`,`userStatus`,`isPro`,`blockedCount`,`isOver16`,`hideFromCommunity`,`hasCS`,`isApproved`,`trialTrainingCompleted`,`subProject`,`memberId`,`show_profile_in_gym`,`show_gym_in_profile`,`contactAddress`,`contactZip`,`contactPhone`,`contactWhatsapp`,`contactEmail`,`membershipTitle`,`membershipDescr`,`membershipStart`,`membershipEnd`,`membershipNextPayment`,`membershipFeeCostFloat`,`membershipOriginalFee`,`membershipValidityType`,`membershipValidityPeriod`,`membershipHasFinished`,`membershipCurrency`,`city_residence`,`shareDataToGym`,`passportNumber`,`marketingConsent`,`hasOpenFees`,`hasShopOpenPayments`,`membership_status`,`is_multimember`,`membershipId`,`multi_limit`,`isMultimemberOwner`,`multi_members`,`data_id`,`appearanceData_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
