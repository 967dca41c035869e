/*
 * Wraps a SubProjectSettings so it can travel in an Android Parcel, writing each field as a
 * primitive in a fixed order and reading the fields back in that same order. write and read share
 * an IdentityCollection that gives each instance an int id, so an instance met twice is written in
 * full once and afterwards only by its id. Booleans are written as 1 or 0. The extra_areas list is
 * written as -1 for null, or as its size followed by each string. The nullable healthCheckIsPublic
 * is written as -1, or as 1 followed by its value. CREATOR starts read with a fresh identity map
 * for each top-level parcel.
 */
package de.lorletec.api.modelnoproguard.project;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class SubProjectSettings$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.api.modelnoproguard.project.SubProjectSettings>
{

    /**
     * The wrapped instance: the constructor stores the reference without copying it, and getParcel
     * returns it unchanged.
     */
    private de.lorletec.api.modelnoproguard.project.SubProjectSettings subProjectSettings;

    public SubProjectSettings$$Parcelable(de.lorletec.api.modelnoproguard.project.SubProjectSettings settings) {
        subProjectSettings = settings;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors.
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A new IdentityCollection for each top-level write restarts the identities for every
        // parcel, matching the fresh map that CREATOR hands to read.
        write(subProjectSettings, parcel, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.api.modelnoproguard.project.SubProjectSettings settings, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result other than -1 means this instance was already written to this parcel, so only
        // its identity is emitted and read returns the object it built for that identity.
        int identity = identityMap. getKey(settings);
        if (identity != -1) {
            parcel. writeInt(identity);
            return;
        }
        // The new identity is the first int of the record, and read consumes it before any field.
        parcel. writeInt(identityMap. put(settings));
        // From here on, the order of writes must equal the order of reads in read; inserting,
        // dropping or swapping one entry shifts every later int and corrupts all the fields after
        // it.
        parcel. writeInt(settings. enableKaiserConnection ? 1 : 0);
        parcel. writeInt(settings. enableAutomaticallyTrackingWorkouts ? 1 : 0);
        parcel. writeInt(settings. enableBooking ? 1 : 0);
        parcel. writeInt(settings. enable_online_membership ? 1 : 0);
        parcel. writeInt(settings. enableEsolution ? 1 : 0);
        // -1 marks a null list and cannot clash with a size, so an empty list (0) stays distinct
        // from null; for example, ["shop", "gym"] is written as 2, "shop", "gym".
        if (settings. extra_areas == null) {
            parcel. writeInt(-1);
        }
        else {
            parcel. writeInt(settings. extra_areas. size());
            for (String area : settings. extra_areas) {
                parcel. writeString(area);
            }
        }
        parcel. writeInt(settings. enableAppointment ? 1 : 0);
        parcel. writeInt(settings. enableFnCompanyFitness ? 1 : 0);
        parcel. writeInt(settings. enableLuci ? 1 : 0);
        parcel. writeInt(settings. enableLivestream ? 1 : 0);
        parcel. writeInt(settings. enableCalculate ? 1 : 0);
        parcel. writeInt(settings. enableWod ? 1 : 0);
        parcel. writeInt(settings. enableRoutine ? 1 : 0);
        parcel. writeInt(settings. enableBodyScanIQ ? 1 : 0);
        parcel. writeInt(settings. enableLesMillsBaseContent ? 1 : 0);
        parcel. writeInt(settings. enableLesMillsGfContent ? 1 : 0);
        parcel. writeInt(settings. enableBeacons ? 1 : 0);
        parcel. writeInt(settings. enableLeads ? 1 : 0);
        parcel. writeInt(settings. enableQRCodeCheckIn ? 1 : 0);
        parcel. writeInt(settings. enableFitnessNationSellingTickets ? 1 : 0);
        // id is the only String field in the record; Parcel.writeString accepts null, and
        // readString gives it back as null.
        parcel. writeString(settings. id);
        parcel. writeInt(settings. enablePsTechBridge ? 1 : 0);
        parcel. writeInt(settings. enable_bring_friend ? 1 : 0);
        parcel. writeInt(settings. enableFNLivestreams ? 1 : 0);
        parcel. writeInt(settings. enableNewsletter ? 1 : 0);
        parcel. writeInt(settings. enableEsolutionBooking ? 1 : 0);
        parcel. writeInt(settings. enable_trial_training ? 1 : 0);
        parcel. writeInt(settings. enableActionButton ? 1 : 0);
        parcel. writeInt(settings. enableVirtualCoach ? 1 : 0);
        parcel. writeInt(settings. enableChat ? 1 : 0);
        parcel. writeInt(settings. enableCompanyFitness ? 1 : 0);
        parcel. writeInt(settings. enableEsolutionAppt ? 1 : 0);
        parcel. writeInt(settings. enableBarmer ? 1 : 0);
        parcel. writeInt(settings. enableMemeberGroup ? 1 : 0);
        parcel. writeInt(settings. enableBodycheck ? 1 : 0);
        parcel. writeInt(settings. enableMembershipManagement ? 1 : 0);
        parcel. writeInt(settings. enableOneTimeOffer ? 1 : 0);
        parcel. writeInt(settings. enablePsTechIntegration ? 1 : 0);
        parcel. writeInt(settings. enableSportrick ? 1 : 0);
        parcel. writeInt(settings. enableGymShop ? 1 : 0);
        // Three states need two slots: null writes -1, true writes 1 then 1, and false writes 1
        // then 0.
        if (settings. healthCheckIsPublic == null) {
            parcel. writeInt(-1);
        }
        else {
            parcel. writeInt(1);
            parcel. writeInt(settings. healthCheckIsPublic ? 1 : 0);
        }
        parcel. writeInt(settings. displayNumberOfCheckInsInMobApp ? 1 : 0);
        parcel. writeInt(settings. enableHealthCheck ? 1 : 0);
        parcel. writeInt(settings. enableLesMillsFullContent ? 1 : 0);
        parcel. writeInt(settings. enableLesMillsCycleContent ? 1 : 0);
        parcel. writeInt(settings. enableGuestPass ? 1 : 0);
        parcel. writeInt(settings. enableEvent ? 1 : 0);
    }

    public static de.lorletec.api.modelnoproguard.project.SubProjectSettings read(android.os.Parcel parcel, IdentityCollection identityMap) {
        // This is either the identity of an instance already read from this parcel or a new
        // identity for the record that follows.
        int identity = parcel. readInt();
        if (identityMap. containsKey(identity)) {
            // A known identity that is still reserved is treated as a reference loop, and
            // deserialization stops with an exception.
            if (identityMap. isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                // A known, finished identity returns the object read earlier, so shared references
                // survive the round trip.
                return ((de.lorletec.api.modelnoproguard.project.SubProjectSettings) identityMap. get(identity));
            }
        }
        // The new instance is registered under a reservation before any of its fields are read.
        int reservation = identityMap. reserve();
        de.lorletec.api.modelnoproguard.project.SubProjectSettings settings = new de.lorletec.api.modelnoproguard.project.SubProjectSettings();
        identityMap. put(reservation, settings);
        // Only the int 1 reads as true; 0 or any other value gives false.
        settings. enableKaiserConnection = parcel. readInt() == 1;
        settings. enableAutomaticallyTrackingWorkouts = parcel. readInt() == 1;
        settings. enableBooking = parcel. readInt() == 1;
        settings. enable_online_membership = parcel. readInt() == 1;
        settings. enableEsolution = parcel. readInt() == 1;
        java.util.ArrayList<String> extraAreas;
        int size = parcel. readInt();
        // Any negative size, such as the -1 written for a null list, gives null, while 0 gives an
        // empty list.
        if (size < 0) {
            extraAreas = null;
        }
        else {
            // The capacity is set to the known count, so adding size entries needs no regrowth.
            extraAreas = new java.util.ArrayList<String>( size);
            for (int i = 0; i < size; i++) {
                String area;
                area = parcel. readString();
                extraAreas. add(area);
            }
        }
        settings. extra_areas = extraAreas;
        settings. enableAppointment = parcel. readInt() == 1;
        settings. enableFnCompanyFitness = parcel. readInt() == 1;
        settings. enableLuci = parcel. readInt() == 1;
        settings. enableLivestream = parcel. readInt() == 1;
        settings. enableCalculate = parcel. readInt() == 1;
        settings. enableWod = parcel. readInt() == 1;
        settings. enableRoutine = parcel. readInt() == 1;
        settings. enableBodyScanIQ = parcel. readInt() == 1;
        settings. enableLesMillsBaseContent = parcel. readInt() == 1;
        settings. enableLesMillsGfContent = parcel. readInt() == 1;
        settings. enableBeacons = parcel. readInt() == 1;
        settings. enableLeads = parcel. readInt() == 1;
        settings. enableQRCodeCheckIn = parcel. readInt() == 1;
        settings. enableFitnessNationSellingTickets = parcel. readInt() == 1;
        settings. id = parcel. readString();
        settings. enablePsTechBridge = parcel. readInt() == 1;
        settings. enable_bring_friend = parcel. readInt() == 1;
        settings. enableFNLivestreams = parcel. readInt() == 1;
        settings. enableNewsletter = parcel. readInt() == 1;
        settings. enableEsolutionBooking = parcel. readInt() == 1;
        settings. enable_trial_training = parcel. readInt() == 1;
        settings. enableActionButton = parcel. readInt() == 1;
        settings. enableVirtualCoach = parcel. readInt() == 1;
        settings. enableChat = parcel. readInt() == 1;
        settings. enableCompanyFitness = parcel. readInt() == 1;
        settings. enableEsolutionAppt = parcel. readInt() == 1;
        settings. enableBarmer = parcel. readInt() == 1;
        settings. enableMemeberGroup = parcel. readInt() == 1;
        settings. enableBodycheck = parcel. readInt() == 1;
        settings. enableMembershipManagement = parcel. readInt() == 1;
        settings. enableOneTimeOffer = parcel. readInt() == 1;
        settings. enablePsTechIntegration = parcel. readInt() == 1;
        settings. enableSportrick = parcel. readInt() == 1;
        settings. enableGymShop = parcel. readInt() == 1;
        int healthCheckFlag = parcel. readInt();
        Boolean healthCheckIsPublic = null;
        // A flag of 0 or more means a value int follows; -1 means null and no further int is
        // consumed, which keeps the next read aligned.
        if (healthCheckFlag >= 0)
        {
            boolean value;
            value = parcel. readInt() == 1;
            healthCheckIsPublic = java.lang.Boolean.valueOf(value);
        }
        settings. healthCheckIsPublic = healthCheckIsPublic;
        settings. displayNumberOfCheckInsInMobApp = parcel. readInt() == 1;
        settings. enableHealthCheck = parcel. readInt() == 1;
        settings. enableLesMillsFullContent = parcel. readInt() == 1;
        settings. enableLesMillsCycleContent = parcel. readInt() == 1;
        settings. enableGuestPass = parcel. readInt() == 1;
        settings. enableEvent = parcel. readInt() == 1;
        // Registers the instance under the identity taken from the stream, so later references to
        // that identity resolve to this object.
        identityMap. put(identity, settings);
        return settings;
    }

    /**
     * Android requires this static CREATOR field to rebuild the wrapper from a Parcel, and each
     * createFromParcel starts read with an empty identity map.
     */
    public static final android.os.Parcelable.Creator<de.lorletec.api.modelnoproguard.project.SubProjectSettings$$Parcelable> CREATOR = new android.os.Parcelable.Creator<de.lorletec.api.modelnoproguard.project.SubProjectSettings$$Parcelable>() {

            @Override
            public de.lorletec.api.modelnoproguard.project.SubProjectSettings$$Parcelable createFromParcel(android.os.Parcel parcel) {
                return new de.lorletec.api.modelnoproguard.project.SubProjectSettings$$Parcelable(read(parcel, new IdentityCollection()));
            }

            @Override
            public de.lorletec.api.modelnoproguard.project.SubProjectSettings$$Parcelable[] newArray(int size) {
                // Returns an array of nulls of the requested length, as Parcelable.Creator
                // expects.
                return new de.lorletec.api.modelnoproguard.project.SubProjectSettings$$Parcelable[size];
            }
    }
    ;

    @Override
    public de.lorletec.api.modelnoproguard.project.SubProjectSettings getParcel() {
        return subProjectSettings;
    }

}
