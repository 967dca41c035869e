/*
 * Parcels a BookingTicket as an identity key followed, on first appearance, by its seat number and
 * status. read rebuilds it in the same order, and the shared IdentityCollection lets Booking's
 * wrapper reuse an already rebuilt ticket when its key repeats.
 */
package de.lorletec.api.modelnoproguard.courses;

import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class BookingTicket$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.api.modelnoproguard.courses.BookingTicket>
{

  /**
   * The wrapped ticket, supplied by the caller or rebuilt by read.
   */
  private de.lorletec.api.modelnoproguard.courses.BookingTicket bookingTicket$$0;

  public BookingTicket$$Parcelable(de.lorletec.api.modelnoproguard.courses.BookingTicket bookingTicket$$2) {
    bookingTicket$$0 = bookingTicket$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A new context per top-level write; nested calls from Booking's wrapper pass theirs in
    // instead.
    write(bookingTicket$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * A ticket already written in this context costs one int, its key; otherwise the new key is
   * followed by seat_number and status.
   */
  public static void write(de.lorletec.api.modelnoproguard.courses.BookingTicket bookingTicket$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection context$$1) {
    int identity$$1 = context$$1.getKey(bookingTicket$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(context$$1.put(bookingTicket$$1));
      // The seat number travels before the status, and read must take them in that order.
      parcel$$1.writeInt(bookingTicket$$1.seat_number);
      parcel$$1.writeString(bookingTicket$$1.status);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public de.lorletec.api.modelnoproguard.courses.BookingTicket getParcel() {
    return bookingTicket$$0;
  }

  public static final android.os.Parcelable.Creator<de.lorletec.api.modelnoproguard.courses.BookingTicket$$Parcelable> CREATOR = new Creator<de.lorletec.api.modelnoproguard.courses.BookingTicket$$Parcelable>()
  {
    @Override
        public de.lorletec.api.modelnoproguard.courses.BookingTicket$$Parcelable createFromParcel(android.os.Parcel parcel$$3)
        {
          return new de.lorletec.api.modelnoproguard.courses.BookingTicket$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

    @Override
        public de.lorletec.api.modelnoproguard.courses.BookingTicket$$Parcelable[] newArray(int size)
        {
          return new de.lorletec.api.modelnoproguard.courses.BookingTicket$$Parcelable[size];
        }
  };

  /**
   * Resolves a known key to the instance already built, fails on a key that is only reserved, and
   * otherwise reads a full ticket.
   */
  public static de.lorletec.api.modelnoproguard.courses.BookingTicket read(android.os.Parcel parcel$$5, IdentityCollection context$$3) {
    int identity$$3 = parcel$$5.readInt();
    if (context$$3.containsKey(identity$$3)) {
      if (context$$3.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (de.lorletec.api.modelnoproguard.courses.BookingTicket) context$$3.get(identity$$3);
      }
    } else {
      int i$$7 = context$$3.reserve();
      de.lorletec.api.modelnoproguard.courses.BookingTicket bookingTicket$$6 = new de.lorletec.api.modelnoproguard.courses.BookingTicket();
      // The empty ticket is registered under a reserved slot before its fields are read, as the
      // other wrappers do.
      context$$3.put(i$$7, bookingTicket$$6);
      bookingTicket$$6.seat_number = parcel$$5.readInt();
      bookingTicket$$6.status = parcel$$5.readString();
      de.lorletec.api.modelnoproguard.courses.BookingTicket bookingTicket$$5 = bookingTicket$$6;
      // Stored under the key read from the parcel so repeated references return this same ticket.
      context$$3.put(identity$$3, bookingTicket$$5);
      return bookingTicket$$5;
    }
  }

}
