/*
 * Serializes a FilterModel into an Android Parcel and rebuilds it, wrapping the model so it can
 * travel as a Parcelable extra. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and hand off to the static write and read methods. Those two must agree exactly on field order:
 * id, placeLatLng, studioName, placeCityShort, placeCity, onlyPremium, services, categories,
 * radius. The IdentityCollection maps instances to integer ids, so an instance already written is
 * emitted as its id alone and is read back as the same object.
 */
package de.lorletec.ui.gyms.filter;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class FilterModel$$Parcelable implements Parcelable, ParcelWrapper<de.lorletec.ui.gyms.filter.FilterModel> {

    /**
     * The wrapped model, passed in through the constructor and returned unchanged by getParcel.
     */
    private de.lorletec.ui.gyms.filter.FilterModel filterModel;

    public FilterModel$$Parcelable(de.lorletec.ui.gyms.filter.FilterModel filterModel$$2) {
        filterModel = filterModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(filterModel, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.ui.gyms.filter.FilterModel filterModel$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$0) {
        // A known instance writes only its existing id, so only its first occurrence carries field
        // data. For a new instance, put registers it, and the id it returns is written ahead of
        // the fields.
        int id$$0 = parcelContext$$0.getKey(filterModel$$1);
        if (id$$0 != -1) {
            parcel$$1.writeInt(id$$0);
        } else {
            parcel$$1.writeInt(parcelContext$$0.put(filterModel$$1));
            parcel$$1.writeParcelable(filterModel$$1.placeLatLng, flags);
            parcel$$1.writeString(filterModel$$1.studioName);
            parcel$$1.writeString(filterModel$$1.placeCityShort);
            parcel$$1.writeString(filterModel$$1.placeCity);
            // Booleans are stored as 1 or 0, and read treats only 1 as true.
            parcel$$1.writeInt(filterModel$$1.onlyPremium ? 1 : 0);
            // A null list is written as count -1, which read turns back into null. An empty list
            // writes count 0 and comes back as an empty ArrayList, so null and empty stay
            // distinct.
            if (filterModel$$1.services == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(filterModel$$1.services.size());
                for (String string$$0 : filterModel$$1.services) {
                    parcel$$1.writeString(string$$0);
                }
            }
            if (filterModel$$1.categories == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(filterModel$$1.categories.size());
                for (String string$$1 : filterModel$$1.categories) {
                    parcel$$1.writeString(string$$1);
                }
            }
            // The enum travels by its constant name, or null when no radius is set. read resolves
            // the name with Enum.valueOf, which throws on a name that no Distance constant has.
            parcel$$1.writeString(filterModel$$1.radius == null ? null : filterModel$$1.radius.name());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public de.lorletec.ui.gyms.filter.FilterModel getParcel() {
        return filterModel;
    }

    public static final Parcelable.Creator<FilterModel$$Parcelable> CREATOR = new Creator<FilterModel$$Parcelable>() {
        @Override
        public FilterModel$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level read starts a fresh identity context, matching the fresh one that
            // writeToParcel uses.
            return new FilterModel$$Parcelable(FilterModel$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public FilterModel$$Parcelable[] newArray(int size) {
            return new FilterModel$$Parcelable[size];
        }
    };

    public static de.lorletec.ui.gyms.filter.FilterModel read(Parcel parcel$$4, IdentityCollection parcelContext$$1) {
        int id$$1 = parcel$$4.readInt();
        // An id already in the context is a back reference. A reserved slot means that object is
        // still being built further up the call stack, so it cannot be returned yet and reading
        // stops with an exception.
        if (parcelContext$$1.containsKey(id$$1)) {
            if (parcelContext$$1.isReserved(id$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (de.lorletec.ui.gyms.filter.FilterModel) parcelContext$$1.get(id$$1);
        }
        // The slot is reserved and filled with the new instance before any field is read, so
        // references to this object met during the field reads resolve to it.
        int idx$$2 = parcelContext$$1.reserve();
        de.lorletec.ui.gyms.filter.FilterModel filterModel$$3 = new FilterModel();
        parcelContext$$1.put(idx$$2, filterModel$$3);
        // This class's class loader is used to find the creator for the stored LatLng.
        filterModel$$3.placeLatLng = parcel$$4.readParcelable(FilterModel$$Parcelable.class.getClassLoader());
        filterModel$$3.studioName = parcel$$4.readString();
        filterModel$$3.placeCityShort = parcel$$4.readString();
        filterModel$$3.placeCity = parcel$$4.readString();
        filterModel$$3.onlyPremium = parcel$$4.readInt() == 1;
        int int$$0 = parcel$$4.readInt();
        java.util.ArrayList<String> arrayList$$0;
        // Any negative count, which write produces as -1 for a null list, yields a null list.
        if (int$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new java.util.ArrayList<String>(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                arrayList$$0.add(parcel$$4.readString());
            }
        }
        filterModel$$3.services = arrayList$$0;
        int int$$2 = parcel$$4.readInt();
        java.util.ArrayList<String> arrayList$$1;
        if (int$$2 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new java.util.ArrayList<String>(int$$2);
            for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                arrayList$$1.add(parcel$$4.readString());
            }
        }
        filterModel$$3.categories = arrayList$$1;
        String string$$1 = parcel$$4.readString();
        filterModel$$3.radius = string$$1 == null ? null : (de.lorletec.core.model.user.UserSettings.Distance) Enum.valueOf(de.lorletec.core.model.user.UserSettings.Distance.class, string$$1);
        // Registers the finished object under the id the writer assigned, so later references to
        // that id in the same parcel return this instance.
        parcelContext$$1.put(id$$1, filterModel$$3);
        return filterModel$$3;
    }
}
