/*
 * Stores the signed-in user's profile, together with the studio (poi) it belongs to, as a local
 * DBFlow model. The main constructor builds it from a server Profile. It fills in personal,
 * contact, media, health and body data, applies the referenced poi and the member-group facility
 * flags, and then, depending on fetchLatest, either works out the studio from the server data or
 * keeps the studio fields of the existing local copy. applyPoi, applyReferences, resetFields and
 * updateRating change fields in place and return whether anything changed, while
 * applyProjectSettings reports changes through a response flag; callers use this to decide whether
 * to save. getLabel exposes sensorId for the Label interface.
 */
package userprofile;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.api.modelnoproguard.profile.Train2gether;
import de.lorletec.api.modelnoproguard.project.ProjectSettings;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.model.References;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.healthCheck.PreExistentIllness;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Facilities;
import de.lorletec.core.model.user.MemberGroup;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.UserSettings;
import de.lorletec.core.model.user.Workout;
import de.lorletec.ui.profile.ProfilePoi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import annotation.ColumnName;
import annotation.Keep2;
import app.callback.Label;
import app.feed2.AddressFormatter;
import app.feed2.ImageUrls;
import app.profile.ProfileType;
import app.profile.Sport;
import app.profile.model.BodyMetrics;
import app.profile.model.HealthInfo;
import app.profile.model.VenueContact;
import app.text.StringLists;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ReflectionUtils;
import image.ImageSize;

public class UserProfile2 extends BaseModel implements Label {

    /**
     * Taken from the server profile id; isEmpty treats a profile without it as empty.
     */
    public String userId;
    @Keep2
    public String title;
    @Keep2
    public String mediaUrl;
    @Keep2
    public String mediaThumbUrl;
    @Keep2
    public String projectId;
    @Keep2
    public String subprojectId;
    /**
     * Preferred over subprojectId by getProjectId when non-empty.
     */
    public String subSubprojectId;
    /**
     * the project the studio's livestreams come from, and how deep it sits (0 none, 1 under a
     * parent, 2 under a sub parent); PoiService sets both
     */
    @Keep2
    public String livestreamProject;
    @Keep2
    public int livestreamLevel;
    @Keep2
    public String esolutionId;
    @Keep2
    public String city;
    @Keep2
    public String trainingGoal;
    @Keep2
    public String trainingLevel;
    @Keep2
    public String bodyScanIqId;
    @Keep2
    public String location;
    @Keep2
    public String sensorId;

    /**
     * Id of the user's studio (poi). It is set by applyPoi, by the settings.studio fallback in the
     * constructor, or from Profile.poi, and cleared by resetFields.
     */
    @Keep2
    public String studioId;
    /**
     * Changed by applyPoi only when the poi carries settings; otherwise it keeps its previous
     * value.
     */
    public boolean premium;
    public boolean gymShopEnabled;
    public boolean chatEnabled;
    public String infoText;
    public String detailText;
    @Keep2
    public int fitpointNumber;
    public int checkinsNumber;
    public int maxCheckinsNumber;
    @Keep2
    public int calorieCount;
    @Keep2
    public int durationMinutes;
    @Keep2
    public int stepCount;
    public float radius;
    public String extraText;
    @Keep2
    public ProfileType profession;
    /**
     * A raw Set that actually holds Strings. It is null rather than empty when the server sent no
     * sub professions, and isCoachLike casts its first element to String.
     */
    @Keep2
    public Set subProfessions;
    @Keep2
    public Set subSubProfessions;

    @Keep2
    public boolean showTrainingInfoData;
    @Keep2
    public boolean showVacationData;
    @Keep2
    public float rating;

    @Keep2
    public boolean seekForTrainingPartner;
    @Keep2
    public String nutritionStr;
    @Keep2
    public String workoutStr;
    @Keep2
    public int trainingHeartRate;
    public int heartRate;

    /**
     * Written by applyProjectSettings, by applyPoi (only with subproject settings), by copyFrom,
     * and cleared by resetFields.
     */
    public boolean beaconsEnabled;
    @Deprecated
    public String legacyPhone;
    @Deprecated
    public String legacyEmail;

