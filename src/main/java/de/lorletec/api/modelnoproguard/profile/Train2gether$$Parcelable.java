/*
 * Moves a Train2gether across an Android Parcel through Parceler. The static write and read define
 * the whole format and must stay in step: an identity int, then preferences, short_text and
 * favorite_sports, in that order. CREATOR and writeToParcel each start with a fresh
 * IdentityCollection, so the identities written and the identities read count up from the same
 * start. A Train2gether already met in the same context is written as its identity only and is
 * read back as that same instance.
 */
package de.lorletec.api.modelnoproguard.profile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Train2gether$$Parcelable
        implements Parcelable, ParcelWrapper<Train2gether>
{

    /**
     * The wrapped card, which getParcel hands back after createFromParcel or as given to the
     * constructor.
     */
    private Train2gether train2gether;

    public final static Creator<Train2gether$$Parcelable> CREATOR = new Creator<Train2gether$$Parcelable>() {

        public Train2gether$$Parcelable createFromParcel(Parcel parcel) {
            return new Train2gether$$Parcelable(Train2gether$$Parcelable.read(parcel, new IdentityCollection()));
        }

        // Parcelable needs this array form; its slots stay null until they are filled.
        public Train2gether$$Parcelable[] newArray(int size) {
            return new Train2gether$$Parcelable[size];
        }
    };

    public Train2gether$$Parcelable(Train2gether train2gether) {
        this.train2gether = train2gether;
    }

    /**
     * The payload holds no file descriptors, so this is 0.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Train2gether$$Parcelable.write(train2gether, parcel, flags, new IdentityCollection());
    }

    public static void write(Train2gether train2gether, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // -1 means the context has not met this instance yet.
        int identity = parcelContext.getKey(train2gether);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the instance and returns its new identity, and read reserves that same
        // identity in the same turn.
        parcel.writeInt(parcelContext.put(train2gether));
        // A null list is written as size -1 so that read can tell it apart from an empty one. For
        // example, ["yoga","run"] gives 2, "yoga", "run", while an empty list gives 0 and comes
        // back empty, not null.
        if (train2gether.preferences == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(train2gether.preferences.size());
            for (String preference : train2gether.preferences) {
                parcel.writeString(preference);
            }
        }
        parcel.writeString(train2gether.short_text);
        if (train2gether.favorite_sports == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(train2gether.favorite_sports.size());
            for (String sport : train2gether.favorite_sports) {
                parcel.writeString(sport);
            }
        }
    }

    public static Train2gether read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            // A reserved identity belongs to an instance whose fields are still being read, so
            // returning it would hand out an unfinished object.
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Train2gether) parcelContext.get(identity));
        }
        // The slot is reserved and filled with a bare instance before any field is read, so a
        // reference back to it is caught by the check above instead of recursing.
        int reservedIdentity = parcelContext.reserve();
        Train2gether train2gether = new Train2gether();
        parcelContext.put(reservedIdentity, train2gether);
        int preferencesSize = parcel.readInt();
        ArrayList<String> preferences;
        // Any negative size restores null, matching the -1 written for a null list.
        if (preferencesSize < 0) {
            preferences = null;
        } else {
            preferences = new ArrayList<String>(preferencesSize);
            for (int i = 0; i < preferencesSize; i++) {
                preferences.add(parcel.readString());
            }
        }
        train2gether.preferences = preferences;
        train2gether.short_text = parcel.readString();
        int sportsSize = parcel.readInt();
        ArrayList<String> sports;
        if (sportsSize < 0) {
            sports = null;
        } else {
            sports = new ArrayList<String>(sportsSize);
            for (int i = 0; i < sportsSize; i++) {
                sports.add(parcel.readString());
            }
        }
        train2gether.favorite_sports = sports;
        // Registers the finished card under the identity read first, so later references in this
        // parcel resolve to it.
        parcelContext.put(identity, train2gether);
        return train2gether;
    }

    public Train2gether getParcel() {
        return train2gether;
    }
}
