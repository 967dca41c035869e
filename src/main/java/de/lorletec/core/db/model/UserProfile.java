/*
 * A local DBFlow model of a member's profile, filled from a server Profile and read by the UI.
 * updateFromProfile copies each field through checkAndSet, which records any change in the shared
 * dirty flag. It then rebuilds the follower, blocked and favorite lists keyed by userId, merges
 * the profile record and appearance data, and can also update the membership fields. The lists sit
 * in their own tables, and the getters load them lazily when the in-memory copy is empty. Other
 * methods derive display values from the stored fields: names, avatar URLs, age checks, membership
 * state and a formatted price.
 */
package de.lorletec.core.db.model;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Keep;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import de.lorletec.AppConfig;
import de.lorletec.core.model.References;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Avatar;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.User;
import de.lorletec.core.model.user.UserSettings;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.session.UserDataRepository;

import app.profile.LookingFor;

import userprofile.UserProfileFollowerAdapter;
import userprofile.UserProfileBlocked;
import userprofile.UserProfileBlockedAdapter;
import userprofile.UserProfile2;
import userprofile.FavoriteProfile;
import userprofile.FavoriteProfileAdapter;
import userprofile.ProfileFavoriteRecord;

import app.profile.model.BodyAnalysis;
import app.profile.model.Gender;
import app.profile.model.Measurement;
import app.profile.model.Presence;

import model.membership.ProfileList;

import separator.ListSeparator;
import separator.WordSeparator;

import annotation.Keep2;
import merge.Mergeable;

import utils.AppUtils;
import app.ui.CdnUrlBuilder;
import app.ui.CollectionUtils;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.FileUtils;
import app.ui.PluralFormatter;
import app.ui.ReflectionUtils;
import app.ui.SpanUtils;

/**
 * Each instance is one stored row. Plain setters write fields directly, while the update methods
 * compare old and new values so callers can skip a save when they return false.
 */
public class UserProfile extends BaseModel {

    /**
     * Key of this member. It is the parentId of the rows in the blocked-user, favorite and
     * follower tables, so it must be set before any of those lists is built or loaded.
     */
    public String userId;

    /**
     * Set from the profile's user in updateFromProfile. The constructor that takes a User
     * overwrites it with the user's id.
     */
    public String ownerUserId;
    public String email;

    public String username;
    public String salutation;
    @Deprecated
    public String legacyId;
    public String firstName;
    public String lastName;
    public String memberId;
    public String subProjectId;
    public Gender gender;
    public LookingFor lookingFor;
    public Presence status;
    @Deprecated
    public boolean over16;
    public Date birthdate;
    public boolean hideFromCommunity;
    public boolean shareDataToGym;
    public boolean marketingConsent;
    public boolean approved;
    public boolean trialTrainingCompleted;

    public String avatarUrl;

    public String city;
    public String country;
    public String language;

    public String phone;
    public String whatsappNumber;
    public String contactEmail;

    public String atPoi;
    public String addressLine;
    public String district;
    public String region;

    public String state;
    public String area;
    public String extra;
    public double extraLatitude;
    public double extraLongitude;

    public String willBeAtPoi;
    public int willBeAtStartHour;

    /**
     * Counts come from the server. They can be set without the matching list, so blockingCount and
     * followersCount need not equal the list sizes.
     */
    public int blockingCount;
    public int followersCount;
    public int followsCount;
    public int photoCount;
    public int videoCount;

    public transient boolean transientFlag;
    public boolean pro;
    public boolean hasOpenFees;
    public boolean hasShopOpenPayments;
    /** Whether the home studio has courses; AuthService sets it after loading the project. */
    public boolean hasCourses;
    /** Whether the studio counts a trial training of this member; AuthService keeps it current. */
    public boolean hasTrialTraining;

    // filled by reflection from the profile
    @Keep2(type = 3)
    @Keep
    public boolean show_gym_in_profile;
    @Keep2(type = 3)
    @Keep
    public boolean show_profile_in_gym;

    /**
     * In-memory cache of favorite rows. It can be null or empty, in which case getFavoritePois
     * reloads it from the table.
     */
    public List<FavoriteProfile> favoritePois;

    /**
     * Follower rows built by updateFromProfile, or null when the profile only sends a count.
     * getFollowers then loads them from the table.
     */
    public List<ProfileFavoriteRecord> followers;

    /**
     * Blocked-user rows, held under the same lazy-load rule as the favorites.
     */
    public List<UserProfileBlocked> blockedUsers;

    /**
     * A separate stored record built from the same Profile. updateFromProfile merges it with the
     * previous record instead of replacing it outright.
     */
    public UserProfile2 profileRecord;

    public String project;

    public String parentId;
    public String passportNumber;