    @Keep2
    public String email;
    @Keep2
    public String phone;
    @Keep2
    public String websiteUrl;
    @Keep2
    public String facebookUrl;
    @Keep2
    public String instagramUrl;
    @Keep2
    public String address;
    @Keep2
    public String description;

    @Keep2
    public String advertisementUrl;
    @Keep2
    public String bodyAfterUrl;
    @Keep2
    public String bodyBeforeUrl;

    /**
     * The workout access code of the member and the id of its record, stored on this device only;
     * a rebuild from the server carries them over (see UserProfile).
     */
    public String workoutAccessCode;
    public String workoutAccessId;

    /**
     * isDirty returns this; nothing in this class sets it.
     */
    public boolean dirty;
    /**
     * Set to true by both load overrides, after the superclass load returns.
     */
    public boolean loaded;

    /***
     * Health info
     */
    @Keep2
    public String contraindications;
    @Keep2
    public String contraindicationsBodyCheck;
    /**
     * The pre-existing illnesses joined into one string. getPreExistentIllnesses splits it again
     * and keeps only known items.
     */
    @Keep2
    public String preExistent;
    @Keep2
    public String healthInsuranceNumber;

    /***
     * Train2gether info
     */
    @Keep2
    public String shortText;
    @Keep2
    public String favoriteSports;
    @Keep2
    public String preferences;

    /***
     * Body
     */
    @Keep2
    public float waistCircumference;
    @Keep2
    public float bodyFat;
    @Keep2
    @Deprecated
    public float muscleMass;
    @Keep2
    public float bodyWater;

    @Keep2
    @ColumnName("scale")
    public boolean scale;
    @Keep2
    @ColumnName("virtual_coach")
    public boolean virtualCoach;
    @Keep2
    @ColumnName("company_fitness")
    public boolean companyFitness;
    @Keep2
    @ColumnName("gym_livestream")
    public boolean gymLivestream;
    @Keep2
    @ColumnName("fn_livestream")
    public boolean fnLivestream;
    @Keep2
    @ColumnName("online_workout")
    public boolean onlineWorkout;
    @Keep2
    @ColumnName("fn_company_fitness")
    public boolean fnCompanyFitness;
    @Keep2
    @ColumnName("les_mills_base")
    public boolean lesMillsBase;
    @Keep2
    @ColumnName("les_mills_gf")
    public boolean lesMillsGf;
    @Keep2
    @ColumnName("les_mills_cycle")
    public boolean lesMillsCycle;
    @Keep2
    @ColumnName("les_mills_full")
    public boolean lesMillsFull;
    @Keep2
    @ColumnName("egym_training_circle")
    public boolean egymTrainingCircle;
    @Keep2
    @ColumnName("cal_culate")
    public boolean calCulate;

    public UserProfile2() {

    }

    /**
     * Copies only the studio-related fields, including the chat, gym shop and beacon flags, from
     * an earlier local copy. It leaves the personal data, the facility flags and the livestream
     * fields alone.
     */
    private void copyFrom(UserProfile2 profile) {
        this.studioId = profile.studioId;
        this.title = profile.title;
        this.mediaUrl = profile.mediaUrl;
        this.mediaThumbUrl = profile.mediaThumbUrl;
        this.projectId = profile.projectId;
        this.subprojectId = profile.subprojectId;
        this.subSubprojectId = profile.subSubprojectId;
        this.esolutionId = profile.esolutionId;
        this.city = profile.city;
        this.premium = profile.premium;

        this.location = profile.location;
        this.gymShopEnabled = profile.gymShopEnabled;
        this.chatEnabled = profile.chatEnabled;
        this.beaconsEnabled = profile.beaconsEnabled;
        this.checkinsNumber = profile.checkinsNumber;
        this.maxCheckinsNumber = profile.maxCheckinsNumber;
    }

    @Override
    public String getLabel() {
        return sensorId;
    }

