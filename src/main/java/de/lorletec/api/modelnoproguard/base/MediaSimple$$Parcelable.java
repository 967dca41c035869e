/*
 * Parcels a MediaSimple by writing its six strings and two floats in a fixed order and reading
 * them back in the same order. A shared IdentityCollection turns repeated instances into bare
 * keys.
 */
package de.lorletec.api.modelnoproguard.base;

import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class MediaSimple$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.api.modelnoproguard.base.MediaSimple>
{

  /**
   * The wrapped media object, either given by the caller or rebuilt by read.
   */
  private de.lorletec.api.modelnoproguard.base.MediaSimple mediaSimple$$0;

  public MediaSimple$$Parcelable(de.lorletec.api.modelnoproguard.base.MediaSimple mediaSimple$$2) {
    mediaSimple$$0 = mediaSimple$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // Each top-level write starts a new identity context, matching the new one created in
    // createFromParcel.
    write(mediaSimple$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * An instance already in the context is written as its key alone; otherwise the new key is
   * followed by the fields. The order here, not the declaration order in MediaSimple, is what read
   * must follow.
   */
  public static void write(de.lorletec.api.modelnoproguard.base.MediaSimple mediaSimple$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection context$$1) {
    int identity$$1 = context$$1.getKey(mediaSimple$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      // thumb and url are written too, so cached URLs survive the trip and getUrl does not rebuild
      // them.
      parcel$$1.writeInt(context$$1.put(mediaSimple$$1));
      parcel$$1.writeString(mediaSimple$$1.cloudinary_name);
      parcel$$1.writeString(mediaSimple$$1.media_type);
      parcel$$1.writeString(mediaSimple$$1.thumb);
      // width and height travel as floats and keep their fractions, although MediaSimple truncates
      // them to int when it builds URLs.
      parcel$$1.writeFloat(mediaSimple$$1.width);
      parcel$$1.writeString(mediaSimple$$1.source);
      parcel$$1.writeString(mediaSimple$$1.cloudinary_id);
      parcel$$1.writeString(mediaSimple$$1.url);
      parcel$$1.writeFloat(mediaSimple$$1.height);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public de.lorletec.api.modelnoproguard.base.MediaSimple getParcel() {
    return mediaSimple$$0;
  }

  public static final android.os.Parcelable.Creator<de.lorletec.api.modelnoproguard.base.MediaSimple$$Parcelable> CREATOR = new Creator<de.lorletec.api.modelnoproguard.base.MediaSimple$$Parcelable>()
  {
    @Override
        public de.lorletec.api.modelnoproguard.base.MediaSimple$$Parcelable createFromParcel(android.os.Parcel parcel$$3)
        {
          // The new context means keys from this parcel are resolved only against objects read
          // from this same parcel.
          return new de.lorletec.api.modelnoproguard.base.MediaSimple$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

    @Override
        public de.lorletec.api.modelnoproguard.base.MediaSimple$$Parcelable[] newArray(int size)
        {
          return new de.lorletec.api.modelnoproguard.base.MediaSimple$$Parcelable[size];
        }
  };

  /**
   * Reads the key, returns the instance already built for a known key, and reports an error for a
   * key that is only reserved. An unknown key means a full record follows.
   */
  public static de.lorletec.api.modelnoproguard.base.MediaSimple read(android.os.Parcel parcel$$5, IdentityCollection context$$3) {
    int identity$$3 = parcel$$5.readInt();
    if (context$$3.containsKey(identity$$3)) {
      if (context$$3.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (de.lorletec.api.modelnoproguard.base.MediaSimple) context$$3.get(identity$$3);
      }
    } else {
      int i$$7 = context$$3.reserve();
      de.lorletec.api.modelnoproguard.base.MediaSimple mediaSimple$$6 = new de.lorletec.api.modelnoproguard.base.MediaSimple();
      // The empty object is registered before its fields are read, following the same pattern as
      // the other wrappers.
      context$$3.put(i$$7, mediaSimple$$6);
      mediaSimple$$6.cloudinary_name = parcel$$5.readString();
      mediaSimple$$6.media_type = parcel$$5.readString();
      mediaSimple$$6.thumb = parcel$$5.readString();
      mediaSimple$$6.width = parcel$$5.readFloat();
      mediaSimple$$6.source = parcel$$5.readString();
      mediaSimple$$6.cloudinary_id = parcel$$5.readString();
      mediaSimple$$6.url = parcel$$5.readString();
      mediaSimple$$6.height = parcel$$5.readFloat();
      de.lorletec.api.modelnoproguard.base.MediaSimple mediaSimple$$5 = mediaSimple$$6;
      // The object is stored again under the key read from the parcel, so later references to that
      // key get this instance.
      context$$3.put(identity$$3, mediaSimple$$5);
      return mediaSimple$$5;
    }
  }

}
