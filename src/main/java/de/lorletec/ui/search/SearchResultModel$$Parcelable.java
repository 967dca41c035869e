/*
 * Lets a SearchResultModel travel through an Android Parcel by Parceler's identity scheme: each
 * instance is written once under an integer key, and later references write only that key. Only
 * date, description, id, title and imgSrc are written, so source and the three boolean flags come
 * back as their defaults after reading. write and read must list the fields in the same order.
 */
package de.lorletec.ui.search;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SearchResultModel$$Parcelable implements Parcelable, ParcelWrapper<de.lorletec.ui.search.SearchResultModel> {

    private de.lorletec.ui.search.SearchResultModel searchResultModel$$0;

    public SearchResultModel$$Parcelable(de.lorletec.ui.search.SearchResultModel searchResultModel$$2) {
        searchResultModel$$0 = searchResultModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts a fresh identity context, so keys are only meaningful within
        // one parcel.
        write(searchResultModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.ui.search.SearchResultModel searchResultModel$$1, Parcel parcel$$1, int flags$$0, IdentityCollection parcelContext$$0) {
        // A value of -1 means this instance has not been written in this context yet.
        int identity$$1 = parcelContext$$0.getKey(searchResultModel$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            // The new key is written before the fields so read can register the object before
            // filling it.
            parcel$$1.writeInt(parcelContext$$0.put(searchResultModel$$1));
            // This order must match the readString calls in read, field for field.
            parcel$$1.writeString(searchResultModel$$1.date);
            parcel$$1.writeString(searchResultModel$$1.description);
            parcel$$1.writeString(searchResultModel$$1.id);
            parcel$$1.writeString(searchResultModel$$1.title);
            parcel$$1.writeString(searchResultModel$$1.imgSrc);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public de.lorletec.ui.search.SearchResultModel getParcel() {
        return searchResultModel$$0;
    }

    public static final Creator<SearchResultModel$$Parcelable> CREATOR = new Creator<SearchResultModel$$Parcelable>() {
        @Override
        public de.lorletec.ui.search.SearchResultModel$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new de.lorletec.ui.search.SearchResultModel$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public de.lorletec.ui.search.SearchResultModel$$Parcelable[] newArray(int size) {
            return new de.lorletec.ui.search.SearchResultModel$$Parcelable[size];
        }
    };

    public static de.lorletec.ui.search.SearchResultModel read(Parcel parcel$$3, IdentityCollection parcelContext$$1) {
        int identity$$0 = parcel$$3.readInt();
        // A key already seen returns the earlier instance; a key still reserved means the object
        // is mid-build and refers back to itself.
        if (parcelContext$$1.containsKey(identity$$0)) {
            if (parcelContext$$1.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SearchResultModel) parcelContext$$1.get(identity$$0);
        } else {
            // A slot is reserved and the empty object stored in it before any field is read.
            int identity$$2 = parcelContext$$1.reserve();
            de.lorletec.ui.search.SearchResultModel searchResultModel$$3 = new SearchResultModel();
            parcelContext$$1.put(identity$$2, searchResultModel$$3);
            searchResultModel$$3.date = parcel$$3.readString();
            searchResultModel$$3.description = parcel$$3.readString();
            searchResultModel$$3.id = parcel$$3.readString();
            searchResultModel$$3.title = parcel$$3.readString();
            searchResultModel$$3.imgSrc = parcel$$3.readString();
            // Also stored under the key read from the parcel, so later back-references using that
            // key find this object.
            parcelContext$$1.put(identity$$0, searchResultModel$$3);
            return searchResultModel$$3;
        }
    }
}
