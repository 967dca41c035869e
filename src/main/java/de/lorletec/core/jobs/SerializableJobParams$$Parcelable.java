package de.lorletec.core.jobs;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper around a SerializableJobParams, found by Parcels.wrap and Parcels.unwrap under
 * this name (screens hand job params on in intents, the upload service in its extras). The params
 * are Serializable, so they travel as one Serializable value.
 */
public class SerializableJobParams$$Parcelable
    implements Parcelable, ParcelWrapper<SerializableJobParams>
{

  public static final Parcelable.Creator<SerializableJobParams$$Parcelable> CREATOR = new Parcelable.Creator<SerializableJobParams$$Parcelable>() {

    @Override
    public SerializableJobParams$$Parcelable createFromParcel(Parcel parcel) {
      return new SerializableJobParams$$Parcelable((SerializableJobParams) parcel.readSerializable());
    }

    @Override
    public SerializableJobParams$$Parcelable[] newArray(int size) {
      return new SerializableJobParams$$Parcelable[size];
    }
  };

  private final SerializableJobParams params$$0;

  public SerializableJobParams$$Parcelable(SerializableJobParams params$$1) {
    params$$0 = params$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    parcel$$0.writeSerializable(params$$0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public SerializableJobParams getParcel() {
    return params$$0;
  }
}