    public String street;
    public String currency;
    public String zip;
    public String addressCountry;
    public boolean active;
    public double latitude;
    public double longitude;
    public String hometown;
    public String membershipStatus;
    public boolean hasMembership;
    public String membershipId;
    public String membershipPlanId;
    public Date membershipStart;
    public Date membershipEnd;
    public String membershipTitle;
    /**
     * membershipFee and originalFee are compared with each other in formatPrice. When they differ,
     * the original price is shown struck through.
     */
    public float membershipFee;
    public float originalFee;
    public String validityType;
    public int totalPeriods;
    public boolean isMultimember;
    public int multiLimit;
    public Date nextPayment;
    public Date notificationLastReceived;
    public boolean membershipOwner;
    /**
     * Only ever cleared here, in updateMembership when the membership is not a multi-membership.
     */
    public ProfileList membership;

    public UserProfileAppearanceData appearanceData;

    // set whenever an update changed a value
    private boolean dirty;

    public UserProfile() {
    }

    /**
     * Builds from the profile without saving the profile record and without persisting lists or
     * membership.
     */
    public UserProfile(Profile p) {
        updateFromProfile(p, false, false, false, false);
    }

    /**
     * Unlike the single-argument form, this passes persistLists=true. Followers, blocking and
     * favorites are therefore written to their tables and the membership fields are filled. Owner
     * id and email then come from the User.
     */
    public UserProfile(Profile p, User user) {
        updateFromProfile(p, false, true, false, false);
        ownerUserId = user.getId();
        email = user.getEmail();
    }

    /**
     * Callback for the reflective copy. Each field it is handed counts as changed, so it sets
     * dirty before writing the value into this object.
     */
    private void setReflected(String name, Field f, Object value) throws IllegalAccessException{
        dirty = true;
        f.set(UserProfile.this, value);
    }

    private FavoriteProfile createFavorite(String id) {
        return new FavoriteProfile(id, userId);
    }

    private FavoriteProfile createFavoriteFromPoi(Poi p) {
        return new FavoriteProfile(p.getId(), userId);
    }

    /**
     * Returns the current value when EqualityUtils finds both equal, and otherwise marks dirty and
     * returns the new one. For example, checkAndSet(3, 3) gives 3 and leaves dirty alone, while
     * checkAndSet(3, 4) sets dirty and gives 4. Callers assign the result back, so the field only
     * changes along with the flag.
     */
    private <E> E checkAndSet(E cValue, E nValue) {
        if (EqualityUtils.valuesEqual(cValue, nValue)) return cValue;
        dirty = true;
        return nValue;
    }

    /**
     * Passes setReflected as the writer, so every field the utility reports as changed is copied
     * and flags dirty.
     */
    private void copyProfileFields(Profile p) {
        ReflectionUtils.notifyChangedFields(this, p, this::setReflected, 3);
    }

    /**
     * Only seeds a stored Vacation that has no start yet. A vacation already stored locally is
     * kept even when the settings carry other dates.
     */
    private void syncVacation(UserSettings st) {
        if (EmptyUtils.isUnset(st.getVacationStart())) return;

        Vacation vacation = new Vacation();
        vacation.owner = userId;
        // Loads the existing row for this owner, if any, before deciding whether to write.
        vacation.load();
        if (EmptyUtils.isUnset(vacation.trip_start)) {
            vacation.trip_start = st.getVacationStart();
            vacation.trip_end = st.getVacationEnd();
            vacation.save();
        }
    }

    /**
     * A missing birthdate counts as minor. Otherwise the cutoff is now minus 16 years, and someone
     * born later than that is under 16. A person born 15 years ago is a minor; one born 17 years
     * ago is not.
     */
    public boolean isMinor() {
        if (EmptyUtils.isUnset(birthdate)) {
            return true;
        }
        Calendar maxAge = Calendar.getInstance();
        maxAge.add(Calendar.YEAR, -16);
        return birthdate.after(maxAge.getTime());
    }

    /**
     * Goes through getBlockedUsers first so the list is loaded from the database when the
     * in-memory copy is empty.
     */
    public boolean isBlocked(String userId) {
        getBlockedUsers();
        if (EmptyUtils.isEmpty(blockedUsers)) return false;

        for (UserProfileBlocked b : blockedUsers) {
            if (b.blockedUserId.equals(userId)) return true;
        }
        return false;
    }

    /**
     * True when the stream item carries no image or image target, or when the image id taken from
     * avatarUrl differs from the item's cloudinaryId.
     */
    public boolean hasDifferentImage(StreamItem si) {
        return si.image == null || si.image.targetId == null
                || !FileUtils.extractImageId(avatarUrl).equals(si.image.cloudinaryId);
    }

    /**
     * Compares the given id with each favorite's profileId after a lazy load through
     * getFavoritePois.
     */
    public boolean hasFavoritePoi(String poiId) {
        getFavoritePois();
        if (EmptyUtils.isEmpty(favoritePois)) return false;

        for (FavoriteProfile f : favoritePois) {
            if (f.profileId.equals(poiId)) return true;
        }
        return false;
    }

