/*
 * Wraps a DayModel so it can be carried in an Android Parcel. The static read and write helpers
 * take an IdentityCollection that other wrappers can share. write emits an identity int and then
 * the five fields, but the fields only follow the first time an instance is written. read consumes
 * the same order and returns the already built instance when an identity repeats. The field order
 * in read and write must match exactly.
 */
package de.lorletec.ui.livestreams.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DayModel$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.ui.livestreams.model.DayModel>
{

  private de.lorletec.ui.livestreams.model.DayModel dayModel;

  public DayModel$$Parcelable(de.lorletec.ui.livestreams.model.DayModel model) {
    dayModel = model;
  }

  @Override
  public de.lorletec.ui.livestreams.model.DayModel getParcel() {
    return dayModel;
  }

  public static final Parcelable.Creator<de.lorletec.ui.livestreams.model.DayModel$$Parcelable> CREATOR = new Parcelable.Creator<de.lorletec.ui.livestreams.model.DayModel$$Parcelable>() {


    @Override
    public de.lorletec.ui.livestreams.model.DayModel$$Parcelable createFromParcel(
        android.os.Parcel parcel) {
      return new de.lorletec.ui.livestreams.model.DayModel$$Parcelable(read(parcel, new IdentityCollection()));
    }


    @Override
    public de.lorletec.ui.livestreams.model.DayModel$$Parcelable[] newArray(int size) {
      return new de.lorletec.ui.livestreams.model.DayModel$$Parcelable[size];
    }

  };

  @Override
  public int describeContents() { return 0; }


  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(dayModel, parcel, flags, new IdentityCollection());
  }


  public static de.lorletec.ui.livestreams.model.DayModel read(android.os.Parcel parcel, IdentityCollection identityMap) {
    // The identity always comes first, and an identity seen before means only a back-reference was
    // written.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (de.lorletec.ui.livestreams.model.DayModel) identityMap.get(identity);
    }
    // A placeholder is reserved before the fields are read, so a loop back to this instance shows
    // up as reserved above instead of recursing.
    int reservation = identityMap.reserve();
    de.lorletec.ui.livestreams.model.DayModel model = new de.lorletec.ui.livestreams.model.DayModel();
    identityMap.put(reservation, model);
    model.dayOfWeek = parcel.readString();
    model.dayOfMonth = parcel.readString();
    model.dateMonth = (java.util.Date) parcel.readSerializable();
    model.dateDay = (java.util.Date) parcel.readSerializable();
    // Booleans travel as ints, with 1 for true and anything else for false.
    model.selected = parcel.readInt() == 1;
    // Registers the built model under the writer's identity so later references to it resolve to
    // this same object.
    identityMap.put(identity, model);
    return model;
  }


  public static void write(de.lorletec.ui.livestreams.model.DayModel model, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(model);
    // -1 means this model has not been written yet in this pass, so its fields follow the
    // identity.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(model);
      parcel.writeInt(identity);
      parcel.writeString(model.dayOfWeek);
      parcel.writeString(model.dayOfMonth);
      parcel.writeSerializable(model.dateMonth);
      parcel.writeSerializable(model.dateDay);
      parcel.writeInt(model.selected ? 1 : 0);
    }
  }



}
