/*
 * Wraps a DialogItem so it can travel through an Android Parcel, writing and reading its iconTint,
 * iconRes and title fields in that fixed order. The static write and read methods share an
 * org.parceler IdentityCollection that maps each instance to an integer key. An instance that was
 * already written is emitted as its key alone, and on read it comes back as the same object.
 * writeToParcel and CREATOR each start a fresh collection, and getParcel hands back the wrapped
 * item.
 */
package de.lorletec.ui.profile.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DialogItem$$Parcelable implements Parcelable, ParcelWrapper<de.lorletec.ui.profile.dialog.DialogItem> {

  private de.lorletec.ui.profile.dialog.DialogItem dialogItem$$0;

  public DialogItem$$Parcelable(de.lorletec.ui.profile.dialog.DialogItem dialogItem$$2) {
    dialogItem$$0 = dialogItem$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(dialogItem$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(de.lorletec.ui.profile.dialog.DialogItem dialogItem$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection parcelContext$$0) {
    // getKey returns -1 for an instance not yet in this context. Any other value means the
    // instance was already written in this pass, so only its key is written and its fields are
    // skipped.
    int identity$$0 = parcelContext$$0.getKey(dialogItem$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put registers the item and returns its new key, which is written before the fields. read
      // expects exactly this layout: key, iconTint, iconRes, title.
      parcel$$1.writeInt(parcelContext$$0.put(dialogItem$$1));
      parcel$$1.writeInt(dialogItem$$1.iconTint);
      parcel$$1.writeInt(dialogItem$$1.iconRes);
      parcel$$1.writeString(dialogItem$$1.title);
    }
  }

  public static de.lorletec.ui.profile.dialog.DialogItem read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection parcelContext$$1) {
    int identity$$1 = parcel$$2.readInt();
    // A known key is either a finished object to reuse or a slot still reserved during
    // construction. Reaching a reserved slot means an instance loop, so reading stops with an
    // exception.
    if (parcelContext$$1.containsKey(identity$$1)) {
      if (parcelContext$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (de.lorletec.ui.profile.dialog.DialogItem) parcelContext$$1.get(identity$$1);
    }
    // The empty instance is stored under a reserved slot before its fields are read.
    int input$$0 = parcelContext$$1.reserve();
    de.lorletec.ui.profile.dialog.DialogItem dialogItem$$2 = new de.lorletec.ui.profile.dialog.DialogItem();
    parcelContext$$1.put(input$$0, dialogItem$$2);
    // The fields must be read in the order write emitted them; swapping the two int reads would
    // silently exchange iconTint and iconRes.
    dialogItem$$2.iconTint = parcel$$2.readInt();
    dialogItem$$2.iconRes = parcel$$2.readInt();
    dialogItem$$2.title = parcel$$2.readString();
    // The item is also stored under the key read from the parcel, so later occurrences of that key
    // resolve to this same object.
    parcelContext$$1.put(identity$$1, dialogItem$$2);
    return dialogItem$$2;
  }

  public static final android.os.Parcelable.Creator<de.lorletec.ui.profile.dialog.DialogItem$$Parcelable> CREATOR = new android.os.Parcelable.Creator<de.lorletec.ui.profile.dialog.DialogItem$$Parcelable>() {
    @Override
    public de.lorletec.ui.profile.dialog.DialogItem$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      return new de.lorletec.ui.profile.dialog.DialogItem$$Parcelable(de.lorletec.ui.profile.dialog.DialogItem$$Parcelable.read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public de.lorletec.ui.profile.dialog.DialogItem$$Parcelable[] newArray(int size) {
      return new de.lorletec.ui.profile.dialog.DialogItem$$Parcelable[size];
    }
  };

  @Override
  public de.lorletec.ui.profile.dialog.DialogItem getParcel() {
    return dialogItem$$0;
  }

}