    /**
     * The load helpers replace the cached list with the rows whose parent column equals userId.
     */
    private void loadBlockedUsers() {
        blockedUsers = SQLite.select().from(UserProfileBlocked.class)
                .where(UserProfileBlockedAdapter.parentIdColumn.eq(userId))
                .queryList();
    }

    private void loadFavorites() {
        favoritePois = SQLite.select().from(FavoriteProfile.class)
                .where(FavoriteProfileAdapter.parentIdProperty.eq(userId))
                .queryList();
    }

    private void loadFollowers() {
        followers = SQLite.select().from(ProfileFavoriteRecord.class)
                .where(UserProfileFollowerAdapter.PARENT_ID.eq(userId))
                .queryList();
    }

    public boolean isAdult() {
        return !isMinor();
    }

    public boolean isMembershipEnded() {
        // Returns true as soon as hasMembership is set. Otherwise it is true only when a stored
        // end date lies in the past.
        return hasMembership || (!EmptyUtils.isUnset(membershipEnd) && membershipEnd.before(new Date()));
    }

    /**
     * True when the studio keeps the membership in its own member system (an eSolution account on
     * the profile record); its fees are then paid on the studio's pages, not through the app.
     */
    public boolean isMembershipManagedExternally() {
        return profileRecord != null && !EmptyUtils.isEmpty(profileRecord.esolutionId);
    }

    /**
     * Matches the exact lower-case status string, so a null or differently cased status gives
     * false.
     */
    public boolean isLapsed() {
        return "lapsed".equals(membershipStatus);
    }

    /**
     * Reloads from the table first, so it works on the stored rows rather than a possibly stale
     * cache.
     */
    public void removeBlocked(String userId) {
        loadBlockedUsers();
        if (EmptyUtils.isEmpty(blockedUsers)) return;

        for (UserProfileBlocked b : blockedUsers) {
            // Only the first match is removed. The loop breaks right after removing it, so
            // iteration never continues over the modified list.
            if (!b.blockedUserId.equals(userId)) continue;
            blockedUsers.remove(b);
            b.delete();
            // Keeps the stored count in step with the deleted row, then saves the whole profile.
            blockingCount--;
            save();
            break;
        }
    }

    /**
     * Creates and saves appearance data on first use. Later calls write only when setBodycheck
     * reports a change.
     */
    public void updateAppearance(BodyAnalysis bodyAnalysis, Measurement measurement) {
        if (appearanceData == null) {
            appearanceData = new UserProfileAppearanceData(bodyAnalysis, measurement);
            appearanceData.save();
        } else if (appearanceData.setBodycheck(bodyAnalysis, measurement)) {
            appearanceData.update();
        }
    }

    /**
     * A minimal Profile with id, username and avatar media only, without names.
     */
    public Profile toProfile() {
        Profile p = new Profile(userId);
        p.setUsername(username);
        p.setMedia(MediaContainer.getMedia(avatarUrl));
        return p;
    }

    /**
     * Also carries the names. Media is set only when an image id can be extracted from the avatar
     * URL.
     */
    public Profile toFullProfile() {
        Profile p = new Profile(userId);
        p.setUsername(username);
        p.first_name = firstName;
        p.last_name = lastName;
        p.avatarUrl = avatarUrl;
        if (!EmptyUtils.isEmpty(p.avatarUrl)) {
            String img = FileUtils.extractImageId(avatarUrl);
            if (!EmptyUtils.isEmpty(img)) {
                p.media = new MediaContainer(new Media(img), null, null);
            }
        }

        return p;
    }

    /**
     * A null avatar clears the URL to "". Otherwise the thumb's avatar URL is used, or defaultUrl
     * when there is no thumb. Returns true only on a change, and saves in the background only if
     * asyncAllowed.
     */
    public boolean updateAvatar(Avatar avatar, boolean asyncAllowed) {
        String newValue = (avatar == null) ? "" : (avatar.thumb != null ? avatar.thumb.getAvatarImageUrl() :
                avatar.defaultUrl);
        if (!EqualityUtils.stringsEqual(avatarUrl, newValue)) {
            avatarUrl = newValue;
            if (asyncAllowed) {
                asyncUpdate();
            }
            return true;
        }
        return false;
    }

