/*
 * Turns a MediaUploadParams object into a parcel and back, using Parceler's IdentityCollection so
 * that an object reached twice is written only once. write stores an id, then every field in a
 * fixed order, and read must consume them in exactly that order, so both methods change together.
 * Images are nested via Image$$Parcelable with the same context, booleans travel as 1/0 ints and
 * enums as their name strings. The listener and fragment manager are not written, so a read-back
 * instance has both unset.
 */
package de.lorletec.ui.base;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.core.service.VideoUploadService;
import de.lorletec.model.common.Image;
import de.lorletec.model.common.Image$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import app.media.StreamSource;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper that holds one MediaUploadParams; Parcels.wrap and Parcels.unwrap go through
 * it when the params are put into or taken out of a Bundle.
 */
public class BaseImageUploadDialogFragment$MediaUploadParams$$Parcelable implements Parcelable, ParcelWrapper<BaseImageUploadDialogFragment.MediaUploadParams> {

    private BaseImageUploadDialogFragment.MediaUploadParams params;

    public static final Parcelable.Creator<BaseImageUploadDialogFragment$MediaUploadParams$$Parcelable> CREATOR = new Parcelable.Creator<BaseImageUploadDialogFragment$MediaUploadParams$$Parcelable>() {
        public BaseImageUploadDialogFragment$MediaUploadParams$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with a fresh identity context, so shared references are
            // resolved only within this one parcel.
            return new BaseImageUploadDialogFragment$MediaUploadParams$$Parcelable(BaseImageUploadDialogFragment$MediaUploadParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BaseImageUploadDialogFragment$MediaUploadParams$$Parcelable[] newArray(int size) {
            return new BaseImageUploadDialogFragment$MediaUploadParams$$Parcelable[size];
        }
    };

    public BaseImageUploadDialogFragment$MediaUploadParams$$Parcelable(BaseImageUploadDialogFragment.MediaUploadParams params) {
        this.params = params;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        BaseImageUploadDialogFragment$MediaUploadParams$$Parcelable.write(params, parcel, flags, new IdentityCollection());
    }

    /**
     * If this params object was already written in the current context, only its id is written and
     * read returns the earlier instance. Otherwise the new id comes first, then the fields.
     */
    public static void write(BaseImageUploadDialogFragment.MediaUploadParams params, Parcel parcel, int flags, IdentityCollection context) {
        int existingId = context.getKey(params);
        if (existingId != -1) {
            parcel.writeInt(existingId);
        } else {
            int newId = context.put(params);
            parcel.writeInt(newId);

            parcel.writeString(params.eventId);
            if (params.images == null) {
                // -1 marks a null image list so read can tell it apart from an empty one, which is
                // written as 0 with no entries.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(params.images.size());
                Iterator iterator = params.images.iterator();
                while (iterator.hasNext()) {
                    Image image = (Image) iterator.next();
                    Image$$Parcelable.write(image, parcel, flags, context);
                }
            }
            parcel.writeString(params.watermark);
            // Enums are stored by name. A null enum becomes a null string, which read turns back
            // into null.
            parcel.writeString(params.videoType != null ? params.videoType.name() : null);
            parcel.writeInt(params.showImages ? 1 : 0);
            parcel.writeInt(params.primaryColor);
            parcel.writeString(params.type != null ? params.type.name() : null);
            parcel.writeString(params.parentId);
            parcel.writeInt(params.showVideo ? 1 : 0);
            parcel.writeString(params.logo);
            parcel.writeString(params.id);
            parcel.writeInt(params.allowMultipleItems ? 1 : 0);
            parcel.writeString(params.tag);
            parcel.writeInt(params.secondaryColor);
        }
    }

    public BaseImageUploadDialogFragment.MediaUploadParams getParcel() {
        return params;
    }

    /**
     * Reads the leading id. A known id returns the cached instance, while a reserved but unfilled
     * id means the object refers back to itself while still being built, and reading stops with an
     * exception.
     */
    public static BaseImageUploadDialogFragment.MediaUploadParams read(Parcel parcel, IdentityCollection context) {

        int id = parcel.readInt();
        if (context.containsKey(id)) {
            if (context.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BaseImageUploadDialogFragment.MediaUploadParams) context.get(id);
        }
        // The new instance is registered under a reserved id before its fields are read, so nested
        // reads that meet this id again can detect the loop.
        int reservedId = context.reserve();
        BaseImageUploadDialogFragment.MediaUploadParams params = new BaseImageUploadDialogFragment.MediaUploadParams();
        context.put(reservedId, params);

        params.eventId = parcel.readString();
        int imageCount = parcel.readInt();
        ArrayList images;
        // A negative count restores a null list. For example, a count of 2 reads two Image entries
        // in the order they were written.
        if (imageCount < 0) {
            images = null;
        } else {
            images = new ArrayList(imageCount);
            for (int i = 0; i < imageCount; i++) {
                images.add(Image$$Parcelable.read(parcel, context));
            }

        }
        params.images = images;
        params.watermark = parcel.readString();
        String videoTypeName = parcel.readString();
        // Enum.valueOf throws if the stored name no longer matches any constant of the enum.
        params.videoType = videoTypeName == null ? null : (VideoUploadService.VideoUploadType) Enum.valueOf(VideoUploadService.VideoUploadType.class, videoTypeName);
        int showImagesValue = parcel.readInt();
        // Any value other than 1 reads as false.
        params.showImages = showImagesValue == 1;
        params.primaryColor = parcel.readInt();
        String typeName = parcel.readString();
        params.type = typeName == null ? null : (StreamSource) Enum.valueOf(StreamSource.class, typeName);
        params.parentId = parcel.readString();
        int showVideoValue = parcel.readInt();
        params.showVideo = showVideoValue == 1;
        params.logo = parcel.readString();
        params.id = parcel.readString();
        int allowMultipleValue = parcel.readInt();
        params.allowMultipleItems = allowMultipleValue == 1 ? true : false;
        params.tag = parcel.readString();
        params.secondaryColor = parcel.readInt();
        // Registers the finished instance under the id read from the parcel, so later references
        // to that id resolve to it.
        context.put(id, params);
        return params;

    }
}
