/*
 * Writes a Message to an Android Parcel and reads it back for the Parceler library, wrapping one
 * Message instance. An IdentityCollection tracks the instances already handled in one pass, so a
 * repeated Message is written as just its integer identity and read back as the same object. A
 * Parcel carries no field names, so write and read must handle the fields in the same order and
 * with the same types.
 */
package de.lorletec.core.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import notificationdata.DeepLinkTarget;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import app.notification2.NotificationType;

import org.parceler.ParcelerRuntimeException;

public class Message$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.core.notifications.Message> {

  private de.lorletec.core.notifications.Message message;

  public Message$$Parcelable(de.lorletec.core.notifications.Message message$$2) {
    message = message$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(message, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(de.lorletec.core.notifications.Message message$$1, Parcel parcel$$1,
      int flags, IdentityCollection parcelableContext$$1) {
    // A value of -1 means this Message was not seen before in this pass; otherwise only its
    // identity is written.
    int identity$$1 = parcelableContext$$1.getKey(message$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      identity$$1 = parcelableContext$$1.put(message$$1);
      parcel$$1.writeInt(identity$$1);
      parcel$$1.writeString(message$$1.targetId);
      parcel$$1.writeString(message$$1.imageUrl);
      parcel$$1.writeString(message$$1.targetTitle);
      // Enums travel as their constant names, and a null enum is written as a null string.
      parcel$$1.writeString(message$$1.targetType == null ? null : message$$1.targetType.name());
      // notificationId is the only int field; it sits between the two enum names, and read must
      // consume it at the same point.
      parcel$$1.writeInt(message$$1.notificationId);
      parcel$$1.writeString(message$$1.type == null ? null : message$$1.type.name());
      parcel$$1.writeString(message$$1.title);
      parcel$$1.writeString(message$$1.body);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Message getParcel() {
    return message;
  }

  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<Message$$Parcelable> CREATOR = new Parcelable.Creator<Message$$Parcelable>() {
    @Override
    public Message$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Message$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Message$$Parcelable[] newArray(int size) {
      return new Message$$Parcelable[size];
    }
  };

  public static de.lorletec.core.notifications.Message read(Parcel parcel$$2,
      IdentityCollection parcelableContext$$2) {
    int identity$$1 = parcel$$2.readInt();
    boolean exists$$1 = parcelableContext$$2.containsKey(identity$$1);
    // A known identity resolves to the stored instance; if that slot is only reserved, the object
    // is still being built, and that counts as a loop.
    if (exists$$1) {
      boolean building$$1 = parcelableContext$$2.isReserved(identity$$1);
      if (building$$1) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (de.lorletec.core.notifications.Message)parcelableContext$$2.get(identity$$1);
    }
    // The new instance is registered before its fields are read, and after reading it is also
    // stored under the identity from the stream, so later references to that id return it.
    int reservation$$1 = parcelableContext$$2.reserve();
    de.lorletec.core.notifications.Message message$$3 = new de.lorletec.core.notifications.Message();
    parcelableContext$$2.put(reservation$$1, message$$3);
    message$$3.targetId = parcel$$2.readString();
    message$$3.imageUrl = parcel$$2.readString();
    message$$3.targetTitle = parcel$$2.readString();
    String tmp$$1 = parcel$$2.readString();
    // A name that no DeepLinkTarget constant has makes valueOf throw, which aborts the read.
    message$$3.targetType = tmp$$1 == null ? null : (DeepLinkTarget) Enum.valueOf(DeepLinkTarget.class, tmp$$1);
    message$$3.notificationId = parcel$$2.readInt();
    tmp$$1 = parcel$$2.readString();
    message$$3.type = tmp$$1 == null ? null : (NotificationType) Enum.valueOf(NotificationType.class, tmp$$1);
    message$$3.title = parcel$$2.readString();
    message$$3.body = parcel$$2.readString();
    parcelableContext$$2.put(identity$$1, message$$3);
    return message$$3;
  }
}