    /**
     * With checkUpdate the dirty flag is reset here and the method saves by itself.
     * updateFromProfile passes false so the flag it has built up survives.
     */
    public void setBlocking(List<String> blocked, boolean persist, boolean checkUpdate) {
        if (checkUpdate) dirty = false;

        // An empty or null list means nobody is blocked: the count becomes 0 and the cache an
        // empty list.
        if (EmptyUtils.isEmpty(blocked)) {
            blockingCount = checkAndSet(blockingCount, 0);
            blockedUsers = new ArrayList<>();
            if (persist) {
                // Delete.table removes every row of the table, not just this member's, before new
                // rows are written.
                Delete.table(UserProfileBlocked.class);
            }
        } else {
            // Duplicates are dropped before counting. For ["a","b","a"] the count becomes 2 and
            // two rows are built.
            HashSet<String> set = new HashSet<>(blocked);
            blockingCount = checkAndSet(blockingCount, set.size());
            blockedUsers = new ArrayList<>(blockingCount);
            if (persist) {
                Delete.table(UserProfileBlocked.class);
            }
            for (String blockedUserId: set) {
                UserProfileBlocked b = new UserProfileBlocked(blockedUserId, userId);
                blockedUsers.add(b);
            }
            if (persist) {
                UserDataRepository.saveBlockedUsers(blockedUsers);
            }
        }

        // The background save happens only when the rows were persisted, this call owns the flag,
        // and a value actually changed.
        if (persist && checkUpdate && dirty) {
            asyncUpdate();
        }
    }

    /**
     * @return true if the flag changed
     */
    public boolean setHasCourses(boolean hasCourses) {
        if (this.hasCourses != hasCourses) {
            this.hasCourses = hasCourses;
            return true;
        }
        return false;
    }

