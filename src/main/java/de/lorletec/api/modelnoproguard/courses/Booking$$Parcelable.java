/*
 * Parcels a Booking, including its tickets and waiting lists, by writing fields in one fixed order
 * and reading them back in the same order. List elements go through their own wrappers with the
 * shared IdentityCollection. A ticket or status object that occurs more than once, even across
 * both lists, is therefore stored once and then referred to by key.
 */
package de.lorletec.api.modelnoproguard.courses;

import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Booking$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.api.modelnoproguard.courses.Booking>
{

  /**
   * The wrapped booking, either the caller's or the one rebuilt by read.
   */
  private de.lorletec.api.modelnoproguard.courses.Booking booking$$0;

  public Booking$$Parcelable(de.lorletec.api.modelnoproguard.courses.Booking booking$$2) {
    booking$$0 = booking$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A new identity context per top-level write, mirrored by the one created in createFromParcel.
    write(booking$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes the key alone for an instance already seen in this context; otherwise it writes the new
   * key and then the fields, including those inherited from the superclass chain such as _id.
   */
  public static void write(de.lorletec.api.modelnoproguard.courses.Booking booking$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection context$$1) {
    int identity$$1 = context$$1.getKey(booking$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(context$$1.put(booking$$1));
      // Dates travel through Java serialization and come back through readSerializable with a cast
      // to Date; a null date is written and read back as null.
      parcel$$1.writeSerializable(booking$$1.date);
      parcel$$1.writeInt(booking$$1.total_tickets);
      // A list is written as its size followed by each element, or as -1 when it is null. Two
      // tickets give 2 and then two ticket records, while an empty list gives just 0.
      if (booking$$1.tickets == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(booking$$1.tickets.size());
        for (de.lorletec.api.modelnoproguard.courses.BookingTicket bookingTicket : booking$$1.tickets) {
          de.lorletec.api.modelnoproguard.courses.BookingTicket$$Parcelable.write(bookingTicket, parcel$$1, flags, context$$1);
        }
      }
      if (booking$$1.waiting_lists == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(booking$$1.waiting_lists.size());
        for (de.lorletec.api.modelnoproguard.base.BaseStatusStrModel baseStatusStrModel : booking$$1.waiting_lists) {
          de.lorletec.api.modelnoproguard.base.BaseStatusStrModel$$Parcelable.write(baseStatusStrModel, parcel$$1, flags, context$$1);
        }
      }
      parcel$$1.writeString(booking$$1.dateStr);
      parcel$$1.writeSerializable(booking$$1.available_to);
      parcel$$1.writeString(booking$$1.availDateStr);
      // inWaitingList and selected are stored as 1 or 0, and read treats only 1 as true.
      parcel$$1.writeInt(booking$$1.inWaitingList ? 1 : 0);
      parcel$$1.writeString(booking$$1.title);
      parcel$$1.writeSerializable(booking$$1.available_from);
      parcel$$1.writeString(booking$$1.seatNumber);
      parcel$$1.writeString(booking$$1.target);
      parcel$$1.writeInt(booking$$1.waiting_list_count);
      parcel$$1.writeInt(booking$$1.reserved_tickets);
      parcel$$1.writeString(booking$$1.courseId);
      parcel$$1.writeInt(booking$$1.sold_tickets);
      // Derived and UI fields such as selected, seatsBooked and seatNumber are parcelled too, so
      // the receiver sees the same state without calling parse again.
      parcel$$1.writeInt(booking$$1.selected ? 1 : 0);
      parcel$$1.writeInt(booking$$1.seatsBooked);
      parcel$$1.writeString(booking$$1._id);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public de.lorletec.api.modelnoproguard.courses.Booking getParcel() {
    return booking$$0;
  }

  public static final android.os.Parcelable.Creator<de.lorletec.api.modelnoproguard.courses.Booking$$Parcelable> CREATOR = new Creator<de.lorletec.api.modelnoproguard.courses.Booking$$Parcelable>()
  {
    @Override
        public de.lorletec.api.modelnoproguard.courses.Booking$$Parcelable createFromParcel(android.os.Parcel parcel$$3)
        {
          // The reading side gets its own new context, so keys are resolved only within this one
          // parcel.
          return new de.lorletec.api.modelnoproguard.courses.Booking$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

    @Override
        public de.lorletec.api.modelnoproguard.courses.Booking$$Parcelable[] newArray(int size)
        {
          return new de.lorletec.api.modelnoproguard.courses.Booking$$Parcelable[size];
        }
  };

  /**
   * Reads the key, reuses the instance already built for a known key, fails on a key that is only
   * reserved, and otherwise reads a full record in write's order.
   */
  public static de.lorletec.api.modelnoproguard.courses.Booking read(android.os.Parcel parcel$$5, IdentityCollection context$$3) {
    int identity$$3 = parcel$$5.readInt();
    if (context$$3.containsKey(identity$$3)) {
      if (context$$3.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (de.lorletec.api.modelnoproguard.courses.Booking) context$$3.get(identity$$3);
      }
    } else {
      int i$$7 = context$$3.reserve();
      de.lorletec.api.modelnoproguard.courses.Booking booking$$6 = new de.lorletec.api.modelnoproguard.courses.Booking();
      // Registering the empty booking before reading its lists lets a nested reference back to it
      // resolve to this instance.
      context$$3.put(i$$7, booking$$6);
      booking$$6.date = ((java.util.Date) parcel$$5.readSerializable());
      booking$$6.total_tickets = parcel$$5.readInt();
      int count$$3 = parcel$$5.readInt();
      java.util.ArrayList<de.lorletec.api.modelnoproguard.courses.BookingTicket> collection$$3;
      // A negative count restores null and any other count restores an ArrayList of that size, so
      // null and empty lists stay distinct: -1 becomes null and 0 becomes an empty list.
      if (count$$3 < 0) {
        collection$$3 = null;
      } else {
        collection$$3 = new java.util.ArrayList<de.lorletec.api.modelnoproguard.courses.BookingTicket>(count$$3);
        for (int i$$4 = 0; i$$4 < count$$3; i$$4++) {
          collection$$3.add(de.lorletec.api.modelnoproguard.courses.BookingTicket$$Parcelable.read(parcel$$5, context$$3));
        }
      }
      booking$$6.tickets = collection$$3;
      int count$$4 = parcel$$5.readInt();
      java.util.ArrayList<de.lorletec.api.modelnoproguard.base.BaseStatusStrModel> collection$$4;
      if (count$$4 < 0) {
        collection$$4 = null;
      } else {
        collection$$4 = new java.util.ArrayList<de.lorletec.api.modelnoproguard.base.BaseStatusStrModel>(count$$4);
        for (int i$$5 = 0; i$$5 < count$$4; i$$5++) {
          collection$$4.add(de.lorletec.api.modelnoproguard.base.BaseStatusStrModel$$Parcelable.read(parcel$$5, context$$3));
        }
      }
      booking$$6.waiting_lists = collection$$4;
      booking$$6.dateStr = parcel$$5.readString();
      booking$$6.available_to = ((java.util.Date) parcel$$5.readSerializable());
      booking$$6.availDateStr = parcel$$5.readString();
      booking$$6.inWaitingList = parcel$$5.readInt() == 1;
      booking$$6.title = parcel$$5.readString();
      booking$$6.available_from = ((java.util.Date) parcel$$5.readSerializable());
      booking$$6.seatNumber = parcel$$5.readString();
      booking$$6.target = parcel$$5.readString();
      booking$$6.waiting_list_count = parcel$$5.readInt();
      booking$$6.reserved_tickets = parcel$$5.readInt();
      booking$$6.courseId = parcel$$5.readString();
      booking$$6.sold_tickets = parcel$$5.readInt();
      booking$$6.selected = parcel$$5.readInt() == 1;
      booking$$6.seatsBooked = parcel$$5.readInt();
      booking$$6._id = parcel$$5.readString();
      de.lorletec.api.modelnoproguard.courses.Booking booking$$5 = booking$$6;
      // Stored again under the key read from the parcel so later references to it return this
      // booking.
      context$$3.put(identity$$3, booking$$5);
      return booking$$5;
    }
  }

}
