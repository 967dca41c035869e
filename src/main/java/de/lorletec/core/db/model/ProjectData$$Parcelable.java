/*
 * Wraps a ProjectData so Android can pass it through a Parcel, using Parceler's IdentityCollection
 * to keep object identity. write emits an identity key and then, for an instance not yet seen in
 * the same IdentityCollection, every field in one fixed order. read consumes the same sequence in
 * the same order and rebuilds the object. The two field lists must stay in lockstep: adding,
 * removing or reordering a field in only one of them shifts every later value onto the wrong
 * field. Booleans travel as ints and strings as nullable parcel strings.
 */
package de.lorletec.core.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ProjectData$$Parcelable implements Parcelable, ParcelWrapper<de.lorletec.core.db.model.ProjectData> {

/**
 * Android uses this to rebuild the wrapper. Each createFromParcel starts a fresh
 * IdentityCollection, so identities are shared only within one top-level read.
 */
public static final Parcelable.Creator<ProjectData$$Parcelable> CREATOR = new Parcelable.Creator<ProjectData$$Parcelable>() {
@Override
public ProjectData$$Parcelable createFromParcel(Parcel parcel) {
return new ProjectData$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public ProjectData$$Parcelable[] newArray(int size) {
return new ProjectData$$Parcelable[size];
}
};

private de.lorletec.core.db.model.ProjectData projectData;

public ProjectData$$Parcelable(de.lorletec.core.db.model.ProjectData projectData) {
this.projectData = projectData;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
// Each top-level write uses a new IdentityCollection, so key numbering starts over for every
// Parcel write.
write(projectData, parcel, flags, new IdentityCollection());
}

/**
 * writeToParcel calls this, and so can any writer that embeds a ProjectData and passes its own
 * identityMap; a repeated reference to one instance is then written in full only once.
 */
public static void write(de.lorletec.core.db.model.ProjectData data, Parcel parcel, int flags, IdentityCollection identityMap) {
// getKey returns -1 for an instance not yet in the map. Any other value means the instance was
// already written earlier in this parcel.
int identity = identityMap.getKey(data);
if (identity != -1) {
// For a repeat, only the key is written. read then returns the instance it already built for that
// key and reads no fields.
parcel.writeInt(identity);
} else {
// put registers the instance and returns its new key. The key goes ahead of the field values so
// that read can map it to the rebuilt object.
parcel.writeInt(identityMap.put(data));
// Booleans are written as 1 or 0. read treats only 1 as true, so true must stay encoded as exactly
// 1.
parcel.writeInt(data.enableAppointment ? 1 : 0);
parcel.writeInt(data.enableFnCompanyFitness ? 1 : 0);
parcel.writeInt(data.enableLuci ? 1 : 0);
// Strings may be null; Parcel's writeString and readString carry null through unchanged.
parcel.writeString(data.magazineContentType);
parcel.writeInt(data.passport_number_mandatory ? 1 : 0);
parcel.writeInt(data.enableRoutine ? 1 : 0);
parcel.writeString(data.webRouteNews);
parcel.writeString(data.separator_before_decimal);
parcel.writeInt(data.hasOwnShopFn ? 1 : 0);
parcel.writeString(data.exercisesContentType);
parcel.writeString(data.webRouteEvent);
parcel.writeInt(data.enableLesMillsBaseContent ? 1 : 0);
parcel.writeInt(data.enableLesMillsGfContent ? 1 : 0);
parcel.writeString(data.price_separator);
// id travels mid-sequence like any other field. Its position matters only in that it must match
// read.
parcel.writeString(data.id);
parcel.writeInt(data.enable_bring_friend ? 1 : 0);
parcel.writeString(data.webRoutePoi);
parcel.writeInt(data.hasOwnShop ? 1 : 0);
parcel.writeInt(data.enablePopups ? 1 : 0);
parcel.writeString(data.trainingCatTitle);
parcel.writeInt(data.enable_trial_training ? 1 : 0);
parcel.writeInt(data.autoTrackWorkouts ? 1 : 0);
parcel.writeInt(data.enableMemeberGroup ? 1 : 0);
parcel.writeInt(data.enableBodycheck ? 1 : 0);
parcel.writeInt(data.enableMembershipManagement ? 1 : 0);
parcel.writeInt(data.enablePsTechIntegration ? 1 : 0);
parcel.writeInt(data.enableSportrick ? 1 : 0);
parcel.writeInt(data.enableFitpoint ? 1 : 0);
parcel.writeString(data.webRouteAttendEvent);
parcel.writeInt(data.isCountryAllowed ? 1 : 0);
parcel.writeInt(data.enableLesMillsFullContent ? 1 : 0);
parcel.writeInt(data.enableKaiserConnection ? 1 : 0);
parcel.writeInt(data.bank_data_mandatory ? 1 : 0);
parcel.writeString(data.webRoutePoiNews);
parcel.writeInt(data.enableEsolution ? 1 : 0);
parcel.writeInt(data.enableCalculate ? 1 : 0);
parcel.writeInt(data.enableWod ? 1 : 0);
parcel.writeString(data.webBaseUrl);
parcel.writeInt(data.enableBodyScanIQ ? 1 : 0);
parcel.writeString(data.nutritionCatTitle);
parcel.writeInt(data.enableQRCodeCheckIn ? 1 : 0);
parcel.writeString(data.currency);
parcel.writeInt(data.enablePsTechBridge ? 1 : 0);
parcel.writeString(data.classScheduleContentType);
parcel.writeInt(data.isMusicAllowed ? 1 : 0);
parcel.writeInt(data.isBookingAllowed ? 1 : 0);
parcel.writeInt(data.enableHC ? 1 : 0);
parcel.writeInt(data.enableEsolutionBooking ? 1 : 0);
parcel.writeInt(data.isLanguageAllowed ? 1 : 0);
parcel.writeInt(data.isLivestreamsAllowed ? 1 : 0);
parcel.writeInt(data.enablePhotoStream ? 1 : 0);
parcel.writeInt(data.enableShowPoiCheckins ? 1 : 0);
parcel.writeString(data.videosTutorialsContentType);
parcel.writeInt(data.enableVirtualCoach ? 1 : 0);
parcel.writeInt(data.enableCompanyFitness ? 1 : 0);
parcel.writeInt(data.enableEsolutionAppt ? 1 : 0);
parcel.writeString(data.currency_position);
parcel.writeInt(data.enableWG ? 1 : 0);
parcel.writeInt(data.isFnLivestreamsAllowed ? 1 : 0);
parcel.writeString(data.companyFitnessContentType);
// This is the last value, so read must also end on this field.
parcel.writeInt(data.enableLesMillsCycleContent ? 1 : 0);
}
}

@Override
public int describeContents() {
// 0 declares that the contents hold no special objects such as file descriptors.
return 0;
}

@Override
public de.lorletec.core.db.model.ProjectData getParcel() {
return projectData;
}

/**
 * Mirrors write: the first int is the identity key, and the fields follow only when that key is
 * new.
 */
public static de.lorletec.core.db.model.ProjectData read(Parcel parcel, IdentityCollection identityMap) {
int identity = parcel.readInt();
// A known key means the instance was already read earlier in this parcel.
if (identityMap.containsKey(identity)) {
// A key that is reserved but not yet filled means an instance refers back to one that is still
// being built. Reading then stops with ParcelerRuntimeException instead of returning a partial
// object.
if (identityMap.isReserved(identity)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (de.lorletec.core.db.model.ProjectData)identityMap.get(identity);
}
// A slot is reserved and filled with the new empty object before any field is read. A
// back-reference met during field reading then resolves to this instance instead of tripping the
// reserved check.
int reservation = identityMap.reserve();
// This relies on ProjectData's public no-argument constructor.
de.lorletec.core.db.model.ProjectData data = new de.lorletec.core.db.model.ProjectData();
identityMap.put(reservation, data);
// Fields are read in the same order as write. An int of 1 becomes true; any other int becomes
// false.
data.enableAppointment = parcel.readInt() == 1;
data.enableFnCompanyFitness = parcel.readInt() == 1;
data.enableLuci = parcel.readInt() == 1;
data.magazineContentType = parcel.readString();
data.passport_number_mandatory = parcel.readInt() == 1;
data.enableRoutine = parcel.readInt() == 1;
data.webRouteNews = parcel.readString();
data.separator_before_decimal = parcel.readString();
data.hasOwnShopFn = parcel.readInt() == 1;
data.exercisesContentType = parcel.readString();
data.webRouteEvent = parcel.readString();
data.enableLesMillsBaseContent = parcel.readInt() == 1;
data.enableLesMillsGfContent = parcel.readInt() == 1;
data.price_separator = parcel.readString();
data.id = parcel.readString();
data.enable_bring_friend = parcel.readInt() == 1;
data.webRoutePoi = parcel.readString();
data.hasOwnShop = parcel.readInt() == 1;
data.enablePopups = parcel.readInt() == 1;
data.trainingCatTitle = parcel.readString();
data.enable_trial_training = parcel.readInt() == 1;
data.autoTrackWorkouts = parcel.readInt() == 1;
data.enableMemeberGroup = parcel.readInt() == 1;
data.enableBodycheck = parcel.readInt() == 1;
data.enableMembershipManagement = parcel.readInt() == 1;
data.enablePsTechIntegration = parcel.readInt() == 1;
data.enableSportrick = parcel.readInt() == 1;
data.enableFitpoint = parcel.readInt() == 1;
data.webRouteAttendEvent = parcel.readString();
data.isCountryAllowed = parcel.readInt() == 1;
data.enableLesMillsFullContent = parcel.readInt() == 1;
data.enableKaiserConnection = parcel.readInt() == 1;
data.bank_data_mandatory = parcel.readInt() == 1;
data.webRoutePoiNews = parcel.readString();
data.enableEsolution = parcel.readInt() == 1;
data.enableCalculate = parcel.readInt() == 1;
data.enableWod = parcel.readInt() == 1;
data.webBaseUrl = parcel.readString();
data.enableBodyScanIQ = parcel.readInt() == 1;
data.nutritionCatTitle = parcel.readString();
data.enableQRCodeCheckIn = parcel.readInt() == 1;
data.currency = parcel.readString();
data.enablePsTechBridge = parcel.readInt() == 1;
data.classScheduleContentType = parcel.readString();
data.isMusicAllowed = parcel.readInt() == 1;
data.isBookingAllowed = parcel.readInt() == 1;
data.enableHC = parcel.readInt() == 1;
data.enableEsolutionBooking = parcel.readInt() == 1;
data.isLanguageAllowed = parcel.readInt() == 1;
data.isLivestreamsAllowed = parcel.readInt() == 1;
data.enablePhotoStream = parcel.readInt() == 1;
data.enableShowPoiCheckins = parcel.readInt() == 1;
data.videosTutorialsContentType = parcel.readString();
data.enableVirtualCoach = parcel.readInt() == 1;
data.enableCompanyFitness = parcel.readInt() == 1;
data.enableEsolutionAppt = parcel.readInt() == 1;
data.currency_position = parcel.readString();
data.enableWG = parcel.readInt() == 1;
data.isFnLivestreamsAllowed = parcel.readInt() == 1;
data.companyFitnessContentType = parcel.readString();
data.enableLesMillsCycleContent = parcel.readInt() == 1;
// The object is also registered under the key read from the parcel, so later repeat keys in this
// parcel return it.
identityMap.put(identity, data);
return data;
}
}
