package de.lorletec.core.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import pq.a_2;
import pq.d_2;

public class ServiceItem$$Parcelable implements Parcelable, d_2<de.lorletec.core.db.model.ServiceItem> {

public static final Parcelable.Creator<ServiceItem$$Parcelable> CREATOR = new Parcelable.Creator<ServiceItem$$Parcelable>() {
@Override
public ServiceItem$$Parcelable createFromParcel(Parcel parcel) {
return new ServiceItem$$Parcelable(read(parcel, new a_2()));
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
write(serviceItem, parcel, flags, new a_2());
}

/**
 * Layout: the identity int, then imageUrl, description, id and title as strings, then selected as
 * 1 or 0. When c returns anything other than -1, only the int is written. read depends on exactly
 * this order.
 */
public static void write(de.lorletec.core.db.model.ServiceItem item, Parcel parcel, int flags, a_2 identityMap) {
int identity = identityMap.c(item);
if (identity != -1) {
parcel.writeInt(identity);
} else {
parcel.writeInt(identityMap.e(item));
parcel.writeString(item.imageUrl);
parcel.writeString(item.description);
parcel.writeString(item.id);
parcel.writeString(item.title);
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

/**
 * Mirrors write. Any selected value other than 1 reads as false, and strings written as null come
 * back as null.
 */
public static de.lorletec.core.db.model.ServiceItem read(Parcel parcel, a_2 identityMap) {
int identity = parcel.readInt();
if (identityMap.a(identity)) {
if (identityMap.d(identity)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (de.lorletec.core.db.model.ServiceItem)identityMap.b(identity);
}
int reservation = identityMap.g();
de.lorletec.core.db.model.ServiceItem item = new de.lorletec.core.db.model.ServiceItem();
identityMap.f(reservation, item);
item.imageUrl = parcel.readString();
item.description = parcel.readString();
item.id = parcel.readString();
item.title = parcel.readString();
item.selected = parcel.readInt() == 1;
identityMap.f(identity, item);
return item;
}
}