    /**
     * Fields are filled in stages. The settings-based studio logic runs only when settings are
     * present and the app is not the meinmalle type. The remaining profile fields are then
     * assigned unconditionally, so they always reflect the server profile, whatever happened to
     * the studio fields.
     */
    public UserProfile2(Profile profile, UserProfile2 local, boolean fetchLatest) {
        this.userId = profile.getId();
        this.trainingGoal = "";
        this.trainingLevel = "";
        // It stays empty unless the fitness-app branch below copies sensor_id from the settings.
        this.sensorId = "";
        this.seekForTrainingPartner = false;
        this.nutritionStr = "";
        this.workoutStr = "";
        this.trainingHeartRate = 0;
        this.rating = 0;
        UserSettings settings = profile.getSettings();
        if (settings != null) {
            Workout workout = settings.getWorkout();
            if (workout != null) {
                this.seekForTrainingPartner = workout.seekForTrainingPartner;
            }
            // For this app type only the location is taken from the settings. Poi, references and
            // studio handling are skipped entirely.
            if (BaseLorleTecApp.getAppType() == BaseLorleTecApp.AppType.meinmalle) {
                if (settings.location != null) {
                    this.location = settings.location;
                }
            } else {

                if (BaseLorleTecApp.isFitnessApp()) {
                    this.nutritionStr = settings.nutrition_str;
                    this.workoutStr = settings.workout_str;
                    this.trainingHeartRate = settings.training_heart_rate;
                    this.sensorId = settings.sensor_id;
                }


                // Becomes true once a studio has been identified, either from the referenced poi
                // or from settings.studio. It decides whether the studio fields get reset.
                boolean found = false;

                References references = profile.getReferences();
                if (references != null) {
                    if (profile.getReferences().getPoi() != null) {
                        // Passing false means gym shop, chat and beacon flags are not touched
                        // here. Only the identity, media, project, address, checkin and premium
                        // fields are set.
                        applyPoi(profile.getReferences().getPoi(), false, null);
                        found = true;
                    }
                    // Facility flags are applied whenever references exist, even without a poi. A
                    // flag that no active member group mentions becomes false.
                    applyReferences(profile.getReferences());
                }

                if (fetchLatest) {
                    // Fallback: only studioId is set from the settings studio, so title, media and
                    // the other studio fields stay at their defaults.
                    if (!found && settings.studio != null) {
                        this.studioId = settings.studio._id;
                        found = true;
                    }


                    if (!found) {
                        // No studio was found, so the studio fields are cleared. studioId is then
                        // null, and a non-empty Profile.poi is compared against that null before
                        // being taken as the new studioId.
                        resetFields();
                        if (!EmptyUtils.isEmpty(profile.poi) && !EqualityUtils.stringsEqual(profile.poi, this.studioId)) {
                            studioId = profile.poi;
                        }
                    }
                } else if (local != null) {
                    // Runs after applyPoi, so the local copy's studio fields overwrite any values
                    // just taken from the referenced poi.
                    copyFrom(local);
                }

            }

        }
        if (profile.rating != null) {
            rating = profile.rating.getAverage();
        }

        this.trainingGoal = profile.training_goal;
        this.trainingLevel = profile.training_level;
        this.fitpointNumber = profile.fitpoint_number;
        this.bodyScanIqId = profile.bodyscaniq_id;
        this.profession = profile.profession;
        // The lists are copied into new HashSets. An empty or missing list gives null instead of
        // an empty set.
        this.subProfessions = EmptyUtils.isEmpty(profile.sub_profession) ? null : new HashSet<String>(profile.sub_profession);
        this.subSubProfessions = EmptyUtils.isEmpty(profile.sub_sub_profession) ? null : new HashSet<String>(profile.sub_sub_profession);
        this.showTrainingInfoData = profile.show_traininginfo_data;
        this.showVacationData = profile.show_vacation_data;

        // Contact fields start as empty strings and keep that value when profession_data is
        // absent. When it is present, they take its values as they are, which may be null.
        email = "";
        phone = "";
        websiteUrl = "";
        facebookUrl = "";
        instagramUrl = "";
        address = "";
        description = "";
        VenueContact venueContact = profile.profession_data;
        if (venueContact != null) {
            email = venueContact.email;
            phone = venueContact.phone;
            websiteUrl = venueContact.website_url;
            facebookUrl = venueContact.facebook_url;
            instagramUrl = venueContact.instagram_url;
            address = venueContact.address;
            description = venueContact.description;
        }

        advertisementUrl = "";
        bodyAfterUrl = "";
        bodyBeforeUrl = "";
        // The advertisement uses getImageUrl, while the before and after body photos use
        // getNewImageUrl. Each URL stays empty when its media entry is missing.
        MediaContainer mediaContainer = profile.getSafeMedia();
        if (mediaContainer != null) {
            Media advertisement = mediaContainer.advertisement;
            if (advertisement != null) {
                advertisementUrl = advertisement.getImageUrl();
            }
            Media bodyBefore = mediaContainer.body_before;
            if (bodyBefore != null) {
                bodyBeforeUrl = bodyBefore.getNewImageUrl();
            }
            Media bodyAfter = mediaContainer.body_after;
            if (bodyAfter != null) {
                bodyAfterUrl = bodyAfter.getNewImageUrl();
            }
        }
        // Health and train2gether texts default to empty and waistCircumference to 0. The list
        // fields are joined into single strings with StringLists.join.
        contraindications = "";
        contraindicationsBodyCheck = "";
        preExistent = "";
        healthInsuranceNumber = "";
        shortText = "";
        favoriteSports = "";
        preferences = "";
        waistCircumference = 0;
        HealthInfo healthInfo = profile.health_check;
        if (healthInfo != null) {
            healthInsuranceNumber = healthInfo.health_insurance_number;
            waistCircumference = healthInfo.waist_circumference;
            contraindications = StringLists.join(healthInfo.contraindications);
            contraindicationsBodyCheck = StringLists.join(healthInfo.contraindications_body_check);
            preExistent = StringLists.join(healthInfo.pre_existent);
        }
        Train2gether train2gether = profile.train2gether;
        if (train2gether != null) {
            shortText = train2gether.short_text;
            favoriteSports = StringLists.join(train2gether.favorite_sports);
            preferences = StringLists.join(train2gether.preferences);
        }
        BodyMetrics bodyMetrics = profile.body_measurement;
        if (bodyMetrics != null) {

            bodyFat = bodyMetrics.getHeight();
            muscleMass = bodyMetrics.getWeight();
            bodyWater = bodyMetrics.getFat();
        } else {
            // Without body measurements all three body values are zeroed, rather than keeping
            // earlier values.
            bodyFat = 0;
            muscleMass = 0;
            bodyWater = 0;
        }

    }

