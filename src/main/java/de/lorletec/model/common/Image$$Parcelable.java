/*
 * Copies the parcelled fields of an Image into and out of an Android Parcel so it can be passed in
 * an Intent or Bundle. write and read handle the fields in exactly the same order and with the
 * same encodings, so any field added, removed or moved in one must change the same way in the
 * other, or every later value is read into the wrong field. An IdentityCollection maps each
 * instance to an int: an instance already written in the same pass is sent as its id alone, and
 * read hands back the object it built earlier for that id. CREATOR and writeToParcel each start
 * with a new collection. The transient source field is never sent.
 */
package de.lorletec.model.common;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import app.media.UploadFolder;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import types.ActivityType2;

public class Image$$Parcelable implements Parcelable, ParcelWrapper<Image> {

    private Image image;

    public static final Parcelable.Creator<Image$$Parcelable> CREATOR = new Parcelable.Creator<Image$$Parcelable>() {
        @Override
        public Image$$Parcelable createFromParcel(Parcel parcel) {
            return new Image$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Image$$Parcelable[] newArray(int size) {
            return new Image$$Parcelable[size];
        }
    };

    public Image$$Parcelable(Image compat) {
        image = compat;
    }

    /**
     * The leading int is the identity that write put first. A known identity returns the earlier
     * instance. One that is only reserved, with no finished object yet, means a loop and throws.
     */
    public static Image read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Image) identityMap.get(identity);
        }
        // The new object is stored under a reservation before its fields are read. Once they are
        // all read, it is also stored under the parcel's identity, so later references to that
        // identity resolve to it.
        int reservation = identityMap.reserve();
        Image compat = new Image();
        identityMap.put(reservation, compat);
        compat.previewUrl = parcel.readString();
        compat.ownerAvatar = parcel.readString();
        // Booleans travel as ints, and any value other than 1 reads as false.
        compat.deleteFileAfterUpload = parcel.readInt() == 1;
        compat.description = parcel.readString();
        compat.likeCount = parcel.readInt();
        compat.ownerId = parcel.readString();
        // Enums travel by constant name. A null name gives null, and a name with no matching
        // constant makes Enum.valueOf throw IllegalArgumentException.
        String typeName = parcel.readString();
        compat.type = typeName == null ? null : (ActivityType2) Enum.valueOf(ActivityType2.class, typeName);
        compat.isYoutube = parcel.readInt() == 1;
        compat.shareCount = parcel.readInt();
        // The File goes through Java serialization, unlike the other fields.
        compat.file = (File) parcel.readSerializable();
        compat.rateCount = parcel.readInt();
        compat.ownerName = parcel.readString();
        compat.cloudinaryName = parcel.readString();
        compat.logo = parcel.readString();
        compat.id = parcel.readString();
        compat.thumbUrl = parcel.readString();
        compat.height = parcel.readInt();
        compat.jpegOrientation = parcel.readInt();
        compat.watermark = parcel.readString();
        compat.targetId = parcel.readString();
        compat.previewCacheH = parcel.readInt();
        compat.created = parcel.readString();
        compat.isRated = parcel.readInt() == 1;
        compat.filePath = parcel.readString();
        compat.onClickUrl = parcel.readString();
        compat.isLiked = parcel.readInt() == 1;
        compat.isVideo = parcel.readInt() == 1;
        String uploadTypeName = parcel.readString();
        compat.mediaUploadType = uploadTypeName == null ? null : (UploadFolder) Enum.valueOf(UploadFolder.class, uploadTypeName);
        // The Uri is read as a Parcelable with this class's loader, matching writeParcelable in
        // write.
        compat.uri = (Uri) parcel.readParcelable(Image$$Parcelable.class.getClassLoader());
        compat.url = parcel.readString();
        compat.commentCount = parcel.readInt();
        compat.typeInt = parcel.readInt();
        compat.previewCacheW = parcel.readInt();
        compat.width = parcel.readInt();
        compat.disableLike = parcel.readInt() == 1;
        compat.socialDataLoaded = parcel.readInt() == 1;
        compat.disableSocial = parcel.readInt() == 1;
        compat.cloudinaryId = parcel.readString();
        compat.isShared = parcel.readInt() == 1;
        identityMap.put(identity, compat);
        return compat;
    }

    public static void write(Image compat, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this pass. For example, writing the
        // same Image twice with one collection sends its fields once, then only its id the second
        // time.
        int identity = identityMap.getKey(compat);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new identity, which is written before the fields because read
            // expects it first.
            parcel.writeInt(identityMap.put(compat));
            parcel.writeString(compat.previewUrl);
            parcel.writeString(compat.ownerAvatar);
            parcel.writeInt(compat.deleteFileAfterUpload ? 1 : 0);
            parcel.writeString(compat.description);
            parcel.writeInt(compat.likeCount);
            parcel.writeString(compat.ownerId);
            // A null type is written as a null string, which read turns back into null.
            parcel.writeString(compat.type == null ? null : compat.type.name());
            parcel.writeInt(compat.isYoutube ? 1 : 0);
            parcel.writeInt(compat.shareCount);
            parcel.writeSerializable(compat.file);
            parcel.writeInt(compat.rateCount);
            parcel.writeString(compat.ownerName);
            parcel.writeString(compat.cloudinaryName);
            parcel.writeString(compat.logo);
            parcel.writeString(compat.id);
            parcel.writeString(compat.thumbUrl);
            parcel.writeInt(compat.height);
            parcel.writeInt(compat.jpegOrientation);
            parcel.writeString(compat.watermark);
            parcel.writeString(compat.targetId);
            parcel.writeInt(compat.previewCacheH);
            parcel.writeString(compat.created);
            parcel.writeInt(compat.isRated ? 1 : 0);
            parcel.writeString(compat.filePath);
            parcel.writeString(compat.onClickUrl);
            parcel.writeInt(compat.isLiked ? 1 : 0);
            parcel.writeInt(compat.isVideo ? 1 : 0);
            parcel.writeString(compat.mediaUploadType != null ? compat.mediaUploadType.name() : null);
            parcel.writeParcelable(compat.uri, flags);
            parcel.writeString(compat.url);
            parcel.writeInt(compat.commentCount);
            parcel.writeInt(compat.typeInt);
            parcel.writeInt(compat.previewCacheW);
            parcel.writeInt(compat.width);
            parcel.writeInt(compat.disableLike ? 1 : 0);
            parcel.writeInt(compat.socialDataLoaded ? 1 : 0);
            parcel.writeInt(compat.disableSocial ? 1 : 0);
            parcel.writeString(compat.cloudinaryId);
            parcel.writeInt(compat.isShared ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection per top-level write starts the identities anew, the same way CREATOR
        // does for reading.
        write(image, parcel, flags, new IdentityCollection());
    }

    @Override
    public Image getParcel() {
        return image;
    }

}
