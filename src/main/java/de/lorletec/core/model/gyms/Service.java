/*
 * A gym or profile service that can travel in an Android Parcel. The protected constructor must
 * read the same four values in the same order as writeToParcel: id, title, description, then the
 * media wrapped with Parcels.
 */
package de.lorletec.core.model.gyms;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.Parcels;

import de.lorletec.api.modelnoproguard.base.BaseTitleMediaModel;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

/**
 * A service a gym or a profile offers (api services, included as references.services): its
 * title, description and picture. Parcelable, as the references that carry it are.
 */
public class Service extends BaseTitleMediaModel implements Parcelable {

    public Service() {
    }

    protected Service(Parcel in) {
        _id = in.readString();
        title = in.readString();
        desc = in.readString();
        // The media is stored wrapped, so it is unwrapped here; swapping this read with a string
        // read would misalign every value after it.
        media = Parcels.unwrap(in.readParcelable(MediaContainerSimple.class.getClassLoader()));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeParcelable(Parcels.wrap(media), flags);
    }

    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        public Service createFromParcel(Parcel source) {
            return new Service(source);
        }

        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
