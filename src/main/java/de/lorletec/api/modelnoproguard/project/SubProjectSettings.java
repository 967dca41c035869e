/*
 * Maps a project's feature flags from JSON through Gson and is marked @Parcel so that
 * SubProjectSettings$$Parcelable can write and read it field by field. Fields carrying @SettingKey
 * are the ones ProjectSettings.mergeFrom selects by that annotation when it merges settings. id,
 * enableGuestPass, enable_online_membership, enableEvent, enableLeads, enableBarmer,
 * enableFitnessNationSellingTickets, enableNewsletter and enableActionButton carry no @SettingKey.
 * A field added here reaches a Parcel only once write and read in SubProjectSettings$$Parcelable
 * both handle it at the same position.
 */
package de.lorletec.api.modelnoproguard.project;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import app.ui.EmptyUtils;
import annotations.SettingKey;

@Parcel
public class SubProjectSettings {

    /**
     * Stays null when the JSON has no "id" key, because Gson leaves absent fields at their
     * defaults; it is parceled as a String.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("enableGuestPass")
    public boolean enableGuestPass;

    /**
     * A boxed Boolean, so an absent or null JSON value stays null instead of becoming false; this
     * third state is why the parcel stores it behind an extra flag.
     */
    @SerializedName("healthCheckIsPublic")
    @SettingKey("healthCheckIsPublic")
    public Boolean healthCheckIsPublic;

    @SerializedName("displayNumberOfCheckInsInMobApp")
    @SettingKey("displayNumberOfCheckInsInMobApp")
    public boolean displayNumberOfCheckInsInMobApp;

    @SerializedName("enable_online_membership")
    public boolean enable_online_membership;

    @SerializedName("enableCompanyFitness")
    @SettingKey("enableCompanyFitness")
    public boolean enableCompanyFitness;

    @SerializedName("enableEvent")
    public boolean enableEvent;

    @SerializedName("enableLuci")
    @SettingKey("enableLuci")
    public boolean enableLuci;

    /**
     * Names of extra areas, null when the key is absent from the JSON; hasOwnShop looks for the
     * entry "shop" here, and the parcel writes null as -1.
     */
    @SerializedName("extra_areas")
    @SettingKey("extra_areas")
    public ArrayList<String> extra_areas;

    @SerializedName("enableChat")
    @SettingKey("enableChat")
    public boolean enableChat;

    @SerializedName("enableWod")
    @SettingKey("enableWod")
    public boolean enableWod;

    @SerializedName("enableRoutine")
    @SettingKey("enableRoutine")
    public boolean enableRoutine;

    @SerializedName("enableCalculate")
    @SettingKey("enableCalculate")
    public boolean enableCalculate;

    @SerializedName("enableVirtualCoach")
    @SettingKey("enableVirtualCoach")
    public boolean enableVirtualCoach;

    @SerializedName("enableFnCompanyFitness")
    @SettingKey("enableFnCompanyFitness")
    public boolean enableFnCompanyFitness;

    @SerializedName("enableBodyScanIQ")
    @SettingKey("enableBodyScanIQ")
    public boolean enableBodyScanIQ;

    @SerializedName("enableBodycheck")
    @SettingKey("enableBodycheck")
    public boolean enableBodycheck;

    @SerializedName("enableLivestream")
    @SettingKey("enableLivestream")
    public boolean enableLivestream;

    @SerializedName("enableLesMillsBaseContent")
    @SettingKey("enableLesMillsBaseContent")
    public boolean enableLesMillsBaseContent;

    @SerializedName("enableLesMillsGfContent")
    @SettingKey("enableLesMillsGfContent")
    public boolean enableLesMillsGfContent;

    @SerializedName("enableFNLivestreams")
    @SettingKey("enableFNLivestreams")
    public boolean enableFNLivestreams;

    @SerializedName("enableLesMillsFullContent")
    @SettingKey("enableLesMillsFullContent")
    public boolean enableLesMillsFullContent;

