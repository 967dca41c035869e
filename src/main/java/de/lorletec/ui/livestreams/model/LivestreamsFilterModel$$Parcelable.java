/*
 * Wraps a LivestreamsFilterModel so it can be carried in an Android Parcel. write emits an
 * identity int, then the filter flags, the optional durations, the name, the category list and
 * loadPrograms, in that order. read rebuilds the model from the same sequence and returns the
 * already built instance when an identity repeats within one IdentityCollection. Adding, removing
 * or reordering a field needs matching changes in both read and write.
 */
package de.lorletec.ui.livestreams.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class LivestreamsFilterModel$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.ui.livestreams.model.LivestreamsFilterModel>
{

  private de.lorletec.ui.livestreams.model.LivestreamsFilterModel livestreamsFilterModel;

  public LivestreamsFilterModel$$Parcelable(de.lorletec.ui.livestreams.model.LivestreamsFilterModel model) {
    livestreamsFilterModel = model;
  }

  @Override
  public de.lorletec.ui.livestreams.model.LivestreamsFilterModel getParcel() {
    return livestreamsFilterModel;
  }

  public static final Parcelable.Creator<de.lorletec.ui.livestreams.model.LivestreamsFilterModel$$Parcelable> CREATOR = new Parcelable.Creator<de.lorletec.ui.livestreams.model.LivestreamsFilterModel$$Parcelable>() {


    @Override
    public de.lorletec.ui.livestreams.model.LivestreamsFilterModel$$Parcelable createFromParcel(
        android.os.Parcel parcel) {
      return new de.lorletec.ui.livestreams.model.LivestreamsFilterModel$$Parcelable(read(parcel, new IdentityCollection()));
    }


    @Override
    public de.lorletec.ui.livestreams.model.LivestreamsFilterModel$$Parcelable[] newArray(int size) {
      return new de.lorletec.ui.livestreams.model.LivestreamsFilterModel$$Parcelable[size];
    }

  };

  @Override
  public int describeContents() { return 0; }


  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(livestreamsFilterModel, parcel, flags, new IdentityCollection());
  }


  public static de.lorletec.ui.livestreams.model.LivestreamsFilterModel read(android.os.Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (de.lorletec.ui.livestreams.model.LivestreamsFilterModel) identityMap.get(identity);
    }
    // The reservation marks this model as being built, so a reference back to it during reading is
    // rejected as a loop.
    int reservation = identityMap.reserve();
    de.lorletec.ui.livestreams.model.LivestreamsFilterModel model = new de.lorletec.ui.livestreams.model.LivestreamsFilterModel();
    identityMap.put(reservation, model);
    model.loadOnDemand = parcel.readInt() == 1;
    model.loadLivestreams = parcel.readInt() == 1;
    // A nullable Integer takes two ints when set: a marker (-1 for null, 1 for present) and then
    // the value. A null duration takes only the marker.
    int startFlag = parcel.readInt();
    // Only the sign of the marker matters here, so any non-negative marker is read as present.
    model.durationStart = startFlag < 0 ? null : parcel.readInt();
    int endFlag = parcel.readInt();
    model.durationEnd = endFlag < 0 ? null : parcel.readInt();
    model.name = parcel.readString();
    // The count distinguishes a null list (-1) from an empty one (0). For example, ["a","b"] is
    // written as 2 followed by the two strings.
    int categoryCount = parcel.readInt();
    java.util.ArrayList<java.lang.String> list;
    if (categoryCount < 0) {
      list = null;
    } else {
      list = new java.util.ArrayList<java.lang.String>(categoryCount);
      for (int index = 0; index < categoryCount; index++)
      {
        java.lang.String value;
        value = parcel.readString();
        list.add(value);
      }
    }
    model.categories = list;
    // loadPrograms is written last and must be read last to stay aligned with write.
    model.loadPrograms = parcel.readInt() == 1;
    identityMap.put(identity, model);
    return model;
  }


  public static void write(de.lorletec.ui.livestreams.model.LivestreamsFilterModel model, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(model);
    // This model was already written in this pass, so only its identity goes out and read resolves
    // it from its map.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(model);
      parcel.writeInt(identity);
      parcel.writeInt(model.loadOnDemand ? 1 : 0);
      parcel.writeInt(model.loadLivestreams ? 1 : 0);
      // A null durationStart writes -1 with no value. A set durationStart writes 1 followed by the
      // int.
      if (model.durationStart == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(model.durationStart.intValue());
      }
      if (model.durationEnd == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(model.durationEnd.intValue());
      }
      parcel.writeString(model.name);
      // A null category list writes -1. Otherwise the size is written, then each string in
      // iteration order.
      if (model.categories == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(model.categories.size());
        for (java.lang.String value : model.categories) {
          parcel.writeString(value);
        }
      }
      // loadPrograms goes last, matching the position read expects.
      parcel.writeInt(model.loadPrograms ? 1 : 0);
    }
  }



}