    /**
     * Returns whether the flag changed. Nothing is saved here.
     */
    public boolean setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            return true;
        }
        return false;
    }

    /**
     * Favorite ids from p.favorites take precedence. Without them the profile's Poi list is used,
     * and when that is null too, the table is emptied and the cache cleared.
     */
    public void syncFavoritePois(Profile p) {
        if (p.favorites == null || EmptyUtils.isEmpty(p.favorites.pois)) {
            if (p.getFavoritePois() != null) {
                setFavoritePois(p.getFavoritePois());
            } else {
                Delete.table(FavoriteProfile.class);
                favoritePois = null;
            }
        } else {
            // Each id becomes a row owned by this userId. The cast assumes convertAll returns an
            // ArrayList.
            ArrayList<FavoriteProfile> switzerland =
                    (ArrayList<FavoriteProfile>) CollectionUtils.convertAll(p.favorites.pois, this::createFavorite);
            // Skips the table rewrite when the converted rows equal the current ones, which are
            // loaded lazily if needed.
            if (EqualityUtils.objectsEqual(getFavoritePois(), switzerland)) return;

            UserDataRepository.replaceTableContents(switzerland);
            favoritePois = switzerland;
        }
    }

    /**
     * Returns without touching the table when both the current and the new list are empty.
     */
    public void setFavoritePois(ArrayList<Poi> favorites) {
        if (EmptyUtils.isEmpty(getFavoritePois()) && EmptyUtils.isEmpty(favorites)) {
            return;
        }

        // A null input turns into an empty list, so a non-empty current list is then replaced by
        // nothing.
        List<FavoriteProfile> switzerland = CollectionUtils.convertAllOrEmpty(favorites, this::createFavoriteFromPoi);
        if (EqualityUtils.objectsEqual(getFavoritePois(), switzerland)) return;

        UserDataRepository.replaceTableContents(switzerland);
        favoritePois = switzerland;
    }

    /**
     * Copies the membership data of the profile.
     *
     * @return {@code true} if anything changed
     */
    public boolean updateMembership(Profile p) {
        // This local flag shadows the field, so changes here never touch the instance's dirty
        // flag. They show up only in the return value.
        boolean dirty = false;
        References ref = p.references;

        // Status is copied on every call but does not count as a change.
        membershipStatus = p.membership_status;
        if (!p.hasMembershipEnabled()) {
            // hasMembership is set here only when the referenced membership reports itself closed.
            // All other membership fields are then cleared.
            if (!hasMembership && ref != null && ref.membership != null && ref.membership.isClosed()) {
                hasMembership = true;
                dirty = true;
            }
            if (!EqualityUtils.stringsEqual(membershipId, "")) {
                dirty = true;
                membershipId = "";
            }
            if (!EqualityUtils.stringsEqual(membershipPlanId, "")) {
                dirty = true;
                membershipPlanId = "";
            }
            if (membershipStart != null) {
                dirty = true;
                membershipStart = null;
            }
            if (membershipEnd != null) {
                dirty = true;
                membershipEnd = null;
            }
            if (!EqualityUtils.stringsEqual(membershipTitle, "")) {
                dirty = true;
                membershipTitle = "";
            }
            if (membershipFee != 0) {
                dirty = true;
                membershipFee = 0;
            }
            if (originalFee != 0) {
                dirty = true;
                originalFee = 0;
            }
            if (!EmptyUtils.isEmpty(validityType)) {
                dirty = true;
                validityType = null;
            }
            if (!EmptyUtils.isEmpty(currency)) {
                dirty = true;
                currency = null;
            }
            if (!EmptyUtils.isUnset(nextPayment)) {
                dirty = true;
                nextPayment = null;
            }
            if (totalPeriods != 0) {
                dirty = true;
                totalPeriods = 0;
            }
            if (isMultimember) {
                dirty = true;
                isMultimember = false;
            }
            if (multiLimit != 0) {
                dirty = true;
                multiLimit = 0;
            }
            return dirty;
        }

        // On this path the profile has membership enabled. ref, its membership and its membership
        // plan are dereferenced without null checks, so they must be present.
        if (hasMembership) {
            dirty = true;
            hasMembership = false;
        }

        String planId = ref.membership_membership_plan.getId();
        if (!EqualityUtils.stringsEqual(membershipPlanId, planId)) {
            dirty = true;
            membershipPlanId = planId;
        }
        if (!EqualityUtils.stringsEqual(membershipTitle, ref.membership_membership_plan.title)) {
            dirty = true;
            membershipTitle = ref.membership_membership_plan.title;
        }
        if (!EqualityUtils.objectsEqual(membershipStart, ref.membership.startDate)) {
            dirty = true;
            membershipStart = ref.membership.startDate;
        }
        if (!EqualityUtils.objectsEqual(membershipEnd, ref.membership.endDate)) {
            dirty = true;
            membershipEnd = ref.membership.endDate;
        }
        Date nextPaymentDate = p.getNextPayment();
        if (!EqualityUtils.objectsEqual(nextPayment, nextPaymentDate)) {
            dirty = true;
            nextPayment = nextPaymentDate;
        }
        if (!EqualityUtils.stringsEqual(currency, ref.membership.currency)) {
            dirty = true;
            currency = ref.membership.currency;
        }
        if (membershipFee != ref.membership.membershipCosts.fee) {
            dirty = true;
            membershipFee = ref.membership.membershipCosts.fee;
        }
        if (originalFee != ref.membership.membershipCosts.original_fee) {
            dirty = true;
            originalFee = ref.membership.membershipCosts.original_fee;
        }
        if (!EqualityUtils.stringsEqual(validityType, ref.membership.validity_type)) {
            dirty = true;
            validityType = ref.membership.validity_type;
        }
        if (totalPeriods != ref.membership.total_periods) {
            dirty = true;
            totalPeriods = ref.membership.total_periods;
        }
        if (isMultimember != ref.membership.is_multimember) {
            dirty = true;
            isMultimember = ref.membership.is_multimember;
        }
        // Multi-members keep their limit and membership id. They are the owner when the profile's
        // _id equals the membership's profile.
        if (isMultimember) {
            if (multiLimit != ref.membership.multi_limit) {
                dirty = true;
                multiLimit = ref.membership.multi_limit;
            }

            boolean owner = p._id.equals(ref.membership.profile);
            if (membershipOwner != owner) {
                dirty = true;
                membershipOwner = owner;
            }

            if (!EqualityUtils.stringsEqual(membershipId, ref.membership._id)) {
                dirty = true;
                membershipId = ref.membership._id;
            }
        } else {
            // Single memberships clear the multi-member data: the shared list, the limit, the
            // owner flag and the membership id.
            if (membership != null) {
                dirty = true;
                membership = null;
            }
            if (multiLimit != 0) {
                dirty = true;
                multiLimit = 0;
            }
            if (membershipOwner) {
                dirty = true;
                membershipOwner = false;
            }
            if (!EmptyUtils.isEmpty(membershipId)) {
                dirty = true;
                membershipId = null;
            }
        }
        return dirty;
    }

    /**
     * Runs the DBFlow update on a background transaction, so the row is not yet written when this
     * returns.
     */
    public void asyncUpdate() {
        async().update();
    }

    /**
     * Loads from the table first so a new row is added to the stored list and not to a stale
     * cache. It does not check for an existing entry with the same id.
     */
    public void addFavorite(String poiId) {
        // ensure to load favorites
        loadFavorites();

        if (favoritePois == null) {
            favoritePois = new ArrayList<>();
        }

        FavoriteProfile f = new FavoriteProfile(poiId, userId);
        f.save();
        favoritePois.add(f);
    }

    /**
     * Deletes the first row whose profileId matches and stops, which avoids continuing the loop
     * over the changed list.
     */
    public void removeFavorite(String poiId) {
        if (EmptyUtils.isEmpty(getFavoritePois())) return;

        for (FavoriteProfile f : favoritePois) {
            if (!f.profileId.equals(poiId)) continue;
            f.delete();
            favoritePois.remove(f);
            break;
        }
    }

    /**
     * Updates the basic user profile from the given profile and its settings.
     *
     * @param p Profile p
     * @param save save a newly created profile record?
     * @param persistLists persist lists (followers, blocking, ...) and update the membership
     * @param overwriteRecord passed on to the profile record
     * @param annoatedMergeOnly use annotated merge of profiles?
     * @return returns {@code true} if anything changed or {@code p} is null
     */
    public boolean updateFromProfile(Profile p, boolean save, boolean persistLists, boolean overwriteRecord,
                                     boolean annoatedMergeOnly) {
        // The flag is reset so the return value reflects only this call. A null profile returns
        // true without touching any field.
        dirty = false;
        if (p == null) return true;

        // userId is updated first because the follower, blocked and favorite rows built below take
        // it as their parent id.
        userId = checkAndSet(userId, p.getId());
        ownerUserId = checkAndSet(ownerUserId, p.getUser());
        username = checkAndSet(username, p.getUsername());

        // sub_project wins. Otherwise the referenced POI's subproject is used, and the field stays
        // unchanged if neither exists.
        if (p.sub_project != null) {
            subProjectId = checkAndSet(subProjectId, p.sub_project);
        } else if (p.getReferences() != null && p.getReferences().getPoi() != null
                && p.getReferences().getPoi().getSubprojectId() != null) {
            subProjectId = checkAndSet(subProjectId, p.getReferences().getPoi().getSubprojectId());
        }

        salutation = checkAndSet(salutation, p.salutation);
        firstName = checkAndSet(firstName, p.first_name);
        lastName = checkAndSet(lastName, p.last_name);
        memberId = checkAndSet(memberId, p.member_id);
        over16 = checkAndSet(over16, p.is_over_16);
        language = checkAndSet(language, p.language);
        country = checkAndSet(country, p.country);
        hideFromCommunity = checkAndSet(hideFromCommunity, p.hide_from_community);
        shareDataToGym = checkAndSet(shareDataToGym, p.share_data_to_gym);
        marketingConsent = checkAndSet(marketingConsent, p.marketingConsent());
        approved = checkAndSet(approved, p.is_approved);
        trialTrainingCompleted = checkAndSet(trialTrainingCompleted, p.trialTrainingCompleted);
        pro = checkAndSet(pro, p.isPro);
        // With AppConfig.useFixedProject, a constant project id replaces the one from the profile.
        project = checkAndSet(project, AppConfig.useFixedProject ?
                "prj::a9776eb3-deb6-4081-a00d-164be8316f3c" : p.getProject());
        birthdate = checkAndSet(birthdate, p.getBirthdate());
        notificationLastReceived = checkAndSet(notificationLastReceived, p.getNotificationLastReceived());

        // The reflective copy runs after the explicit fields. The avatar is then taken at size
        // 200.
        copyProfileFields(p);
        avatarUrl = checkAndSet(avatarUrl, p.getAvatar(200));

        if (p.getFollowers() != null) {
            // Followers are de-duplicated, and the count is the number of distinct ids. Rows are
            // written only when persistLists is set.
            HashSet<String> set = new HashSet<>(p.getFollowers());
            followersCount = checkAndSet(followersCount, set.size());
            followers = new ArrayList<>(followersCount);
            for (String followerId : set) {
                ProfileFavoriteRecord record = new ProfileFavoriteRecord(followerId, userId);
                followers.add(record);
            }
            if (persistLists) {
                UserDataRepository.saveProfileFavoriteRecords(followers);
            }
        } else {
            // When no follower list is sent, the count comes from cnt_followers. The null list
            // makes getFollowers load from the table later.
            followersCount = checkAndSet(followersCount, p.cnt_followers);
            followers = null;
        }

        if (!EmptyUtils.isEmpty(p.getBlocking())) {
            // checkUpdate=false keeps setBlocking from resetting dirty and from saving by itself.
            setBlocking(p.getBlocking(), persistLists, false);
        } else {
            blockingCount = checkAndSet(blockingCount, p.cnt_blocking);
            blockedUsers = null;
        }

        // The follows count is the list size when a list is present, else cnt_follows.
        followsCount = checkAndSet(followsCount, (p.getFollows() != null) ?
                p.getFollows().size() : p.cnt_follows);
        if (persistLists) {
            syncFavoritePois(p);
        }

        // Without settings, the status, location and planned-visit fields are reset to null or
        // zero, and so is subProjectId, even when it was set above.
        UserSettings st = p.getSettings();
        if (st != null) {
            status = checkAndSet(status, st.getStatus());
            gender = checkAndSet(gender, st.getGender());
            lookingFor = checkAndSet(lookingFor, st.getLookingFor());
            atPoi = checkAndSet(atPoi, st.getAtPoi());
            willBeAtPoi = checkAndSet(willBeAtPoi, st.getWillBeAtPoi());
            willBeAtStartHour = checkAndSet(willBeAtStartHour, st.getWillBeAtStartHourSafe());
            hometown = checkAndSet(hometown, st.hometown);
            syncVacation(st);
        } else {
            status = checkAndSet(status, null);
            gender = checkAndSet(gender, null);
            lookingFor = checkAndSet(lookingFor, null);
            atPoi = checkAndSet(atPoi, null);
            addressLine = checkAndSet(addressLine, null);
            district = checkAndSet(district, null);
            region = checkAndSet(region, null);
            latitude = checkAndSet(latitude, 0.0d);
            longitude = checkAndSet(longitude, 0.0d);
            willBeAtPoi = checkAndSet(willBeAtPoi, null);
            state = checkAndSet(state, null);
            area = checkAndSet(area, null);
            extra = checkAndSet(extra, null);
            willBeAtStartHour = checkAndSet(willBeAtStartHour, 0);
            extraLatitude = checkAndSet(extraLatitude, 0.0d);
            extraLongitude = checkAndSet(extraLongitude, 0.0d);
            subProjectId = checkAndSet(subProjectId, null);
        }

        if (p.address != null) {
            city = checkAndSet(city, p.address.city);
            // The address fills hometown and country only when they are empty. city,
            // addressCountry, street, phone and zip are always overwritten when an address is
            // present.
            if (EmptyUtils.isEmpty(hometown)) {
                hometown = checkAndSet(hometown, p.address.city);
            }

            if (EmptyUtils.isEmpty(country)) {
                country = checkAndSet(country, p.address.country);
            }

            addressCountry = checkAndSet(addressCountry, p.address.country);
            street = checkAndSet(street, p.address.address);
            phone = checkAndSet(phone, p.address.phone);
            zip = checkAndSet(zip, p.address.zip);
        }

        whatsappNumber = checkAndSet(whatsappNumber, p.whatsapp_number);
        contactEmail = checkAndSet(contactEmail, p.contact_email);

        // A first record counts as a change. It is saved only when save is true.
        if (profileRecord == null) {
            profileRecord = new UserProfile2(p, null, true);
            if (save) {
                profileRecord.save();
            }
            dirty = true;
        } else {
            // The stored record is reloaded before merging so the merge starts from the saved
            // values.
            profileRecord.load();
            UserProfile2 old = profileRecord;
            profileRecord = new UserProfile2(p, old, overwriteRecord);

            // In annotated mode, fields marked Mergeable are copied back from the old record, and
            // the workout access code and id are kept as stored locally.
            if (annoatedMergeOnly) {
                ReflectionUtils.copyAnnotatedFields(profileRecord, old, Mergeable.class);
                // keep the locally stored values
                profileRecord.workoutAccessCode = old.workoutAccessCode;
                profileRecord.workoutAccessId = old.workoutAccessId;
            }

            // Written only when the merged record differs from the old one, and that write does
            // not mark dirty.
            if (profileRecord.isDifferentFrom(old)) {
                profileRecord.update();
            }
        }

        // New appearance data counts as a change but is saved only with persistLists. Existing
        // data is reloaded and updated only when filling from the profile changed it.
        if (appearanceData == null) {
            appearanceData = new UserProfileAppearanceData(p);
            if (persistLists) {
                appearanceData.save();
            }
            dirty = true;
        } else {
            appearanceData.load();
            if (appearanceData.fillFromProfile(p)) {
                appearanceData.update();
            }
        }

        if (persistLists && !annoatedMergeOnly) {
            // updateMembership is called before the OR, so it runs even when dirty is already
            // true.
            dirty = updateMembership(p) || dirty;
        }

        return dirty;
    }

    /**
     * A profile without a userId counts as empty.
     */
    public boolean isEmpty() {
        return EmptyUtils.isEmpty(userId);
    }

    public float getBioAge() {
        return (appearanceData == null) ? 0 : appearanceData.bio_age;
    }

    /**
     * The table is queried again whenever the cached list is null or empty, so a member with no
     * blocked users hits the database on each call.
     */
    public List<UserProfileBlocked> getBlockedUsers() {
        if (EmptyUtils.isEmpty(blockedUsers)) {
            loadBlockedUsers();
        }
        return blockedUsers;
    }

    /**
     * Falls back to the WhatsApp number when no phone is set.
     */
    public String getContactPhone() {
        return EmptyUtils.isEmpty(phone) ? whatsappNumber : phone;
    }

    public List<FavoriteProfile> getFavoritePois() {
        if (EmptyUtils.isEmpty(favoritePois)) {
            loadFavorites();
        }
        return favoritePois;
    }

    public List<ProfileFavoriteRecord> getFollowers() {
        if (EmptyUtils.isEmpty(followers)) {
            loadFollowers();
        }
        return followers;
    }

    /**
     * Uses whichever name parts are present: both joined with a space, one alone, or the username
     * when both are empty.
     */
    public String getDisplayName() {
        if (EmptyUtils.isEmpty(firstName) && EmptyUtils.isEmpty(lastName)) {
            return username;
        }
        if (EmptyUtils.isEmpty(firstName)) {
            return lastName;
        }
        if (EmptyUtils.isEmpty(lastName)) {
            return firstName;
        }
        return firstName + " " + lastName;
    }

    /**
     * Returns null without an avatar. When an image id can be extracted, the URL is a CDN image
     * scaled to the square avatar size; otherwise the stored URL is returned unchanged.
     */
    public String getAvatarImageUrl(Context ctx) {
        if (EmptyUtils.isEmpty(avatarUrl)) {
            return null;
        }
        int avatarSize = AppUtils.getAvatarSize(ctx);
        String img = FileUtils.extractImageId(avatarUrl);
        return EmptyUtils.isEmpty(img) ? avatarUrl :
                CdnUrlBuilder.imageUrlScaled(null, img, avatarSize, avatarSize);
    }

    public String getGenderTitle(Context ctx) {
        return (gender == null) ? "" : gender.getTitle(ctx);
    }

    /**
     * Epoch milliseconds of the last notification, or 0 when none was received.
     */
    public long getNotificationTime() {
        return (notificationLastReceived == null) ? 0 :
                notificationLastReceived.getTime();
    }

    private String getCurrency() {
        return (currency == null) ? "" : currency;
    }

    /**
     * The match ignores case. Any value other than day, week or month, including unknown ones,
     * maps to the year string.
     */
    private String getPeriodName(Resources res, String validityType) {
        if (EmptyUtils.isEmpty(validityType)) return "";

        switch (validityType.toLowerCase(Locale.ROOT)) {
            case "day": return res.getString(R.string.day).toLowerCase(Locale.ROOT);
            case "week": return res.getString(R.string.week).toLowerCase(Locale.ROOT);
            case "month": return res.getString(R.string.month).toLowerCase(Locale.ROOT);
            default: return res.getString(R.string.year).toLowerCase(Locale.ROOT);
        }
    }

    public CharSequence formatPrice(Resources res, ProjectData project) {
        // Starts from the default locale's number format. The cast relies on that being a
        // DecimalFormat.
        DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
        DecimalFormatSymbols dfs = nf.getDecimalFormatSymbols();

        nf.setMaximumFractionDigits(2);
        // Both fraction-digit limits are 2, so every amount shows exactly two decimals.
        nf.setMinimumFractionDigits(2);
        // When the member's currency matches the project's, the project's currency position and
        // grouping and decimal separators apply. Otherwise the currency is a suffix with no
        // grouping and a comma decimal, so a fee of 1234.5 in a different currency EUR prints as
        // 1234,50 EUR.
        if (EqualityUtils.nonEmptyEquals(currency, project.currency)) {
            if (project.currencyPositionStart()) {
                nf.setPositivePrefix(getCurrency() + " ");
                nf.setPositiveSuffix("");
            } else {
                nf.setPositivePrefix("");
                nf.setPositiveSuffix(" " + getCurrency());
            }
            WordSeparator sep = project.getPriceGroupingSeparator();
            if (sep == WordSeparator.none) {
                nf.setGroupingUsed(false);
            } else {
                nf.setGroupingUsed(true);
                dfs.setGroupingSeparator(sep.text);
            }
            dfs.setDecimalSeparator(project.getPriceDecimalSeparator().text);
        } else {
            nf.setPositivePrefix("");
            nf.setPositiveSuffix(" " + getCurrency());
            nf.setGroupingUsed(false);
            dfs.setDecimalSeparator(ListSeparator.comma.text);
        }
        // The symbols are changed on a copy, so they must be set back for the separators to take
        // effect.
        nf.setDecimalFormatSymbols(dfs);

        String fee = nf.format(membershipFee);

        String period = getPeriodName(res, validityType);

        // The per-period form divides the fees by totalPeriods. A fee of 30 over 3 monthly periods
        // gives 10,00 per lower-cased month word, with the original per-period price struck
        // through in front when it differs.
        if (AppConfig.showPricePerPeriod) {
            String periodFee = nf.format(membershipFee / totalPeriods);
            if (originalFee != membershipFee) {
                return SpanUtils.format("%s %s/%s",
                        SpanUtils.strikethrough(nf.format(originalFee / totalPeriods)), periodFee, period);
            }
            return String.format("%s/%s", periodFee, period);
        }

        // e.g. 3 months (CHF 10/month)
        String duration = PluralFormatter.getQuantityLabel(validityType, totalPeriods, res);
        if (originalFee != membershipFee) {
            return SpanUtils.format("%s\n(%s %s/%s)", duration, SpanUtils.strikethrough(nf.format(originalFee)), fee, period);
        }
        return String.format("%s (%s/%s)", duration, fee, period);
    }

    /**
     * Needs both a title and an end date. The membership stays active up to and including the end
     * instant.
     */
    public boolean hasActiveMembership() {
        if (EmptyUtils.isEmpty(membershipTitle) || EmptyUtils.isUnset(membershipEnd)) return false;
        return !(new Date()).after(membershipEnd);
    }

    /**
     * Whether this member may write to the community: signed in and not hidden from it.
     */
    public boolean canPost() {
        return isAuthorized() && !hideFromCommunity;
    }

    /** Whether the member shows in the community (not hidden from it). */
    public boolean isProfileVisible() {
        return !hideFromCommunity;
    }

    /**
     * A userId equal to "Unauthorized" marks the member as not signed in. Any other value,
     * including null, passes.
     */
    public boolean isAuthorized() {
        return !"Unauthorized".equals(userId);
    }
}
