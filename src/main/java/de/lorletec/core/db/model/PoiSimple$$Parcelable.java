/*
 * Wraps a PoiSimple so it can travel in an Android Parcel, with Parceler's IdentityCollection
 * tracking instances. write emits an int key and, only on an object's first appearance in that
 * collection, its city, id and title; read uses the key to return an already built instance or to
 * create a new PoiSimple and read the three strings back in the same order.
 */
package de.lorletec.core.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PoiSimple$$Parcelable
    implements Parcelable, ParcelWrapper<PoiSimple>
{

  @SuppressWarnings({
      "unchecked"
  })
  public final static Parcelable.Creator<PoiSimple$$Parcelable> CREATOR = new Parcelable.Creator<PoiSimple$$Parcelable>() {


    @Override
    public PoiSimple$$Parcelable createFromParcel(Parcel parcel) {
      return new PoiSimple$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public PoiSimple$$Parcelable[] newArray(int size) {
      return new PoiSimple$$Parcelable[size];
    }

  }
  ;
  private PoiSimple poiSimple$$0;

  public PoiSimple$$Parcelable(PoiSimple poiSimple$$2) {
    poiSimple$$0 = poiSimple$$2;
  }

  /**
   * A known key returns the earlier instance; a key that is only reserved means that object is
   * still being built and throws. Otherwise the new instance is put in a reserved slot before
   * reading and again under the parcel's key afterwards.
   */
  public static PoiSimple read(Parcel parcel0, IdentityCollection parcelContext$$1) {
    int int$$0 = parcel0 .readInt();
    if (parcelContext$$1 .containsKey(int$$0)) {
      if (parcelContext$$1 .isReserved(int$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PoiSimple) parcelContext$$1 .get(int$$0);
    } else {
      int int$$1 = parcelContext$$1 .reserve();
      PoiSimple poiSimple$$1 = new PoiSimple();
      parcelContext$$1 .put(int$$1, poiSimple$$1);
      // city, id, title must stay in the same order as in write, or the strings land in the wrong
      // fields.
      poiSimple$$1 .city = ((String) parcel0 .readString());
      poiSimple$$1 .id = ((String) parcel0 .readString());
      poiSimple$$1 .title = ((String) parcel0 .readString());
      parcelContext$$1 .put(int$$0, poiSimple$$1);
      return poiSimple$$1;
    }
  }

  /**
   * getKey gives -1 for an unseen object, which is then registered and written as key plus three
   * strings; a repeat writes the key alone.
   */
  public static void write(PoiSimple poiSimple$$4, Parcel parcel$$2, int flags$$0, IdentityCollection parcelContext$$3) {
    int int$$2 = parcelContext$$3 .getKey(poiSimple$$4);
    if (int$$2 != (-1)) {
      parcel$$2 .writeInt(int$$2);
    } else {
      parcel$$2 .writeInt(parcelContext$$3 .put(poiSimple$$4));
      parcel$$2 .writeString(poiSimple$$4 .city);
      parcel$$2 .writeString(poiSimple$$4 .id);
      parcel$$2 .writeString(poiSimple$$4 .title);
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new IdentityCollection for each top-level write, matching CREATOR's read.
    write(poiSimple$$0, parcel, flags, new IdentityCollection());
  }

  @Override
  public PoiSimple getParcel() {
    return poiSimple$$0;
  }

}