    @Override
    public void load(DatabaseWrapper wrapper) {
        // loaded is set only after the superclass load returns, so an exception thrown there
        // leaves it false.
        super.load(wrapper);
        loaded = true;
    }

    public void asyncUpdate() {
        // Queues the update on DBFlow's asynchronous executor and returns without waiting for the
        // write.
        async().update();
    }

    public boolean isDirty() {
        return dirty;
    }

    public List<String> getPreExistentIllnesses() {
        // Returns null when split gives null. Otherwise unknown entries are removed in place; for
        // example, if split yields ["x", "y"] and only "x" is known to PreExistentIllness, the
        // result is ["x"].
        ArrayList<String> list = StringLists.split(preExistent);
        if (list != null) {
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (!PreExistentIllness.hasItem(item)) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    /**
     * Resets the studio related fields (studioId, premium,...) to their default values.
     *
     * @return true when any field was changed
     */
    public boolean resetFields() {
        // Each field is checked before it is cleared, so the result is true only if at least one
        // value actually differed. Calling it on already-reset fields returns false. chatEnabled,
        // rating, the livestream fields and the facility flags are not touched.
        boolean changed = false;
        if (this.studioId != null) {
            changed = true;
            studioId = null;
        }
        if (this.mediaUrl != null) {
            changed = true;
            mediaUrl = null;
        }
        if (this.checkinsNumber != 0) {
            changed = true;
            checkinsNumber = 0;
        }
        if (this.maxCheckinsNumber != 0) {
            changed = true;
            maxCheckinsNumber = 0;
        }
        if (this.mediaThumbUrl != null) {
            changed = true;
            mediaThumbUrl = null;
        }
        if (this.projectId != null) {
            changed = true;
            projectId = null;
        }
        if (this.subprojectId != null) {
            changed = true;
            subprojectId = null;
        }
        if (this.subSubprojectId != null) {
            changed = true;
            this.subSubprojectId = null;
        }
        if (this.city != null) {
            changed = true;
            city = null;
        }

        if (this.title != null) {
            changed = true;
            title = null;
        }
        if (this.esolutionId != null) {
            changed = true;
            esolutionId = null;
        }
        if (this.location != null) {
            changed = true;
            location = null;
        }
        if (this.premium) {
            changed = true;
            premium = false;
        }
        if (this.gymShopEnabled) {
            changed = true;
            gymShopEnabled = false;
        }

        if (this.beaconsEnabled) {
            changed = true;
            beaconsEnabled = false;
        }

        return changed;
    }

    public String getProjectId() {
        // Falls back from subSubprojectId to subprojectId and never returns projectId. For
        // example, subSubprojectId "" and subprojectId "s1" give "s1"; both empty gives null.
        if (!EmptyUtils.isEmpty(subSubprojectId)) {
            return this.subSubprojectId;
        } else if (!EmptyUtils.isEmpty(subprojectId)) {
            return this.subprojectId;
        }
        return null;
    }

    public ProfilePoi toProfilePoi() {
        // Carries only the studio id and title.
        return new ProfilePoi(this.studioId, this.title);
    }

    public Poi toPoi() {
        Poi poi = new Poi(this.title, this.studioId);
        poi.setProject(this.projectId);
        // Rebuilds the poi's media from the stored image and thumbnail URLs.
        poi.setMedia(MediaContainer.getMedia(this.mediaUrl, this.mediaThumbUrl, null));
        poi.setCity(this.city);
        // strip the trailing city from the stored address to get the street
        if (!EmptyUtils.isEmpty(city) && location != null && location.endsWith(this.city)) {
            // Example: city "Berlin", location "Main St 1 Berlin" gives street "Main St 1". If
            // location is just "Berlin", index is -1 and the whole location is used as the street.
            // lastIndexOf finds the trailing occurrence, so a city name that also appears in the
            // street leaves the street intact.
            int index = location.lastIndexOf(" " + this.city);
            // The index must be greater than 0 so the street is non-empty. A location such as "
            // Berlin" gives index 0 and falls through to use the whole location.
            if (index > 0) {
                poi.setStreet(location.substring(0, index));
                return poi;
            }
        }
        // Reached when there is no city, no location, the location does not end with the city, or
        // the city has no preceding space. The whole location is then used as the street.
        poi.setStreet(location);
        return poi;
    }

    public String getProjectIdOrDefault() {
        // Uses getProjectId, so projectId itself is never returned. The constant fallback depends
        // only on AppConfig.debug.
        String project = getProjectId();
        if (!EmptyUtils.isEmpty(project)) {
            return project;
        }
        return AppConfig.debug ? "prj::a9776eb3-deb6-4081-a00d-164be8316f3c" : "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
    }

    public boolean isEmpty() {
        return EmptyUtils.isEmpty(userId);
    }

    /**
     * @return null if subprojectId is empty. subprojectId otherwise
     */
    public String getSubprojectIdOrNull() {
        return (EmptyUtils.isEmpty(subprojectId)) ? null : subprojectId;
    }


    public boolean isDifferentFrom(UserProfile2 o) {
        // Returns the negation of a reflective comparison of the two objects' fields.
        return !ReflectionUtils.annotatedFieldsEqual(this, o, 0);
    }

    /**
     * True for influencers and athletes, unless the first sub profession is a known sport
     * that does not allow the profession.
     */
    public boolean isCoachLike() {
        if ((profession == ProfileType.influencer || profession == ProfileType.athlete)) {
            if (!EmptyUtils.isEmpty(subProfessions)) {
                // The set is a HashSet, so with several sub professions the element used here is
                // whichever the iterator yields first, not necessarily the first one the server
                // sent. A name for which fromName gives null keeps the result true.
                Sport sport = Sport.fromName((String) subProfessions.iterator().next());
                return sport == null || sport.hasProfession(profession);
            }
            return true;
        }
        return false;
    }

    @Override
    public void load() {
        super.load();
        loaded = true;
    }


    /**
     * Applies the facilities of the active member groups to the flag fields.
     * Returns true when any of the fields were changed
     */
    public boolean applyReferences(References references) {
        boolean changed = false;

        // If no field carries @ColumnName, nothing can change and false is returned.
        HashMap<Field, Annotation> fields = ReflectionUtils.getAnnotatedFields(getClass(), ColumnName.class);
        if (EmptyUtils.isEmpty(fields)) {
            return changed;
        }
        int size = fields.size();
        HashMap<String, Field> fieldMap = new HashMap<>(size);
        HashMap<Field, Boolean> values = new HashMap<>(size);
        HashMap<Field, Boolean> valuesToCompare = new HashMap<>(size);
        // fieldMap maps column names to fields, values holds the current flags, and
        // valuesToCompare starts every flag at FALSE. As a result, any facility not set by an
        // active member group ends up false.
        for (Map.Entry<Field, Annotation> entry : fields.entrySet()) {
            Field field = entry.getKey();
            fieldMap.put(((ColumnName) entry.getValue()).value(), field);
            values.put(field, (Boolean) ReflectionUtils.getFieldValue(this, field));
            valuesToCompare.put(field, Boolean.FALSE);
        }
        // With null references every flag is compared against false. For example, if scale is
        // currently true, it becomes false and the method returns true.
        if (references != null) {
            if (!EmptyUtils.isEmpty(references.member_groups)) {
                for (MemberGroup mg : references.member_groups) {
                    if (mg.is_active && !EmptyUtils.isEmpty(mg.facilities)) {
                        for (Facilities f : mg.facilities) {
                            // Removing the entry means the first active group that lists a
                            // facility type decides that flag; later groups listing the same type
                            // are skipped. Types with no matching field give null and are ignored.
                            Field field = fieldMap.remove(f.facility_type);
                            if (field == null) {
                                continue;
                            }
                            valuesToCompare.put(field, f.is_active);
                        }
                        // Stops scanning further groups once every flag has been assigned.
                        if (EmptyUtils.isEmpty(fieldMap)) {
                            break;
                        }
                    }
                }
            }
        }

        for (Map.Entry<Field, Boolean> entry : values.entrySet()) {
            // Takes this field's target value. A null here leaves the field unchanged.
            Boolean newValue = valuesToCompare.remove(entry.getKey());
            if (newValue == null) {
                continue;
            }
            if (ReflectionUtils.getFieldValue(this, entry.getKey()) != newValue) {
                ReflectionUtils.setFieldValue(this, entry.getKey(), newValue);
                changed = true;
            }
        }
        return changed;
    }


    /**
     * Applies project settings to local object.
     *
     * @param response will be modified when data was updated
     */
    public void applyProjectSettings(ProjectSettings projectSettings, ProjectSettingsLoadResult response) {
        // A null settings object changes nothing. When a flag differs, the response must be
        // non-null, because its pendingUpdateUserData is set to true. That flag is never set back
        // to false here.
        if (projectSettings == null) {
            return;
        }
        if (this.chatEnabled != projectSettings.enableChat) {
            this.chatEnabled = projectSettings.enableChat;
            response.pendingUpdateUserData = true;
        }
        if (this.beaconsEnabled != projectSettings.enableBeacons) {
            this.beaconsEnabled = projectSettings.enableBeacons;
            response.pendingUpdateUserData = true;
        }
        if (this.gymShopEnabled != projectSettings.enableGymShop) {
            this.gymShopEnabled = projectSettings.enableGymShop;
            response.pendingUpdateUserData = true;
        }
    }

    public boolean updateRating(float newRating) {
        // Exact float comparison; it returns true only when the stored value actually changed.
        if (this.rating != newRating) {
            this.rating = newRating;
            return true;
        }
        return false;
    }

    public boolean applyPoi(Poi poi, boolean loadSubProjectSettings, ImageSize imageSize) {
        // These defaults are applied when poi is null. In that case all studio strings become ""
        // and the checkin counts become 0. premium keeps its value because savePoiSettings stays
        // false. With loadSubProjectSettings set, gym shop turns off while chat and beacons keep
        // their values.
        String id = "";
        String title = "";
        String projectId = "";
        String subprojectId = "";
        String subSubprojectId = "";
        String media = "";
        String mediaThumb = "";
        Boolean chatAllowed = null;
        Boolean beaconsEnabled = null;
        String location = "";
        boolean savePoiSettings = false;
        boolean currentPremium = false;
        String city = "";
        String esolutionId = "";
        int checkinsNumber = 0;
        int maxCheckins = 0;

        boolean gymShopEnabled = false;
        if (poi != null) {
            id = poi.getId();
            // Premium status is taken only when the poi has settings; otherwise the stored premium
            // value is left as it is.
            savePoiSettings = poi.getSettings() != null;
            if (savePoiSettings) {
                currentPremium = poi.isPremiumPoi();
            }
            title = poi.getTitle();
            projectId = poi.getProject();
            subprojectId = poi.getRealSubprojectId();
            subSubprojectId = poi.getRealSubSubProjectId();
            // Only the main image uses the requested size; the thumbnail is requested with a null
            // size.
            media = ImageUrls.getImageUrl(poi.getMedia(), imageSize);
            mediaThumb = ImageUrls.getThumbUrl(poi.getMedia(), null);
            location = AddressFormatter.formatPoiAddress(poi);
            city = poi.getCity();
            esolutionId = poi.esolution_id;
            checkinsNumber = poi.checkins_number;
            maxCheckins = poi.maximum_checkins_number;
            // Without subproject settings, chatAllowed and beaconsEnabled stay null and are
            // skipped below. gymShopEnabled, however, stays false and is still applied, which
            // turns the gym shop off.
            if (loadSubProjectSettings) {
                SubProjectSettings subProjectSettings = poi.getSubProjectSettings();
                if (subProjectSettings != null) {
                    gymShopEnabled = subProjectSettings.enableGymShop;
                    beaconsEnabled = subProjectSettings.enableBeacons;
                    chatAllowed = poi.isStudioAllowChat(subProjectSettings);
                }
            }
        }

        boolean changed = false;
        // Each field is compared before being assigned, so the result is true only if at least one
        // value differed.
        if (!EqualityUtils.stringsEqual(id, this.studioId)) {
            changed = true;
            this.studioId = id;
        }
        if (!EqualityUtils.stringsEqual(title, this.title)) {
            changed = true;
            this.title = title;
        }
        if (!EqualityUtils.stringsEqual(media, this.mediaUrl)) {
            changed = true;
            this.mediaUrl = media;
        }
        if (checkinsNumber != this.checkinsNumber) {
            this.checkinsNumber = checkinsNumber;
            changed = true;
        }
        if (maxCheckins != this.maxCheckinsNumber) {
            this.maxCheckinsNumber = maxCheckins;
            changed = true;
        }
        if (!EqualityUtils.stringsEqual(mediaThumb, this.mediaThumbUrl)) {
            changed = true;
            this.mediaThumbUrl = mediaThumb;
        }
        if (!EqualityUtils.stringsEqual(projectId, this.projectId)) {
            changed = true;
            this.projectId = projectId;
        }
        if (!EqualityUtils.stringsEqual(subprojectId, this.subprojectId)) {
            changed = true;
            this.subprojectId = subprojectId;
        }
        if (!EqualityUtils.stringsEqual(subSubprojectId, this.subSubprojectId)) {
            changed = true;
            this.subSubprojectId = subSubprojectId;
        }
        if (!EqualityUtils.stringsEqual(esolutionId, this.esolutionId)) {
            changed = true;
            this.esolutionId = esolutionId;
        }
        if (!EqualityUtils.stringsEqual(city, this.city)) {
            changed = true;
            this.city = city;
        }
        if (savePoiSettings && currentPremium != this.premium) {
            this.premium = currentPremium;
            changed = true;
        }
        if (!EqualityUtils.stringsEqual(location, this.location)) {
            this.location = location;
            changed = true;
        }

        if (loadSubProjectSettings) {
            if (gymShopEnabled != this.gymShopEnabled) {
                this.gymShopEnabled = gymShopEnabled;
                changed = true;
            }
            // A null chatAllowed means the subproject settings gave no answer, so chatEnabled is
            // left unchanged.
            if (chatAllowed != null) {
                boolean enableMessages = chatAllowed;
                if (enableMessages != this.chatEnabled) {
                    this.chatEnabled = chatAllowed;
                    changed = true;
                }
            }
            // The null check comes first because the Boolean is unboxed in the comparison.
            if (beaconsEnabled != null && beaconsEnabled != this.beaconsEnabled) {
                this.beaconsEnabled = beaconsEnabled;
                changed = true;
            }
        }
        return changed;
    }
}
