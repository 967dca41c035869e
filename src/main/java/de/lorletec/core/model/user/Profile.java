/*
 * Models a user profile that is filled from JSON through Gson field names and passed between
 * Android components as a Parcelable. Static helpers build minimal profiles that hold only an id,
 * a username and media, and they also check candidate usernames. Membership answers combine the
 * references object with a date that loadMembershipData may fetch into a transient field, so that
 * call must come before getNextPayment for the fetched date to count. Equality and hashing go by
 * id, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package de.lorletec.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.profile.Train2gether;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.model.Hours;
import de.lorletec.core.model.References;
import de.lorletec.core.model.base.BaseMediaModel;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.profile.ProfileType;

import app.profile.model.Address;
import app.profile.model.BodyComposition;
import app.profile.model.BodyMetrics;
import app.profile.model.EmergencyContact;
import app.profile.model.HealthInfo;
import app.profile.model.MarketingConsent;
import app.profile.model.NearbyPois;
import app.profile.model.PartnerRequest;
import app.profile.model.RelatedProfile;
import app.profile.model.VenueContact;

import app.feed2.ImageUrls;

import app.ui.EmptyUtils;
import app.ui.SpanUtils;

import app.promo.Promotion;

import orders.MembershipOrder;

import model.membership.MembershipCase;

import org.parceler.Parcels;

public class Profile extends BaseMediaModel {

    /**
     * Minimum length, inclusive: a four-character name passes isUsernameLongEnough and a
     * three-character one fails.
     */
    private static final int MIN_USERNAME_LENGTH = 4;

    /**
     * Maximum length, inclusive: isUsernameTooLong uses a strict greater-than, so 25 characters
     * pass and 26 are too long.
     */
    private static final int MAX_USERNAME_LENGTH = 25;

    /**
     * Builds a profile that carries only an id, a username and the media container that
     * MediaContainer.getMedia resolves from the given media id; every other field keeps its
     * default.
     */
    public static Profile create(String id, String username, String cloudinary_id) {
        Profile p = new Profile(id);
        p.setUsername(username);
        p.setMedia(MediaContainer.getMedia(cloudinary_id));
        return p;
    }

    /**
     * Same minimal shape as create, but the id, username and media come from a related profile
     * record.
     */
    public static Profile fromTrainTogether(RelatedProfile rp) {
        Profile p = new Profile(rp._id);
        p.setUsername(rp.username);
        p.setMedia(MediaContainer.fromSimple(rp.media));
        return p;
    }

    /**
     * A null or empty name counts as too short, so this check alone rejects a missing username.
     */
    public static boolean isUsernameLongEnough(String username) {
        return !EmptyUtils.isEmpty(username) && username.length() >= MIN_USERNAME_LENGTH;
    }

    /**
     * A null or empty name is reported as not too long, so callers also need the lower-bound check
     * to reject it.
     */
    public static boolean isUsernameTooLong(String username) {
        return !EmptyUtils.isEmpty(username) && username.length() > MAX_USERNAME_LENGTH;
    }

    /**
     * Checks characters only, not length; all four SpanUtils checks must pass, and the length
     * checks above are separate calls.
     */
    public static boolean isUsernameValid(String username) {
        return SpanUtils.hasValidCharacters(username)
                && SpanUtils.hasValidStart(username)
                && SpanUtils.hasValidEnd(username)
                && !SpanUtils.containsInvalidSequence(username);
    }

    /**
     * Returns null for a null or empty list, but an empty list when every request is skipped.
     * Requests that lack an owner or related profiles are skipped, and each remaining request adds
     * at most one profile. For related profiles [me, A, B] with myId = me, only A is added; for
     * [me] alone, nothing is added. myId must not be null, since equals is called on it.
     */
    public static List<Profile> fromTrainTogetherList(List<PartnerRequest> partnerRequests, String myId) {
        if (EmptyUtils.isEmpty(partnerRequests)) {
            return null;
        }
        List<Profile> profiles = new ArrayList<>(partnerRequests.size());
        for (PartnerRequest pr : partnerRequests) {
            if (EmptyUtils.isEmpty(pr.owner)) {
                continue;
            }
            if (pr.references == null || EmptyUtils.isEmpty(pr.references.relations_profiles)) {
                continue;
            }
            for (RelatedProfile rp : pr.references.relations_profiles) {
                if (!myId.equals(rp._id)) {
                    // take the first related profile that is not the current user
                    profiles.add(fromTrainTogether(rp));
                    break;
                }
            }
        }
        return profiles;
    }

    /**
     * Rebuilds profiles through the protected Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    private String user;

    public String first_name;

    public String member_id;

    public String last_name;

    private String username;

    public String avatarUrl;

    public int cnt_follows;

    public int cnt_followers;

    public String bodyscaniq_id;

    public int cnt_blocking;

    /**
     * Mapped from the JSON key notifications_last_received; it is parceled as epoch milliseconds.
     */
    @SerializedName("notifications_last_received")
    private Date notificationLastReceived;

    public String salutation;

    public String email;

    public MarketingConsent subscribe;

    public boolean is_approved;

    public boolean is_approved_professional;

    public Address address;

    public Integer fb_fan_count;

    public Integer ig_fan_count;

    public NearbyPois favorites;

    public boolean is_over_16;

    public BodyMetrics body_measurement;

    public BodyComposition appearance_data;

    /**
     * private qr code image
     */
    public MediaSimple private_qr_code;

    public String about_me;

    public int fitpoint_number;

    public boolean show_profile_in_gym;

    /**
     * email
     */
    public String contact_email;

    public String whatsapp_number;

    public boolean hide_from_community;

    public boolean share_data_to_gym;

    public boolean show_traininginfo_data;

    public boolean show_vacation_data;

    public EmergencyContact booking_data;

    public HealthInfo health_check;

    public String membership_status;

    public boolean show_gym_in_profile;

    public String poi;

    public String sub_project;

    public String training_level;

    public String training_goal;

    /**
     * Transient fields like this one are skipped by Gson by default and are not written by
     * writeToParcel, so they exist only on this in-memory instance.
     */
    public transient boolean pendingUpdateUser;

    public transient boolean pendingUpdateUserData;

    public String country;

    public String language;

    public boolean selected;

    /**
     * Transient, so it is never restored from JSON or a parcel and starts at zero on each new
     * instance.
     */
    public transient int position;

    /**
     * Filled from the JSON key is_professional and parceled as a single byte.
     */
    @SerializedName("is_professional")
    public boolean isPro;

    public ProfileType profession;

    public ArrayList<String> sub_profession;
    public ArrayList<String> sub_sub_profession;

    public ArrayList<String> services;

    @SerializedName("profession_hours_schedule")
    public Hours schedule;

    public VenueContact profession_data;

    public Train2gether train2gether;

    public transient boolean changedMembershipFees;

    public transient boolean changedShopOpenPayments;

    public transient boolean changedTrialTrainings;

    /**
     * Set only by loadMembershipData, from the first membership order returned; getNextPayment
     * prefers it over the membership creation date.
     */
    public transient Date membershipOrderCreated;

    public transient boolean trialTrainingCompleted;


    public Profile() {

    }

    /**
     * Builds an advertisement entry: type is set to AD and the media wraps the promotion. No id is
     * set, so under equals such a profile is equal only to itself.
     */
    public Profile(Promotion promotion) {
        type = "AD";

        Media m = new Media(promotion);
        this.media = new MediaContainer(m, null, null);
    }

    public Profile(String id) {
        this._id = id;
    }

    /**
     * Computes the avatar URL once and caches it in avatarUrl, so the size only matters on the
     * first call. After getAvatar(100), a later getAvatar(400) returns the URL built for size 100.
     */
    public String getAvatar(int size) {
        if (EmptyUtils.isEmpty(this.avatarUrl)) {
            // resolved once and cached
            avatarUrl = ImageUrls.getAvatarUrl(getMedia(), getId(), size);
        }
        return avatarUrl;
    }

    /**
     * Overwrites the cached URL with one built from media alone, with no id and size 0, so later
     * getAvatar calls return this URL whatever size they pass.
     */
    public void setAvatar() {
        avatarUrl = ImageUrls.getAvatarUrl(media, null, 0);
    }

    private UserSettings settings;

    public References references;

    private Date birthdate;

    private List<String> blocking;

    private List<String> followers;

    private List<String> follows;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUsername() {
        return username;
    }


    public void setUsername(String usr) {
        username = usr;
    }

    public void setFirstName(String first_name) {
        this.first_name = first_name;
    }

    /**
     * Falls back step by step: if both names are empty it returns the username, which may be null;
     * if one is empty it returns the other; if both are set it joins them with one space, so X and
     * Y give X Y.
     */
    public String getFullName() {
        if (EmptyUtils.isEmpty(first_name) && EmptyUtils.isEmpty(last_name)) {
            return username;
        } else if (EmptyUtils.isEmpty(first_name)) {
            return last_name;
        } else if (EmptyUtils.isEmpty(last_name)) {
            return first_name;
        }
        return first_name + " " + last_name;
    }

    @Deprecated
    public MediaContainer getSafeMedia() {
        // Stores the new empty container in the field, so later calls return the same object and
        // changes to it stay on the profile.
        if (media == null) {
            media = new MediaContainer(null, null, null);
        }
        return media;
    }

    @Deprecated
    public References getSafeReferences() {
        // Unlike getSafeMedia, this does not store the fresh References, so each call on a profile
        // without references returns a new object and changes to it are lost.
        if (references == null) {
            return new References();
        }
        return this.references;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public Date getBirthdate() {
        return this.birthdate;
    }

    public References getReferences() {
        return references;
    }

    public void setReferences(References ref) {
        references = ref;
    }

    /**
     * Stores the created settings, so changes made through the returned object stay on the
     * profile.
     */
    public UserSettings getSafeSettings() {
        if (settings == null) {
            settings = new UserSettings();
        }
        return this.settings;
    }

    public UserSettings getSettings() {
        return settings;
    }

    public void setSettings(UserSettings userSettings) {
        settings = userSettings;
    }

    /**
     * Returns a fresh list without storing it, so adding to that list does not change this
     * profile.
     */
    public List<String> getSafeFollowers() {
        return followers == null ? new ArrayList<String>() : followers;
    }

    public List<String> getBlocking() {
        return blocking;
    }

    public void setBlocking(List<String> blocking) {
        this.blocking = blocking;
    }

    public List<String> getFollowers() {
        return followers;
    }

    public void setFollowers(List<String> followers) {
        this.followers = followers;
    }

    public List<String> getFollows() {
        return follows;
    }

    public void setFollows(List<String> follows) {
        this.follows = follows;
    }

    /**
     * Returns null unless the membership renews automatically. A true result from
     * isMembershipAutorenewal means references and its membership are non-null, which the
     * dereferences below rely on. Pay-in-advance memberships use the loaded order date when it is
     * set, and otherwise the membership creation date; other memberships use the next payment date
     * from references.
     */
    public Date getNextPayment() {
        if (!isMembershipAutorenewal()) {
            return null;
        }
        if (isMembershipPayInAdvancePayments()) {
            // Mitgliedschaft mit Vorauszahlung bezahlt
            if (!EmptyUtils.isUnset(membershipOrderCreated)) {
                return membershipOrderCreated;
            } else {
                return references.getMembershipCreated();
            }
        } else {
            return references.getMembershipNextPayments();
        }
    }

    /**
     * Looks up the membership's case id among the plan's cases and returns the auto_renewal flag
     * of the first match. It returns false when the membership, case id, plan or case list is
     * missing, or when no case matches. Each case id has equals called on it, so case ids must be
     * non-null.
     */
    public boolean isMembershipAutorenewal() {


        if (references == null || references.membership == null || EmptyUtils.isEmpty(references.membership.membership_case)) {
            return false;
        }
        if (references.membership_membership_plan == null || EmptyUtils.isEmpty(references.membership_membership_plan.cases)) {
            return false;
        }
        for (MembershipCase mc : references.membership_membership_plan.cases) {
            if (mc.id.equals(references.membership.membership_case)) {
                return mc.auto_renewal;
            }
        }
        return false;
    }

    public boolean isMembershipPayInAdvancePayments() {
        // Returns false whenever the membership is missing; otherwise the membership's own
        // isPayInAdvance decides.
        if (references != null && references.membership != null) {
            return references.membership.isPayInAdvance();
        }
        return false;
    }

    /**
     * True only when a membership exists, is not closed and has a plan attached; auto-renewal and
     * payment mode are checked separately.
     */
    public boolean hasMembershipEnabled() {
        return references != null && references.membership != null && !references.membership.isClosed() && references.membership_membership_plan != null;
    }

    public Date getNotificationLastReceived() {
        return notificationLastReceived == null ? null : notificationLastReceived;
    }

    public void setNotificationLastReceived(Date notificationLastReceived) {
        this.notificationLastReceived = notificationLastReceived;
    }

    /**
     * Fetches membership orders only for an enabled, auto-renewing, pay-in-advance membership,
     * using the membership's id and the API key. The created date of the first returned order
     * becomes membershipOrderCreated, and an empty result leaves that field unchanged. The order
     * list arrives untyped and is cast to MembershipOrder elements.
     */
    public void loadMembershipData(ProfileApi api, String api_key) {
        if (hasMembershipEnabled() && isMembershipAutorenewal() && isMembershipPayInAdvancePayments()) {
            List<MembershipOrder> data = (List) api.getMembershipOrder(references.membership._id, api_key).data;
            if (!EmptyUtils.isEmpty(data)) {
                membershipOrderCreated = data.get(0).created;
            }
        }
    }

    public Poi getPoi() {
        return references == null ? null : references.getStudio();
    }

    public ArrayList<Poi> getFavoritePois() {
        return references == null ? null : references.favoritesPois;
    }

    /**
     * Equality and the hash both go by id only. A profile without id equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        // When an id is present, any Profile with the same id is equal, whatever its other fields
        // hold; without an id, only the same instance is equal.
        if (o instanceof Profile) {
            return this._id == null ? this == o : this._id.equals(((Profile) o)._id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which fits id-less profiles being equal only to themselves.
        return this.getId() == null ? 0 : this.getId().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null or empty blocking list never blocks; otherwise the user id must be in the list.
     */
    public boolean isBlocks(String userid) {
        if (EmptyUtils.isEmpty(this.blocking)) {
            return false;
        }
        return this.blocking.contains(userid);
    }

    public boolean isDeleteActivityAllowed(UserActivity a) {
        // An activity with no target media can always be deleted.
        if (a.getMedia() == null || a.getMedia().getTarget() == null) {
            return true;
        }
        // Without an avatar thumb there is nothing to compare, so deleting an activity that has a
        // target is refused.
        if (media == null || media.getThumb() == null) {
            return false;
        }
        // Wenn das Media Element identisch ist mit dem Avatar nicht löschen
        return !a.getMedia().getTarget().getCloudinaryId().equals(media.getThumb().getCloudinaryId());
    }

    @Override
    public String getProject() {
        // An explicitly set project wins; otherwise the project comes from the poi in references,
        // or is null when either is missing.
        if (project != null) {
            return project;
        }
        if (references == null || references.getPoi() == null) {
            return null;
        }
        return references.getPoi().getProject();
    }

    public String getPoiSubProject() {
        return references != null && references.poi != null ? references.poi.getAppSubProject() : null;
    }

    public boolean isSeekingPartner() {
        // Returns false when settings were never set; getSafeSettings is not used here, so no
        // settings object is created.
        return settings != null && settings.isSeekingPartner();
    }

    public boolean marketingConsent() {
        return subscribe != null && subscribe.marketing;
    }

    public String getProDescription() {
        return profession_data == null ? null : profession_data.description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then the fields below in this exact order, which the Parcel
        // constructor reads back one by one. Only these fields survive a parcel round trip; fields
        // such as email, address or the transient flags come back with default values.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.references, flags);
        dest.writeString(this.username);
        dest.writeString(this.first_name);
        dest.writeString(this.member_id);
        dest.writeString(this.last_name);
        dest.writeString(this.user);
        dest.writeParcelable(this.settings, flags);
        dest.writeStringList(this.followers);
        dest.writeStringList(this.follows);
        // Dates are written as epoch milliseconds, with -1 marking null.
        dest.writeLong(this.birthdate != null ? this.birthdate.getTime() : -1);
        dest.writeStringList(this.blocking);
        dest.writeLong(this.notificationLastReceived != null ? this.notificationLastReceived.getTime() : -1);
        dest.writeByte((byte) (this.isPro ? 1 : 0));
        // The enum is written by name and restored with valueOf, so the reading side needs a
        // constant with the same name.
        dest.writeString(this.profession == null ? null : this.profession.name());
        dest.writeStringList(this.sub_profession);
        dest.writeStringList(this.sub_sub_profession);
        dest.writeParcelable(this.profession_data, flags);
        // Wrapped with Parcels.wrap; the constructor reverses this with Parcels.unwrap.
        dest.writeParcelable(Parcels.wrap(this.train2gether), flags);
    }

    protected Profile(Parcel in) {
        // Must read in exactly the order writeToParcel wrote, starting with the base fields.
        super(in);
        this.references = in.readParcelable(References.class.getClassLoader());
        this.username = in.readString();
        this.first_name = in.readString();
        this.member_id = in.readString();
        this.last_name = in.readString();
        this.user = in.readString();
        this.settings = in.readParcelable(UserSettings.class.getClassLoader());
        this.followers = in.createStringArrayList();
        this.follows = in.createStringArrayList();
        long tmpBirthdate = in.readLong();
        // A value of -1 restores null, matching how writeToParcel encodes a missing date.
        this.birthdate = tmpBirthdate == -1 ? null : new Date(tmpBirthdate);
        this.blocking = in.createStringArrayList();
        long tmpNotificationLastReceived = in.readLong();
        this.notificationLastReceived = tmpNotificationLastReceived == -1 ? null : new Date(tmpNotificationLastReceived);
        this.isPro = in.readByte() != 0;
        String tmpPro = in.readString();
        // A null name restores a null profession.
        this.profession = tmpPro == null ? null : ProfileType.valueOf(tmpPro);
        this.sub_profession = in.createStringArrayList();
        this.sub_sub_profession = in.createStringArrayList();
        this.profession_data = in.readParcelable(VenueContact.class.getClassLoader());
        this.train2gether = Parcels.unwrap(in.readParcelable(Train2gether.class.getClassLoader()));
    }

}
