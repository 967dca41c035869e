/*
 * The Parcelable outcome of one upload. On success it holds Cloudinary's url, public id, folder,
 * resource type and size; on failure it holds the cause kept by ErrorResult. Results are built
 * either from raw response values through the public constructor or through failure. They pass
 * between components as Parcels, which are written and read in the same field order.
 */
package de.lorletec.core.image;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.ErrorResult;

public class UploadResult extends ErrorResult implements Parcelable {

    public final String publicId;
    public final String url;
    public final String folder;

    public final String resourceType;
    public int width;
    public int height;

    /**
     * Response values arrive as Object and are cast, so a url or public_id that is not a String,
     * or a width or height that is not an Integer, throws ClassCastException.
     */
    private UploadResult(Object url, Object publicId, Object folder, Object width, Object height,
                         String resourceType, Throwable cause, String eventId) {
        super(cause, eventId, "");
        this.resourceType = resourceType;
        this.publicId = (String) publicId;
        this.folder = (String) folder;
        this.url = (String) url;
        if (height != null) this.width = (Integer) width;
        if (height != null) this.height = (Integer) height;
    }

    /**
     * All data fields stay null and width and height stay 0; only the cause and eventId are set.
     */
    public static UploadResult failure(Throwable throwable, String eventId) {
        return new UploadResult(null, null, null, null, null, null, throwable, eventId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPublicId() {
        return publicId;
    }

    public Throwable getError() {
        return cause;
    }

    public String getResourceType() {
        return resourceType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in exactly this order, so adding a field means
        // changing both methods.
        dest.writeString(url);
        dest.writeString(publicId);
        dest.writeString(folder);
        dest.writeString(resourceType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeSerializable(cause);
        dest.writeString(detail);
    }

    public UploadResult(Object url, Object publicId, Object folder, Object width, Object height,
                        String resourceType, String eventId) {
        this(url, publicId, folder, width, height, resourceType, null, eventId);
    }

    protected UploadResult(Parcel in) {
        super("");
        this.url = in.readString();
        this.publicId = in.readString();
        this.folder = in.readString();
        resourceType = in.readString();
        // read in the same order as writeToParcel writes
        this.width = in.readInt();
        this.height = in.readInt();
        this.cause = (Throwable) in.readSerializable();
        this.detail = in.readString();
    }

    public static final Creator<UploadResult> CREATOR = new Creator<UploadResult>() {
        @Override
        public UploadResult createFromParcel(Parcel in) {
            return new UploadResult(in);
        }

        @Override
        public UploadResult[] newArray(int size) {
            return new UploadResult[size];
        }
    };
}
