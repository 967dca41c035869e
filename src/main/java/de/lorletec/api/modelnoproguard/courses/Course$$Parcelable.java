/*
 * Flattens a Course into an Android Parcel and builds it back, with a shared IdentityCollection
 * tracking the objects already handled. write first puts out an identity int: a Course already
 * seen in the same pass goes out as that int alone, and a new one gets a fresh key followed by its
 * fields. read takes that int and either returns the instance already built for it or makes a new
 * Course and reads the fields back in the same order. Media and the detailed rating go through
 * their own wrappers with the same collection, so an object shared between them comes back as one
 * instance.
 */
package de.lorletec.api.modelnoproguard.courses;


import de.lorletec.api.modelnoproguard.activity.Rating;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for Course. write and read must handle the same fields in the same
 * order, including the ones inherited from BaseTitleMediaModel; the slots are not parcelled. Otherwise every later value is read
 * from the wrong position.
 */
public class Course$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.api.modelnoproguard.courses.Course>
{

  /**
   * The wrapped course, which getParcel hands back after createFromParcel.
   */
  private de.lorletec.api.modelnoproguard.courses.Course course$$0;

  public Course$$Parcelable(de.lorletec.api.modelnoproguard.courses.Course course$$2) {
    course$$0 = course$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A new collection for each top-level write, so identities start fresh in every parcel.
    write(course$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(de.lorletec.api.modelnoproguard.courses.Course course$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection context$$1) {
    int identity$$1 = context$$1.getKey(course$$1);
    // Already written earlier in this parcel: only its key goes out, and read returns the stored
    // instance for it.
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(context$$1.put(course$$1));
      de.lorletec.api.modelnoproguard.media.MediaContainerSimple$$Parcelable.write(course$$1.media, parcel$$1, flags, context$$1);
      parcel$$1.writeString(course$$1.title);
      parcel$$1.writeString(course$$1.desc);
      parcel$$1.writeInt(course$$1.shareCount);
      de.lorletec.api.modelnoproguard.activity.RatingDetailed$$Parcelable.write(course$$1.ratingDetailed, parcel$$1, flags, context$$1);
      // Booleans go out as 1 or 0, and read treats only 1 as true.
      parcel$$1.writeInt(course$$1.isRated ? 1 : 0);
      parcel$$1.writeInt(course$$1.isLiked ? 1 : 0);
      // Rating goes through its own Parcelable code, and reading it back needs this class's loader
      // to find that class.
      parcel$$1.writeParcelable(course$$1.rating, flags);
      // The nullable count is tagged: null writes -1 alone, while 5 writes 1 and then 5, so read
      // checks the tag before taking a second int.
      if (course$$1.likeCount == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(course$$1.likeCount);
      }
      parcel$$1.writeInt(course$$1.isShared ? 1 : 0);
      parcel$$1.writeInt(course$$1.commentCount);
      parcel$$1.writeString(course$$1._id);
      parcel$$1.writeString(course$$1.poi_id);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public de.lorletec.api.modelnoproguard.courses.Course getParcel() {
    return course$$0;
  }

  public static final android.os.Parcelable.Creator<de.lorletec.api.modelnoproguard.courses.Course$$Parcelable> CREATOR = new Creator<de.lorletec.api.modelnoproguard.courses.Course$$Parcelable>()
  {
    @Override
        public de.lorletec.api.modelnoproguard.courses.Course$$Parcelable createFromParcel(android.os.Parcel parcel$$3)
        {
          return new de.lorletec.api.modelnoproguard.courses.Course$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

    @Override
        public de.lorletec.api.modelnoproguard.courses.Course$$Parcelable[] newArray(int size)
        {
          return new de.lorletec.api.modelnoproguard.courses.Course$$Parcelable[size];
        }
  };

  public static de.lorletec.api.modelnoproguard.courses.Course read(android.os.Parcel parcel$$5, IdentityCollection context$$3) {
    int identity$$3 = parcel$$5.readInt();
    if (context$$3.containsKey(identity$$3)) {
      if (context$$3.isReserved(identity$$3)) {
        // A reserved key here means the course's own fields refer back to it while it is still
        // being built.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (de.lorletec.api.modelnoproguard.courses.Course) context$$3.get(identity$$3);
      }
    } else {
      int i$$7 = context$$3.reserve();
      de.lorletec.api.modelnoproguard.courses.Course course$$6 = new de.lorletec.api.modelnoproguard.courses.Course();
      // The empty instance is stored under the reserved key before any field is read, so nested
      // reads in the same collection can match it.
      context$$3.put(i$$7, course$$6);
      course$$6.media = de.lorletec.api.modelnoproguard.media.MediaContainerSimple$$Parcelable.read(parcel$$5, context$$3);
      course$$6.title = parcel$$5.readString();
      course$$6.desc = parcel$$5.readString();
      course$$6.shareCount = parcel$$5.readInt();
      course$$6.ratingDetailed = de.lorletec.api.modelnoproguard.activity.RatingDetailed$$Parcelable.read(parcel$$5, context$$3);
      course$$6.isRated = parcel$$5.readInt() == 1;
      course$$6.isLiked = parcel$$5.readInt() == 1;
      course$$6.rating = ((de.lorletec.api.modelnoproguard.activity.Rating) parcel$$5.readParcelable(de.lorletec.api.modelnoproguard.courses.Course$$Parcelable.class.getClassLoader()));
      course$$6.likeCount = parcel$$5.readInt() < 0 ? null : parcel$$5.readInt();
      course$$6.isShared = parcel$$5.readInt() == 1;
      course$$6.commentCount = parcel$$5.readInt();
      course$$6._id = parcel$$5.readString();
      course$$6.poi_id = parcel$$5.readString();
      de.lorletec.api.modelnoproguard.courses.Course course$$5 = course$$6;
      // Also stored under the key from the parcel, so later references with that key in the same
      // parcel resolve to this course.
      context$$3.put(identity$$3, course$$5);
      return course$$5;
    }
  }

}
