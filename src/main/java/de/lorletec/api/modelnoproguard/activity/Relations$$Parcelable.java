/*
 * Lets a Relations instance travel through an Android Parcel by wrapping it as a Parcelable.
 * writeToParcel and CREATOR each open a fresh IdentityCollection and hand it to the static write
 * and read, which encode an identity and then the activity_tags, profiles and pois lists in that
 * fixed order. If an instance is referenced twice in one parcel, it is written once and read back
 * as the same object. Any change to the order in write must be mirrored in read, or later values
 * are read from the wrong position.
 */
package de.lorletec.api.modelnoproguard.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Relations$$Parcelable
        implements Parcelable, ParcelWrapper<Relations>
{

    private Relations relations;

    /**
     * Android uses this to rebuild the wrapper from a parcel; each call reads with its own empty
     * identity context.
     */
    public final static Creator<Relations$$Parcelable> CREATOR = new Creator<Relations$$Parcelable>() {


        public Relations$$Parcelable createFromParcel(Parcel parcel) {
            return new Relations$$Parcelable(Relations$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Relations$$Parcelable[] newArray(int size) {
            return new Relations$$Parcelable[size] ;
        }

    } ;

    public Relations$$Parcelable(Relations relations) {
        this.relations = relations;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Relations$$Parcelable.write(relations, parcel, flags, new IdentityCollection());
    }

    public static void write(Relations relations, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance that was already written is written as its identity only
        int identity = parcelContext.getKey(relations);
        // getKey gives -1 for an instance not yet in the context; put then assigns its identity,
        // which is written before the fields so read can register it.
        if (identity == -1) {
            parcel.writeInt(parcelContext.put(relations));
            ArrayList<String> activityTags = relations.activity_tags;
            // A null list is written as size -1 and an empty one as 0; for example tags a and b
            // are written as 2, a, b.
            if (activityTags == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(activityTags .size());
                for (String activityTag: relations.activity_tags) {
                    parcel .writeString(activityTag);
                }
            }
            ArrayList<String> profiles = relations.profiles;
            if (profiles == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(profiles .size());
                for (String profile: relations.profiles) {
                    parcel.writeString(profile);
                }
            }
            ArrayList<String> pois = relations.pois;
            if (pois == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(pois .size());
                for (String poi: relations.pois) {
                    parcel.writeString(poi);
                }
            }
        } else {
            parcel .writeInt(identity);
        }
    }

    /**
     * Must consume values in exactly the order write produced them: the identity, then each list
     * as a size followed by that many strings.
     */
    public static Relations read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // A known identity refers to an instance read before, unless it is still being built
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Relations) parcelContext.get(identity));
        }
        // The blank instance is registered under a reserved slot before its fields are read, so a
        // reference back to it while it is still being built is caught as a loop.
        int reservedIdentity = parcelContext.reserve();
        Relations relations = new Relations();
        parcelContext.put(reservedIdentity, relations);
        int activityTagsSize = parcel.readInt();
        // Any negative size, not only -1, restores null rather than an empty list.
        if (activityTagsSize < 0) {
            relations.activity_tags = null;
        } else {
            ArrayList<String> activityTags = new ArrayList<String>(activityTagsSize);
            for (int i = 0 ; i < activityTagsSize; i++ ) {
                activityTags .add(parcel.readString());
            }
            relations.activity_tags = activityTags;
        }
        int profilesSize = parcel.readInt();
        if (profilesSize < 0) {
            relations.profiles = null;
        } else {
            ArrayList<String> profiles = new ArrayList<String>(profilesSize);
            for (int i = 0 ; i < profilesSize; i++ ) {
                profiles .add(parcel.readString());
            }
            relations.profiles = profiles;
        }
        int poisSize = parcel.readInt();
        if (poisSize < 0) {
            relations.pois = null;
        } else {
            ArrayList<String> pois = new ArrayList<String>(poisSize);
            for (int i = 0 ; i < poisSize; i++ ) {
                pois .add(parcel.readString());
            }
            relations.pois = pois;
        }
        // Registers the finished instance under the identity read from the parcel, so later
        // back-references in the same read resolve to it.
        parcelContext.put(identity, relations);
        return relations;
    }

    public Relations getParcel() {
        return relations;
    }

}
