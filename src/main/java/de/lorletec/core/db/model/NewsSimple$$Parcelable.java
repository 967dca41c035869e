/*
 * Wraps a NewsSimple so it can travel in an Android Parcel, using Parceler's IdentityCollection to
 * track instances. write emits an int key and then, only the first time an object is seen, all 27
 * fields in a fixed order; read consumes the key and either returns the instance already built for
 * it or creates a new NewsSimple and reads the fields back in the same order. CREATOR and
 * writeToParcel are the entry points Android calls, and each starts its own IdentityCollection, so
 * instance sharing spans just one call.
 */
package de.lorletec.core.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class NewsSimple$$Parcelable
    implements Parcelable, ParcelWrapper<NewsSimple>
{

  /**
   * Android looks up this static CREATOR to rebuild the wrapper from a Parcel; newArray only
   * allocates an empty array of the given size.
   */
  public static final Parcelable.Creator<NewsSimple$$Parcelable> CREATOR = new Parcelable.Creator<NewsSimple$$Parcelable>() {


    @Override
    public NewsSimple$$Parcelable createFromParcel(Parcel parcel) {
      return new NewsSimple$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public NewsSimple$$Parcelable[] newArray(int size) {
      return new NewsSimple$$Parcelable[size];
    }

  }
  ;
  private NewsSimple newsSimple$$0;

  public NewsSimple$$Parcelable(NewsSimple newsSimple$$2) {
    newsSimple$$0 = newsSimple$$2;
  }

  /**
   * The leading int is an identity key: when the collection already holds it, the earlier instance
   * is returned, except that a key that is still only reserved means that object is still being
   * built, which throws ParcelerRuntimeException.
   */
  public static NewsSimple read(Parcel parcel0, IdentityCollection parcelContext$$1) {
    int int$$0 = parcel0 .readInt();
    if (parcelContext$$1 .containsKey(int$$0)) {
      if (parcelContext$$1 .isReserved(int$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((NewsSimple) parcelContext$$1 .get(int$$0));
    } else {
      // A slot is reserved and the new, still empty instance is put there before any field is
      // read, then registered again under the parcel's key once all fields are set.
      int int$$1 = parcelContext$$1 .reserve();
      NewsSimple newsSimple$$1 = new NewsSimple();
      parcelContext$$1 .put(int$$1, newsSimple$$1);
      // The read order must match write exactly, field by field; adding a field on one side only
      // makes every later value land in the wrong field.
      newsSimple$$1 .date = ((String) parcel0 .readString());
      newsSimple$$1 .imageHeader = ((String) parcel0 .readString());
      newsSimple$$1 .addressFull = ((String) parcel0 .readString());
      newsSimple$$1 .description = ((String) parcel0 .readString());
      newsSimple$$1 .likeCount = ((int) parcel0 .readInt());
      newsSimple$$1 .dateEnd = ((String) parcel0 .readString());
      newsSimple$$1 .type = ((int) parcel0 .readInt());
      newsSimple$$1 .title = ((String) parcel0 .readString());
      newsSimple$$1 .shareCount = ((int) parcel0 .readInt());
      newsSimple$$1 .dateStart = ((String) parcel0 .readString());
      newsSimple$$1 .id = ((String) parcel0 .readString());
      newsSimple$$1 .imageThumb = ((String) parcel0 .readString());
      newsSimple$$1 .poiId = ((String) parcel0 .readString());
      newsSimple$$1 .eventDateStart = ((Date) parcel0 .readSerializable());
      newsSimple$$1 .address = ((String) parcel0 .readString());
      newsSimple$$1 .countChilds = ((int) parcel0 .readInt());
      // Booleans arrive as ints and only 1 counts as true.
      newsSimple$$1 .isRated = (parcel0 .readInt() == 1);
      newsSimple$$1 .isLiked = (parcel0 .readInt() == 1);
      newsSimple$$1 .isVideo = (parcel0 .readInt() == 1);
      newsSimple$$1 .selfieLogo = ((String) parcel0 .readString());
      newsSimple$$1 .parentId = ((String) parcel0 .readString());
      newsSimple$$1 .commentCount = ((int) parcel0 .readInt());
      newsSimple$$1 .avgRate = ((float) parcel0 .readFloat());
      newsSimple$$1 .eventDateEnd = ((Date) parcel0 .readSerializable());
      newsSimple$$1 .isShared = (parcel0 .readInt() == 1);
      newsSimple$$1 .categoryId = ((String) parcel0 .readString());
      newsSimple$$1 .eventDate = ((Date) parcel0 .readSerializable());
      parcelContext$$1 .put(int$$0, newsSimple$$1);
      return newsSimple$$1;
    }
  }

  /**
   * getKey returns -1 for an object not yet in this collection; then put registers it and its
   * returned key is written ahead of the fields. Example: writing the same NewsSimple twice
   * through one collection emits key and 27 fields the first time and just the key the second.
   */
  public static void write(NewsSimple newsSimple$$4, Parcel parcel$$2, int flags$$0, IdentityCollection parcelContext$$3) {
    int int$$2 = parcelContext$$3 .getKey(newsSimple$$4);
    if (int$$2 != (-1)) {
      parcel$$2 .writeInt(int$$2);
    } else {
      parcel$$2 .writeInt(parcelContext$$3 .put(newsSimple$$4));
      parcel$$2 .writeString(newsSimple$$4 .date);
      parcel$$2 .writeString(newsSimple$$4 .imageHeader);
      parcel$$2 .writeString(newsSimple$$4 .addressFull);
      parcel$$2 .writeString(newsSimple$$4 .description);
      parcel$$2 .writeInt(newsSimple$$4 .likeCount);
      parcel$$2 .writeString(newsSimple$$4 .dateEnd);
      parcel$$2 .writeInt(newsSimple$$4 .type);
      parcel$$2 .writeString(newsSimple$$4 .title);
      parcel$$2 .writeInt(newsSimple$$4 .shareCount);
      parcel$$2 .writeString(newsSimple$$4 .dateStart);
      parcel$$2 .writeString(newsSimple$$4 .id);
      parcel$$2 .writeString(newsSimple$$4 .imageThumb);
      parcel$$2 .writeString(newsSimple$$4 .poiId);
      parcel$$2 .writeSerializable(newsSimple$$4 .eventDateStart);
      parcel$$2 .writeString(newsSimple$$4 .address);
      parcel$$2 .writeInt(newsSimple$$4 .countChilds);
      // Booleans are written as 1 or 0, which read converts back with == 1.
      parcel$$2 .writeInt(((newsSimple$$4 .isRated)?1 : 0));
      parcel$$2 .writeInt(((newsSimple$$4 .isLiked)?1 : 0));
      parcel$$2 .writeInt(((newsSimple$$4 .isVideo)?1 : 0));
      parcel$$2 .writeString(newsSimple$$4 .selfieLogo);
      parcel$$2 .writeString(newsSimple$$4 .parentId);
      parcel$$2 .writeInt(newsSimple$$4 .commentCount);
      parcel$$2 .writeFloat(newsSimple$$4 .avgRate);
      parcel$$2 .writeSerializable(newsSimple$$4 .eventDateEnd);
      parcel$$2 .writeInt(((newsSimple$$4 .isShared)?1 : 0));
      parcel$$2 .writeString(newsSimple$$4 .categoryId);
      parcel$$2 .writeSerializable(newsSimple$$4 .eventDate);
    }
  }

  /**
   * 0 declares that the parcel holds no special objects such as file descriptors.
   */
  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each call starts with a new IdentityCollection, as CREATOR does on the read side.
    write(newsSimple$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Returns the wrapped instance itself, as passed to the constructor or built by CREATOR.
   */
  @Override
  public NewsSimple getParcel() {
    return newsSimple$$0;
  }

}
