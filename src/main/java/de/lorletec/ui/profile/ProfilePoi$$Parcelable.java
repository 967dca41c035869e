/*
 * Lets a ProfilePoi travel inside an Android Parcel through the Parceler library's ParcelWrapper
 * and Parcelable contracts. write and read walk the same fields in one fixed order. Both pass one
 * IdentityCollection through the whole graph, so an instance met a second time is stored as just
 * its integer key. The nested SubProjectSettings is handed to its own wrapper at the same point in
 * the stream, with the same context. Any change to the order in write must be mirrored in read, or
 * every later field is decoded from the wrong bytes.
 */
package de.lorletec.ui.profile;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ProfilePoi$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<de.lorletec.ui.profile.ProfilePoi>
{

    /**
     * The wrapped instance, set once by the constructor and handed back by getParcel.
     */
    private de.lorletec.ui.profile.ProfilePoi profilePoi;

    public ProfilePoi$$Parcelable(de.lorletec.ui.profile.ProfilePoi poi) {
        profilePoi = poi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A fresh context per top-level write, so identity keys restart for every parcel and never
        // refer to objects from an earlier one.
        write(profilePoi, parcel, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.ui.profile.ProfilePoi poi, android.os.Parcel parcel, int flags, IdentityCollection parcelcontext) {
        // getKey returns -1 for an instance not yet written in this context. A known instance is
        // written as its key alone, so shared references take one int and read can return the same
        // object.
        int identity = parcelcontext.getKey(poi);
        if (identity != -1) parcel.writeInt(identity);
        else {
            // The newly assigned key goes first, so read sees it before the fields and can
            // register the object under it.
            parcel.writeInt(parcelcontext.put(poi));
            parcel.writeString(poi.studioCity);
            parcel.writeString(poi.address);
            parcel.writeDouble(poi.lng);
            // Booleans travel as 1 or 0; read treats only 1 as true.
            parcel.writeInt(poi.allowChat ? 1 : 0);
            parcel.writeString(poi.project);
            // The nested settings sit between project and sportrick_id and share parcelcontext, so
            // keys stay unique across the whole graph.
            de.lorletec.api.modelnoproguard.project.SubProjectSettings$$Parcelable.write(poi.subProjectSettings, parcel, flags, parcelcontext);
            parcel.writeString(poi.sportrick_id);
            parcel.writeString(poi.headerUrl);
            parcel.writeString(poi.title);
            parcel.writeInt(poi.type);
            parcel.writeInt(poi.premium ? 1 : 0);
            parcel.writeString(poi.studioZip);
            parcel.writeInt(poi.hour);
            parcel.writeInt(poi.enableBeacons ? 1 : 0);
            parcel.writeString(poi.studioStreet);
            parcel.writeString(poi.id);
            parcel.writeString(poi.thumbUrl);
            // Last field; the full order is studioCity, address, lng, allowChat, project,
            // settings, sportrick_id, headerUrl, title, type, premium, studioZip, hour,
            // enableBeacons, studioStreet, id, thumbUrl, lat.
            parcel.writeDouble(poi.lat);
        }
    }

    public static final android.os.Parcelable.Creator<de.lorletec.ui.profile.ProfilePoi$$Parcelable> CREATOR
            = new android.os.Parcelable.Creator<de.lorletec.ui.profile.ProfilePoi$$Parcelable>() {
        @Override
        public de.lorletec.ui.profile.ProfilePoi$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Android calls this when unparceling; each top-level read gets its own empty context,
            // matching writeToParcel.
            return new de.lorletec.ui.profile.ProfilePoi$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public de.lorletec.ui.profile.ProfilePoi$$Parcelable[] newArray(int size) {
            return new de.lorletec.ui.profile.ProfilePoi$$Parcelable[size];
        }
    };

    public static de.lorletec.ui.profile.ProfilePoi read(android.os.Parcel parcel, IdentityCollection parcelcontext) {
        // The first int is always the identity key, whether the record is a full object or a
        // back-reference.
        int identity = parcel.readInt();
        if (parcelcontext.containsKey(identity)) {
            // A key that is known but only reserved belongs to an object still being built.
            // Reading stops with ParcelerRuntimeException rather than returning a half-filled
            // instance.
            if (parcelcontext.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A repeated key returns the object already built, so two references to one ProfilePoi
            // come back as one instance.
            return (de.lorletec.ui.profile.ProfilePoi) parcelcontext.get(identity);
        } else {
            // The empty object is registered under a reserved key before any field is read, so
            // nested reads that share parcelcontext can find it.
            int reservation = parcelcontext.reserve();
            de.lorletec.ui.profile.ProfilePoi poi = new de.lorletec.ui.profile.ProfilePoi();
            parcelcontext.put(reservation, poi);
            java.lang.String studioCity = parcel.readString();
            poi.studioCity = studioCity;
            java.lang.String address = parcel.readString();
            poi.address = address;
            double lng = parcel.readDouble();
            poi.lng = lng;
            boolean allowChat = parcel.readInt() == 1;
            poi.allowChat = allowChat;
            java.lang.String project = parcel.readString();
            poi.project = project;
            // Must sit at the same position as the nested write, between project and sportrick_id.
            de.lorletec.api.modelnoproguard.project.SubProjectSettings subProjectSettings = de.lorletec.api.modelnoproguard.project.SubProjectSettings$$Parcelable.read(parcel, parcelcontext);
            poi.subProjectSettings = subProjectSettings;
            java.lang.String sportrickId = parcel.readString();
            poi.sportrick_id = sportrickId;
            java.lang.String headerUrl = parcel.readString();
            poi.headerUrl = headerUrl;
            java.lang.String title = parcel.readString();
            poi.title = title;
            int type = parcel.readInt();
            poi.type = type;
            boolean premium = parcel.readInt() == 1;
            poi.premium = premium;
            java.lang.String studioZip = parcel.readString();
            poi.studioZip = studioZip;
            int hour = parcel.readInt();
            poi.hour = hour;
            boolean enableBeacons = parcel.readInt() == 1;
            poi.enableBeacons = enableBeacons;
            java.lang.String studioStreet = parcel.readString();
            poi.studioStreet = studioStreet;
            java.lang.String id = parcel.readString();
            poi.id = id;
            java.lang.String thumbUrl = parcel.readString();
            poi.thumbUrl = thumbUrl;
            double lat = parcel.readDouble();
            poi.lat = lat;
            // Stored under the key read from the parcel, so a later back-reference with that key
            // resolves to this object.
            parcelcontext.put(identity, poi);
            return poi;
        }
    }

    @Override
    public de.lorletec.ui.profile.ProfilePoi getParcel() {
        return profilePoi;
    }
}