    @SerializedName("enableLesMillsCycleContent")
    @SettingKey("enableLesMillsCycleContent")
    public boolean enableLesMillsCycleContent;

    @SerializedName("enableBeacons")
    @SettingKey("enableBeacons")
    public boolean enableBeacons;

    @SerializedName("enableLeads")
    public boolean enableLeads;

    @SerializedName("enableQRCodeCheckIn")
    @SettingKey("enableQRCodeCheckIn")
    public boolean enableQRCodeCheckIn;

    @SerializedName("enableBooking")
    @SettingKey("enableBooking")
    public boolean enableBooking;

    @SerializedName("enableEsolution")
    @SettingKey("enableEsolution")
    public boolean enableEsolution;

    @SerializedName("enableEsolutionBooking")
    @SettingKey("enableEsolutionBooking")
    public boolean enableEsolutionBooking;

    @SerializedName("enableEsolutionAppt")
    @SettingKey("enableEsolutionAppt")
    public boolean enableEsolutionAppt;

    /**
     * ProjectSettings.mergeFrom sets this to false when the given user id is empty, after the
     * annotated fields have been merged.
     */
    @SerializedName("enableSportrick")
    @SettingKey("enableSportrick")
    public boolean enableSportrick;

    /**
     * The JSON key is enableBarmerLoginCodes, not the field name; Gson matches by the serialized
     * name, so renaming the field leaves parsing unchanged, but the key must stay as it is.
     */
    @SerializedName("enableBarmerLoginCodes")
    public boolean enableBarmer;

    @SerializedName("enableGymShop")
    @SettingKey("enableGymShop")
    // Gym shop
    public boolean enableGymShop;

    @SerializedName("enable_trial_training")
    @SettingKey("enable_trial_training")
    public boolean enable_trial_training;

    @SerializedName("enableFitnessNationSellingTickets")
    public boolean enableFitnessNationSellingTickets;

    @SerializedName("enableKaiserConnection")
    @SettingKey("enableKaiserConnection")
    public boolean enableKaiserConnection;

    @SerializedName("enablePsTechIntegration")
    @SettingKey("enablePsTechIntegration")
    public boolean enablePsTechIntegration;

    @SerializedName("enablePsTechBridge")
    @SettingKey("enablePsTechBridge")
    public boolean enablePsTechBridge;

    @SerializedName("enableMemeberGroup")
    @SettingKey("enableMemeberGroup")
    public boolean enableMemeberGroup;

    @SerializedName("enableHealthCheck")
    @SettingKey("enableHealthCheck")
    public boolean enableHealthCheck;

    @SerializedName("enable_bring_friend")
    @SettingKey("enable_bring_friend")
    public boolean enable_bring_friend;

    @SerializedName("enableNewsletter")
    public boolean enableNewsletter;

    @SerializedName("enableActionButton")
    public boolean enableActionButton;

    @SerializedName("enableMembershipManagement")
    @SettingKey("enableMembershipManagement")
    public boolean enableMembershipManagement;

    @SerializedName("enableOneTimeOffer")
    @SettingKey("enableOneTimeOffer")
    public boolean enableOneTimeOffer;

    @SerializedName("enableAppointment")
    @SettingKey("enableAppointment")
    public boolean enableAppointment;

    @SerializedName("enableAutomaticallyTrackingWorkouts")
    @SettingKey("enableAutomaticallyTrackingWorkouts")
    public boolean enableAutomaticallyTrackingWorkouts;

    /** Checks if the extra areas of the project contain a shop */
    public boolean hasOwnShop() {
        // contains runs only when EmptyUtils.isEmpty returns false, and the match is exact and
        // case-sensitive: ["news", "shop"] gives true, while ["Shop"] or an empty list gives
        // false.
        return !EmptyUtils.isEmpty(extra_areas) && extra_areas.contains("shop");
    }
}
