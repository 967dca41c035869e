/*
 * Builds and runs profile update jobs. Static factories compare an old and a new UserProfile field
 * by field and turn each difference into a PatchModel. fromChanges then serialises the list into a
 * JSON request body, or returns null when there is nothing to send. loadResult sends that body to
 * the profile service and, depending on flags set by the factories or by callers, syncs the
 * seeking-partner setting, the cookie preferences and the translated category titles. A separate
 * list of private patches, filled by fromBankAccountDiff, is applied to the private identity
 * record, which is created when none exists.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.AppConfig;
import de.lorletec.api.modelnoproguard.base.BaseTitleDescIdItem;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.healthCheck.Contraindications;
import de.lorletec.core.model.healthCheck.ContraindicationsBc;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.Workout;
import app.feed2.ApiRequestUtils;
import app.profile.model.Address;
import app.profile.model.BankAccount;
import app.profile.model.BodyComposition;
import app.profile.model.EmergencyContact;
import app.profile.model.HealthInfo;
import app.profile.model.IdentityInfo;
import app.profile.model.VenueContact;
import app.network.PermissionCheck;
import okhttp3.RequestBody;
import core.requests.StringRequest;
import app.session.UserSession;
import app.text.StringLists;
import app.profile.ProfileType;
import app.ui.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import static app.feed2.DateFormatUtils.formatIsoDate;
import static app.ui.EmptyUtils.isEmpty;
import static app.ui.EqualityUtils.collectionsEqual;
import static app.ui.EqualityUtils.objectsEqual;
import static app.ui.EqualityUtils.stringsEqual;

public class ProfileUpdateJob extends BaseJob<String> {

    /**
     * These are not assigned in this class; loadResult and the category loaders assume they are
     * set before the job runs.
     */
    ProfileService profileService;
    ProjectApi projectApi;

    /**
     * Read and saved after a successful update: the settings for the seeking-partner flag, and the
     * project data for the category titles.
     */
    UserSession settings;

    private String profileId;
    /**
     * JSON patch body for the public profile; when it is null, loadResult skips the profile update
     * and its follow-ups, so only the private changes can apply.
     */
    private RequestBody changesProfile;
    /**
     * Passed through to updateProfile; it starts true and is cleared by fromCookieConsent and
     * markSeekingPartnerChange.
     */
    private boolean updateDB;
    /**
     * Patches for the private identity record; when this is non-null, loadResult reads or creates
     * that record and applies them.
     */
    public List<PatchModel> changesPrivate;
    /**
     * Set by markSeekingPartnerChange; it makes loadResult copy the returned profile's
     * seeking-partner flag into the saved settings.
     */
    public boolean is_seeking_partner_change;
    /**
     * When true, loadResult refetches the nutrition and training category titles in the language
     * of the returned profile.
     */
    public boolean updateTranslations;

    /**
     * Set together by fromCookieConsent: updateCookies makes loadResult write the consent
     * preference, and newCookies is the value it writes.
     */
    public boolean updateCookies;
    public boolean newCookies;

    /**
     * Every job starts with updateDB true; the private patch list and all flags stay unset until a
     * factory or a caller sets them.
     */
    public ProfileUpdateJob(String profileId, RequestBody changesProfile, String id) {
        super(id);
        this.profileId = profileId;
        this.changesProfile = changesProfile;
        this.updateDB = true;
    }

    /**
     * Fetches the title of a fixed category in the given language; it may throw, so loadResult
     * calls it only through runSafely.
     */
    private BaseTitleDescIdItem loadNutritionCatTitle(String language) {
        return projectApi.loadCategoryTitle("cat::6e275e52-e40a-492e-958d-a2463d190860", language).data;
    }

    /**
     * Same as the nutrition loader, but for a second fixed category key; it is also called only
     * through runSafely.
     */
    private BaseTitleDescIdItem loadTrainingCatTitle(String language) {
        return projectApi.loadCategoryTitle("cat::4833e587-9ad8-4699-89e1-c9500889ceeb", language).data;
    }

    /**
     * Callback target for notifyChangedFields: records each reported field as a change patch under
     * the name it was given.
     */
    private static void addFieldChange(ArrayList list, String name, Field f, Object value) {
        list.add(PatchModel.change(name, value));
    }

    /**
     * Builds a job from the profession-related differences only; the job comes from fromChanges,
     * so the result can be null.
     */
    public static ProfileUpdateJob fromProfileDiff(UserProfile old, UserProfile profile, String id) {
        final List<PatchModel> list = collectProfessionChanges(old, profile);
        return fromChanges(list, old.userId, id);
    }

    /**
     * Combines profession changes with patches for the first bank account slot. A newly added
     * account is marked default and sent whole as an add at index 0. An edited account yields one
     * string patch per changed field. When the new account is null, no bank patch is made. When
     * only bank data changed, fromProfileDiff returns null and a job with no public body is
     * created, so loadResult runs only the private part.
     */
    public static ProfileUpdateJob fromBankAccountDiff(UserProfile old, UserProfile profile, BankAccount old_a, BankAccount new_a, String id) {

        ProfileUpdateJob job = fromProfileDiff(old, profile, id);

        final ArrayList<PatchModel> list = new ArrayList<>();
        if (old_a == null && new_a != null) {
            new_a.isDefault = true;
            list.add(PatchModel.add("bank_accounts/0", new_a));
        } else if (old_a != null && new_a != null) {
            if (!stringsEqual(old_a.bankAccountOwner, new_a.bankAccountOwner)) {
                ApiRequestUtils.addStringPatch(list, "bank_accounts/0/bank_account_owner", new_a.bankAccountOwner);
            }
            if (!stringsEqual(old_a.bankName, new_a.bankName)) {
                ApiRequestUtils.addStringPatch(list, "bank_accounts/0/bank_name", new_a.bankName);
            }
            if (!stringsEqual(old_a.iban, new_a.iban)) {
                ApiRequestUtils.addStringPatch(list, "bank_accounts/0/iban", new_a.iban);
            }
            if (!stringsEqual(old_a.bic, new_a.bic)) {
                ApiRequestUtils.addStringPatch(list, "bank_accounts/0/bic", new_a.bic);
            }
        }
        // Private patches are attached only when there is something to send; otherwise
        // changesPrivate stays null and loadResult skips the private branch.
        if (!isEmpty(list)) {
            if (job == null) {
                // A null body makes loadResult skip updateProfile for this job.
                job = new ProfileUpdateJob(old.userId, null, id);
            }
            job.changesPrivate = list;
        }
        return job;
    }

    /**
     * Central factory for every diff method. An empty change list, or a body that cannot be
     * serialised, yields null instead of a job, so callers must handle a null result.
     */
    public static ProfileUpdateJob fromChanges(List<PatchModel> changes, String userId, String id) {
        if (isEmpty(changes)) {
            return null;
        }
        RequestBody rb = ApiRequestUtils.toJsonBody(changes, false);
        if (rb == null) {
            return null;
        }
        return new ProfileUpdateJob(userId, rb, id);
    }

    /**
     * Booking phone and contact person are sent together as one booking_data object whenever
     * either differs; for example, changing only the phone still resends the unchanged contact
     * person.
     */
    public static ProfileUpdateJob fromBookingDiff(UserProfile old, UserProfile profile, String id) {

        final ArrayList<PatchModel> list = new ArrayList<>();
        if (!stringsEqual(old.appearanceData.booking_phone, profile.appearanceData.booking_phone)
                || !stringsEqual(old.appearanceData.booking_contact_person, profile.appearanceData.booking_contact_person)
                ) {
            final EmergencyContact bookingData = new EmergencyContact();
            bookingData.phone = profile.appearanceData.booking_phone;
            bookingData.contact_person = profile.appearanceData.booking_contact_person;
            list.add(new PatchModel("booking_data", bookingData));
        }
        return fromChanges(list, old.userId, id);
    }

    /**
     * Contact form diff: sends salutation, hometown, health data, address, WhatsApp number and
     * contact email, each only when it differs.
     */
    public static ProfileUpdateJob fromContactDiff(UserProfile old, UserProfile profile, String id) {

        final ArrayList<PatchModel> list = new ArrayList<>();
        if (!stringsEqual(old.salutation, profile.salutation)) {
            list.add(new PatchModel("salutation", profile.salutation));
        }
        if (!stringsEqual(old.hometown, profile.hometown)) {
            list.add(new PatchModel("settings/hometown", profile.hometown));
        }
        // A changed insurance number resends the whole health_check object, not just the number.
        if (!stringsEqual(old.profileRecord.healthInsuranceNumber, profile.profileRecord.healthInsuranceNumber)) {
            addHealthCheckChanges(list, profile);
        }
        // Any change among city, country, street, zip or phone resends the full address object
        // holding all five current values.
        if (!stringsEqual(old.city, profile.city)
                || !stringsEqual(old.addressCountry, profile.addressCountry)
                || !stringsEqual(old.street, profile.street)
                || !stringsEqual(old.zip, profile.zip)
                || !stringsEqual(old.phone, profile.phone)) {
            final Address address = new Address();
            address.city = profile.city;
            address.country = profile.addressCountry;
            address.address = profile.street;
            address.phone = profile.phone;
            address.zip = profile.zip;
            list.add(PatchModel.change("address", address));
        }
        if (!stringsEqual(old.whatsappNumber, profile.whatsappNumber)) {
            ApiRequestUtils.addStringPatch(list, "whatsapp_number", profile.whatsappNumber);
        }
        if (!stringsEqual(old.contactEmail, profile.contactEmail)) {
            ApiRequestUtils.addStringPatch(list, "contact_email", profile.contactEmail);
        }

        return fromChanges(list, old.userId, id);
    }

    /**
     * Job that only sets the analytics-disable setting, which is the inverse of consent. It passes
     * false for the database update, records the new consent in the preferences after success, and
     * turns off publishResult.
     */
    public static ProfileUpdateJob fromCookieConsent(String userId, boolean consent, String id) {
        final ArrayList<PatchModel> list = new ArrayList<>();
        list.add(new PatchModel("settings/ga_disabled", !consent));
        final ProfileUpdateJob job = fromChanges(list, userId, id);
        if (job != null) {
            job.updateDB = false;
            job.updateCookies = true;
            job.newCookies = consent;
            job.publishResult = false;
        }
        return job;
    }

    /**
     * Builds the full health_check patch from the current profile. Both contraindication strings
     * are split into lists and filtered, so only entries known to Contraindications or
     * ContraindicationsBc remain. For example, a string with two entries, one of them unknown, is
     * sent as a one-entry list.
     */
    private static void addHealthCheckChanges(ArrayList<PatchModel> list, UserProfile u) {

        final HealthInfo info = new HealthInfo();
        ArrayList<String> con = StringLists.split(u.profileRecord.contraindications);
        if (!isEmpty(con)) {
            for (Iterator<String> it = con.iterator(); it.hasNext(); ) {
                if (!Contraindications.hasItem(it.next())) {
                    it.remove();
                }
            }
        }

        ArrayList<String> conB = StringLists.split(u.profileRecord.contraindicationsBodyCheck);
        if (!isEmpty(conB)) {
            for (Iterator<String> it = conB.iterator(); it.hasNext(); ) {
                if (!ContraindicationsBc.hasItem(it.next())) {
                    it.remove();
                }
            }
        }
        info.waist_circumference = u.profileRecord.waistCircumference;
        info.health_insurance_number = u.profileRecord.healthInsuranceNumber;
        info.contraindications = con;
        info.contraindications_body_check = conB;
        info.pre_existent = u.profileRecord.getPreExistentIllnesses();
        list.add(new PatchModel("health_check", info));
    }

    /**
     * Returns either a BodycheckJob or a ProfileUpdateJob, hence the BaseJob type. When a body
     * check already exists, only muscle changes count, and they are sent through a BodycheckJob in
     * mode 2. Otherwise the appearance differences are patched directly. A null result means there
     * is nothing to send.
     */
    public static BaseJob fromBodyCheckDiff(UserProfile old, UserProfile profile, String id) {

        if (!isEmpty(old.appearanceData.bodycheckId)) {
            // only update when there was already a bodycheck and the muscle data changed
            if (!objectsEqual(old.appearanceData.left_arm_muscles, profile.appearanceData.left_arm_muscles)
                    || !objectsEqual(old.appearanceData.right_arm_muscles, profile.appearanceData.right_arm_muscles)
                    || !objectsEqual(old.appearanceData.left_leg_muscles, profile.appearanceData.left_leg_muscles)
                    || !objectsEqual(old.appearanceData.right_leg_muscles, profile.appearanceData.right_leg_muscles)
                    || !objectsEqual(old.appearanceData.torso_muscles, profile.appearanceData.torso_muscles)) {

                return BodycheckJob.newParams(id).setMode(2).setAppearance(profile.appearanceData).build();
            }
            return null;
        }
        // Without a prior body check, the five muscle field names are passed to diffToPatches
        // under the appearance_data/ prefix.
        final ArrayList<PatchModel> list = ApiRequestUtils.diffToPatches("appearance_data/", old.appearanceData, profile.appearanceData,
                "left_arm_muscles", "right_arm_muscles", "left_leg_muscles", "right_leg_muscles", "torso_muscles");
        if (!list.isEmpty()) {
            // The dummy remove is appended only after a non-empty diff; fromAppearanceDiff,
            // collectNutritionStyleChanges and fromWorkoutDiff do the same.
            list.add(PatchModel.remove("appearance_data/dummy"));
            return fromChanges(list, old.userId, id);
        }
        return null;
    }

    /**
     * Diffs only the listed appearance fields and returns null when none of them differ.
     */
    public static ProfileUpdateJob fromAppearanceDiff(UserProfile old, UserProfile profile, String id) {

        final ArrayList<PatchModel> list = ApiRequestUtils.diffToPatches("appearance_data/", old.appearanceData, profile.appearanceData, "eye_color",
                "height", "hair_color", "body_measurements", "clothing_size", "shoe_size", "sports", "tattoos", "piercings", "language");
        if (!list.isEmpty()) {
            list.add(PatchModel.remove("appearance_data/dummy"));
            return fromChanges(list, old.userId, id);
        }
        return null;
    }

    /**
     * Collects general profile changes without building a job; the caller turns the list into a
     * request. Unlike collectProfessionChanges, it returns an empty list rather than null when
     * nothing changed.
     */
    public static ArrayList<PatchModel> collectProfileChanges(UserProfile old, UserProfile u) {
        final ArrayList<PatchModel> list = new ArrayList<>();

        // profile is no longer professional: remove profession data
        if (!u.pro && old.pro) {
            list.add(PatchModel.remove("profession"));
            list.add(PatchModel.remove("profession_data"));
            list.add(PatchModel.remove("sub_profession"));
            list.add(PatchModel.remove("sub_sub_profession"));
        }

        // Training goal and level are sent as top-level fields, not inside the settings path.
        if (!stringsEqual(old.profileRecord.trainingGoal, u.profileRecord.trainingGoal)) {
            list.add(new PatchModel("training_goal", u.profileRecord.trainingGoal));
        }
        if (!stringsEqual(old.profileRecord.trainingLevel, u.profileRecord.trainingLevel)) {
            list.add(new PatchModel("training_level", u.profileRecord.trainingLevel));
        }

        if (!stringsEqual(old.firstName, u.firstName)) {
            list.add(new PatchModel("first_name", u.firstName));
        }
        if (!stringsEqual(old.lastName, u.lastName)) {
            list.add(new PatchModel("last_name", u.lastName));
        }
        if (!stringsEqual(old.username, u.username)) {
            list.add(new PatchModel("username", u.username));
        }
        if (!stringsEqual(old.memberId, u.memberId)) {
            list.add(new PatchModel("member_id", u.memberId));
        }

        // The over-16 flag is compared and sent only when the app config enables that check.
        if (AppConfig.over16CheckEnabled) {
            if (old.over16 != u.over16) {
                list.add(new PatchModel("is_over_16", u.over16));
            }
        }

        // These boolean flags are compared directly and sent as their new value.
        if (old.hideFromCommunity != u.hideFromCommunity) {
            list.add(new PatchModel("hide_from_community", u.hideFromCommunity));
        }

        if (old.marketingConsent != u.marketingConsent) {
            list.add(new PatchModel("subscribe/marketing", u.marketingConsent));
        }
        if (old.profileRecord.showVacationData != u.profileRecord.showVacationData) {
            list.add(new PatchModel("show_vacation_data", u.profileRecord.showVacationData));
        }

        // Birthdate, gender, country and language go through the shared helper, which turns
        // cleared values into remove patches.
        addBirthdateAndCountryChanges(old, u, list);
        if (!stringsEqual(old.hometown, u.hometown)) {
            list.add(new PatchModel("settings/hometown", u.hometown));
        }
        if (!stringsEqual(old.profileRecord.healthInsuranceNumber, u.profileRecord.healthInsuranceNumber)) {
            addHealthCheckChanges(list, u);
        }

        if (!stringsEqual(old.city, u.city)
                || !stringsEqual(old.addressCountry, u.addressCountry)
                || !stringsEqual(old.street, u.street)
                || !stringsEqual(old.zip, u.zip)
                || !stringsEqual(old.phone, u.phone)) {
            final Address address = new Address();
            address.city = u.city;
            address.country = u.addressCountry;
            address.address = u.street;
            address.phone = u.phone;
            address.zip = u.zip;
            list.add(PatchModel.change("address", address));
        }
        if (!stringsEqual(old.whatsappNumber, u.whatsappNumber)) {
            ApiRequestUtils.addStringPatch(list, "whatsapp_number", u.whatsappNumber);
        }
        if (!stringsEqual(old.contactEmail, u.contactEmail)) {
            ApiRequestUtils.addStringPatch(list, "contact_email", u.contactEmail);
        }

        // lookingFor is compared with objectsEqual, unlike the string fields above.
        if (!objectsEqual(old.lookingFor, u.lookingFor)) {
            list.add(new PatchModel("settings/looking_for", u.lookingFor));
        }

        return list;
    }

    /**
     * A single patch that sets the notification timestamp; the Date is handed as it is to the
     * serialiser.
     */
    public static ProfileUpdateJob fromLastReceivedDate(Date date, String userId, String id) {
        final List<PatchModel> list = Collections.singletonList(new PatchModel("notifications_last_received", date));
        return fromChanges(list, userId, id);
    }

    /**
     * The same pattern as fromAppearanceDiff, for nutrition_style only, but the list is returned
     * so the caller can merge it.
     */
    public static ArrayList<PatchModel> collectNutritionStyleChanges(UserProfile old, UserProfile u) {
        final ArrayList<PatchModel> list = ApiRequestUtils.diffToPatches("appearance_data/", old.appearanceData, u.appearanceData, "nutrition_style");
        if (!list.isEmpty()) {
            list.add(PatchModel.remove("appearance_data/dummy"));
        }
        return list;
    }

    /**
     * Settings screen diff. Cookie state is compared from the two arguments, not from the
     * profiles, and a change is sent as ga_disabled set to the negation of cookiesEnabled. After
     * the explicit checks, ReflectionUtils adds a change patch for each further differing field it
     * reports, with 3 passed as its last argument.
     */
    public static ProfileUpdateJob fromSettingsDiff(UserProfile old, UserProfile u, boolean cookiesEnabled, boolean previousCookiesEnabled, String id) {

        final ArrayList<PatchModel> list = new ArrayList<>();

        if (old.hideFromCommunity != u.hideFromCommunity) {
            list.add(new PatchModel("hide_from_community", u.hideFromCommunity));
        }
        if (old.shareDataToGym != u.shareDataToGym) {
            list.add(new PatchModel("share_data_to_gym", u.shareDataToGym));
        }

        if (old.profileRecord.showTrainingInfoData != u.profileRecord.showTrainingInfoData) {
            list.add(new PatchModel("show_traininginfo_data", u.profileRecord.showTrainingInfoData));
        }
        if (old.profileRecord.showVacationData != u.profileRecord.showVacationData) {
            list.add(new PatchModel("show_vacation_data", u.profileRecord.showVacationData));
        }

        if (old.marketingConsent != u.marketingConsent) {
            list.add(new PatchModel("subscribe/marketing", u.marketingConsent));
        }

        if (cookiesEnabled != previousCookiesEnabled) {
            // A change from enabled to disabled, for example, sends ga_disabled as true.
            list.add(new PatchModel("settings/ga_disabled", !cookiesEnabled));
        }

        ReflectionUtils.notifyChangedFields(old, u, (name, field, value) -> addFieldChange(list, name, field, value), 3);

        return fromChanges(list, old.userId, id);
    }

    /**
     * Collects professional-profile changes, or returns null when none differ. The contact fields
     * are sent together as one profession_data object whenever any of them changes.
     * Sub-professions are diffed only for influencer and athlete; for any other profession,
     * sub-professions that were stored before are removed.
     */
    public static ArrayList<PatchModel> collectProfessionChanges(UserProfile old, UserProfile u) {

        final ArrayList<PatchModel> list = new ArrayList<>();

        if (old.pro != u.pro) {
            list.add(new PatchModel("is_professional", u.pro));
        }

        if (!stringsEqual(old.salutation, u.salutation)) {
            list.add(new PatchModel("salutation", u.salutation));
        }

        if (!stringsEqual(old.profileRecord.nutritionStr, u.profileRecord.nutritionStr)) {
            list.add(new PatchModel("settings/nutrition_str", u.profileRecord.nutritionStr));
        }
        if (!stringsEqual(old.profileRecord.workoutStr, u.profileRecord.workoutStr)) {
            list.add(new PatchModel("settings/workout_str", u.profileRecord.workoutStr));
        }

        if (!stringsEqual(old.profileRecord.email, u.profileRecord.email)
                || !stringsEqual(old.profileRecord.phone, u.profileRecord.phone)
                || !stringsEqual(old.profileRecord.websiteUrl, u.profileRecord.websiteUrl)
                || !stringsEqual(old.profileRecord.facebookUrl, u.profileRecord.facebookUrl)
                || !stringsEqual(old.profileRecord.instagramUrl, u.profileRecord.instagramUrl)
                || !stringsEqual(old.profileRecord.address, u.profileRecord.address)
                || !stringsEqual(old.profileRecord.description, u.profileRecord.description)
                ) {
            final VenueContact professionData = new VenueContact();
            professionData.email = u.profileRecord.email;
            professionData.phone = u.profileRecord.phone;
            professionData.website_url = u.profileRecord.websiteUrl;
            professionData.facebook_url = u.profileRecord.facebookUrl;
            professionData.instagram_url = u.profileRecord.instagramUrl;
            professionData.address = u.profileRecord.address;
            professionData.description = u.profileRecord.description;
            list.add(new PatchModel("profession_data", professionData));
        }
        if (!stringsEqual(old.appearanceData.sports, u.appearanceData.sports)) {
            final BodyComposition bc = new BodyComposition();
            bc.sports = u.appearanceData.sports;
            // sports is sent as an add when the old profile had none and as a change otherwise;
            // for example, old empty and new set gives an add patch.
            if (isEmpty(old.appearanceData.sports)) {
                list.add(PatchModel.add("appearance_data", bc));
            } else {
                list.add(PatchModel.change("appearance_data", bc));
            }
        }
        // Profession fields are skipped entirely for non-professional profiles; their removal when
        // the pro flag is dropped happens in collectProfileChanges.
        if (u.pro) {
            if (!objectsEqual(old.profileRecord.profession, u.profileRecord.profession)) {
                list.add(new PatchModel("profession", u.profileRecord.profession));
            }
            if (u.profileRecord.profession == ProfileType.influencer || u.profileRecord.profession == ProfileType.athlete) {
                if (!collectionsEqual(old.profileRecord.subProfessions, u.profileRecord.subProfessions)) {
                    list.add(new PatchModel("sub_profession", u.profileRecord.subProfessions));
                }
                if (!collectionsEqual(old.profileRecord.subSubProfessions, u.profileRecord.subSubProfessions)) {
                    list.add(new PatchModel("sub_sub_profession", u.profileRecord.subSubProfessions));
                }
            } else {
                if (!isEmpty(old.profileRecord.subProfessions)) {
                    list.add(PatchModel.remove("sub_profession"));
                }
                if (!isEmpty(old.profileRecord.subSubProfessions)) {
                    list.add(PatchModel.remove("sub_sub_profession"));
                }
            }
        }

        if (isEmpty(list)) {
            return null;
        }
        return list;
    }

    /**
     * Workout screen diff. Turning partner search off sends the new workout setting and removes
     * the whole train2gether block. Its text fields are diffed only while partner search is on.
     * Favourite sports and preferences are sent as split lists, not as the raw strings.
     */
    public static ProfileUpdateJob fromWorkoutDiff(UserProfile old, UserProfile u, String id) {

        final ArrayList<PatchModel> list = new ArrayList<>();
        if (old.profileRecord.seekForTrainingPartner != u.profileRecord.seekForTrainingPartner) {
            list.add(new PatchModel("settings/workout", new Workout(u.profileRecord.seekForTrainingPartner)));
            if (!u.profileRecord.seekForTrainingPartner) {
                list.add(PatchModel.remove("train2gether"));
            }
        }
        if (u.profileRecord.seekForTrainingPartner) {
            if (!stringsEqual(old.profileRecord.shortText, u.profileRecord.shortText)) {
                list.add(new PatchModel("train2gether/short_text", u.profileRecord.shortText));
            }
            if (!stringsEqual(old.profileRecord.favoriteSports, u.profileRecord.favoriteSports)) {
                list.add(new PatchModel("train2gether/favorite_sports", StringLists.split(u.profileRecord.favoriteSports)));
            }
            if (!stringsEqual(old.profileRecord.preferences, u.profileRecord.preferences)) {
                list.add(new PatchModel("train2gether/preferences", StringLists.split(u.profileRecord.preferences)));
            }
        }

        // Sensor, body scan and heart rate values are sent regardless of the partner search state.
        if (!stringsEqual(old.profileRecord.bodyScanIqId, u.profileRecord.bodyScanIqId)) {
            list.add(new PatchModel("bodyscaniq_id", u.profileRecord.bodyScanIqId));
        }
        if (!stringsEqual(old.profileRecord.sensorId, u.profileRecord.sensorId)) {
            list.add(new PatchModel("settings/sensor_id", u.profileRecord.sensorId));
        }

        if (!objectsEqual(old.profileRecord.trainingHeartRate, u.profileRecord.trainingHeartRate)) {
            list.add(new PatchModel("settings/training_heart_rate", u.profileRecord.trainingHeartRate));
        }

        if (old.profileRecord.showVacationData != u.profileRecord.showVacationData) {
            list.add(new PatchModel("show_vacation_data", u.profileRecord.showVacationData));
        }
        // Any change among the four health fields resends the full health_check object through
        // addHealthCheckChanges.
        if (!stringsEqual(old.profileRecord.contraindications, u.profileRecord.contraindications)
                || !stringsEqual(old.profileRecord.contraindicationsBodyCheck, u.profileRecord.contraindicationsBodyCheck)
                || !stringsEqual(old.profileRecord.preExistent, u.profileRecord.preExistent)
                || !objectsEqual(old.profileRecord.waistCircumference, u.profileRecord.waistCircumference)) {
            addHealthCheckChanges(list, u);
        }

        // Body composition values are diffed separately and merged into the list, together with
        // the dummy remove, only when one of them differs.
        final ArrayList<PatchModel> bc = ApiRequestUtils.diffToPatches("appearance_data/", old.appearanceData, u.appearanceData, "water",
                "muscle_mass", "fat_mass", "fat_visceral");
        if (!bc.isEmpty()) {
            bc.add(PatchModel.remove("appearance_data/dummy"));
            list.addAll(bc);
        }

        return fromChanges(list, old.userId, id);
    }

    /**
     * A cleared birthdate or gender becomes a remove patch; a set birthdate is sent as an ISO date
     * string, and gender as its settings value.
     */
    private static void addBirthdateAndCountryChanges(UserProfile old, UserProfile u, ArrayList<PatchModel> list) {
        if (!objectsEqual(old.birthdate, u.birthdate)) {
            if (u.birthdate == null) {
                list.add(PatchModel.remove("birthdate"));
            } else {
                list.add(new PatchModel("birthdate", formatIsoDate(u.birthdate)));
            }
        }
        if (!objectsEqual(old.gender, u.gender)) {
            if (u.gender == null) {
                list.add(PatchModel.remove("settings/gender"));
            } else {
                list.add(new PatchModel("settings/gender", u.gender.getSettingsValue()));
            }
        }

        if (!stringsEqual(old.country, u.country)) {
            list.add(new PatchModel("country", u.country));
        }
        if (!stringsEqual(old.language, u.language)) {
            list.add(new PatchModel("language", u.language));
        }
    }

    /**
     * Runs the call and returns null on any Throwable, so a failed title lookup leaves the saved
     * title unchanged.
     */
    private <T> T runSafely(Callable<T> r) {
        try {
            return r.call();
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    protected PermissionCheck<String> createResultHolder() {
        return new StringRequest(eventId);
    }

    /**
     * Applies the public patch first and the private one second; the job result is always null.
     * The follow-up steps run only when updateProfile returns a profile.
     */
    @Override
    protected String loadResult() {
        if (changesProfile != null) {
            final Profile profile = profileService.updateProfile(profileId, changesProfile, updateDB);
            if (profile != null) {
                if (is_seeking_partner_change) {
                    final boolean is = profile.isSeekingPartner();
                    // The settings are saved only when the server's value differs from the stored
                    // one.
                    if (is != settings.getSettings().seekForTrainingPartner) {
                        settings.getSettings().seekForTrainingPartner = is;

                        settings.saveSettings();
                    }
                }
                if (updateCookies) {
                    // Records that consent has been sent and stores the new consent value.
                    prefs.getAppPreferences().edit()
                            .putBoolean("COOKIES_ENABLED_SEND", true)
                            .putBoolean("COOKIES_ENABLED", newCookies)
                            .apply();
                }
                if (updateTranslations) {
                    boolean needsUpdate = false;
                    // The language is taken from the profile returned by the update.
                    String lang = profile.language;

                    // catch errors
                    final BaseTitleDescIdItem nCat = runSafely(() -> loadNutritionCatTitle(lang));
                    // A failed or unchanged lookup leaves the stored title as it is; the project
                    // is saved once, and only if either title changed.
                    if (nCat != null && !stringsEqual(settings.getProjectData().nutritionCatTitle, nCat.title)) {
                        settings.getProjectData().nutritionCatTitle = nCat.title;
                        needsUpdate = true;
                    }

                    final BaseTitleDescIdItem tCat = runSafely(() -> loadTrainingCatTitle(lang));
                    if (tCat != null && !stringsEqual(settings.getProjectData().trainingCatTitle, tCat.title)) {
                        settings.getProjectData().trainingCatTitle = tCat.title;
                        needsUpdate = true;
                    }

                    if (needsUpdate) {
                        settings.saveProject();
                    }

                }
            }
        }
        // Looks up the private record by profile id. If none exists, a new record is created whose
        // only bank account is the value of the first patch, which matches the add patch that
        // fromBankAccountDiff builds for a first account. Otherwise the patches are applied to the
        // existing record. The resulting record is then stored through authService.
        if (changesPrivate != null) {
            final IdentityInfo info = profileService.getPrivateInfo(profileId, "_id");
            IdentityInfo n_info;
            if (info == null) {
                n_info = new IdentityInfo();
                n_info.bankAccounts = Collections.singletonList((BankAccount) changesPrivate.get(0).value);
                n_info = profileService.createPrivateInfo(ApiRequestUtils.toJsonBody(n_info, false));
            } else {
                n_info = profileService.updatePrivateInfo(info.id, ApiRequestUtils.toJsonBody(changesPrivate, false));
            }
            authService.storePrivateData(n_info, true, true);
        }
        return null;
    }

    /**
     * Flags the job to sync the seeking-partner setting and turns off the database update; it must
     * be called before the job runs.
     */
    public void markSeekingPartnerChange() {
        is_seeking_partner_change = true;
        updateDB = false;
    }
}
