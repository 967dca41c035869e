/*
 * Wraps a ServiceItem for Android Parcels using Parceler's IdentityCollection. write sends an
 * identity key and, for an instance new to the map, its five fields; read consumes the key and, if
 * it is new, the fields in exactly that order. Both field lists must stay aligned, since a change
 * to only one of them shifts later values onto the wrong fields.
 */
package de.lorletec.core.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ServiceItem$$Parcelable implements Parcelable, ParcelWrapper<de.lorletec.core.db.model.ServiceItem> {

public static final Parcelable.Creator<ServiceItem$$Parcelable> CREATOR = new Parcelable.Creator<ServiceItem$$Parcelable>() {
@Override
public ServiceItem$$Parcelable createFromParcel(Parcel parcel) {
return new ServiceItem$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public ServiceItem$$Parcelable[] newArray(int size) {
return new ServiceItem$$Parcelable[size];
}
};

private de.lorletec.core.db.model.ServiceItem serviceItem;

public ServiceItem$$Parcelable(de.lorletec.core.db.model.ServiceItem serviceItem) {
this.serviceItem = serviceItem;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
write(serviceItem, parcel, flags, new IdentityCollection());
}

public static void write(de.lorletec.core.db.model.ServiceItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
// -1 marks an item not yet written in this parcel. For any other key, only the key is written, and
// read resolves it to the earlier instance.
int identity = identityMap.getKey(item);
if (identity != -1) {
parcel.writeInt(identity);
} else {
parcel.writeInt(identityMap.put(item));
parcel.writeString(item.imageUrl);
parcel.writeString(item.description);
parcel.writeString(item.id);
parcel.writeString(item.title);
// selected is sent as 1 or 0, and read maps only 1 to true.
parcel.writeInt(item.selected ? 1 : 0);
}
}

@Override
public int describeContents() {
return 0;
}

@Override
public de.lorletec.core.db.model.ServiceItem getParcel() {
return serviceItem;
}

public static de.lorletec.core.db.model.ServiceItem read(Parcel parcel, IdentityCollection identityMap) {
int identity = parcel.readInt();
if (identityMap.containsKey(identity)) {
if (identityMap.isReserved(identity)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (de.lorletec.core.db.model.ServiceItem)identityMap.get(identity);
}
// The empty item is registered under a reservation before its fields are read. A repeat key seen
// in the meantime then gets this instance instead of failing the reserved check.
int reservation = identityMap.reserve();
de.lorletec.core.db.model.ServiceItem item = new de.lorletec.core.db.model.ServiceItem();
identityMap.put(reservation, item);
item.imageUrl = parcel.readString();
item.description = parcel.readString();
item.id = parcel.readString();
item.title = parcel.readString();
item.selected = parcel.readInt() == 1;
// The item is also registered under the parcel's own key, so later repeats of that key return it.
identityMap.put(identity, item);
return item;
}
}
