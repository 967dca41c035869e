/*
 * Writes UploadServiceParams into an Android Parcel and reads it back, so the params can travel in
 * an Intent or Bundle. writeToParcel and CREATOR each start a fresh IdentityCollection, and the
 * static write and read carry it down into the AutoSuggest and Image lists. An instance met again
 * within one parcel is written only as its key and read back as the same object. Fields go out in
 * one fixed order that read must follow exactly: adding, removing or moving a field on one side
 * only shifts every later value.
 */
package de.lorletec.core.model.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.AutoSuggest$$Parcelable;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.model.common.Image;
import de.lorletec.model.common.Image$$Parcelable;

import java.io.File;
import java.util.ArrayList;

import app.media.StreamSource;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UploadServiceParams$$Parcelable
        implements Parcelable, ParcelWrapper<UploadServiceParams>
{

    /**
     * The wrapped instance; writeToParcel writes it and getParcel hands it back after CREATOR has
     * rebuilt it.
     */
    private UploadServiceParams params;

    public final static Creator<UploadServiceParams$$Parcelable> CREATOR = new Creator<UploadServiceParams$$Parcelable>() {

        public UploadServiceParams$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per parcel means shared references are kept only within
            // this one parcel, not across parcels.
            return new UploadServiceParams$$Parcelable(UploadServiceParams$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UploadServiceParams$$Parcelable[] newArray(int size) {
            return new UploadServiceParams$$Parcelable[size];
        }
    };

    public UploadServiceParams$$Parcelable(UploadServiceParams params) {
        this.params = params;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        UploadServiceParams$$Parcelable.write(params, parcel, flags, new IdentityCollection());
    }

    public static void write(UploadServiceParams params, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // getKey gives -1 for an instance not yet written; otherwise only its key is written, and
        // read returns the instance it already built for that key.
        int identity = parcelContext.getKey(params);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the next key, and this key is what read receives as identity and checks in
        // its context.
        parcel.writeInt(parcelContext.put(params));
        parcel.writeString(params.notificationTitle);
        // Lists are written as -1 for null, else their size followed by the items, so read can
        // tell a null list from an empty one (size 0).
        if (params.targetsInt == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(params.targetsInt.size());
            for (Integer target : params.targetsInt) {
                // Each Integer gets a flag first: the list [5, null] is written as 2, 1, 5, -1.
                if (target == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(target);
                }
            }
        }
        parcel.writeString(params.description);
        parcel.writeString(params.title);
        if (params.targets == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(params.targets.size());
            for (String target : params.targets) {
                parcel.writeString(target);
            }
        }
        parcel.writeInt(params.validateMinImageSize ? 1 : 0);
        parcel.writeSerializable(params.file);
        // Enums travel by constant name, and null as a null string, so read can restore a missing
        // type as null.
        parcel.writeString(params.uploadType == null ? null : params.uploadType.name());
        parcel.writeInt(params.deleteAfterUpload ? 1 : 0);
        parcel.writeString(params.logo);
        parcel.writeString(params.id);
        parcel.writeString(params.tag);
        parcel.writeInt(params.height);
        parcel.writeString(params.eventId);
        parcel.writeInt(params.jpegOrientation);
        parcel.writeString(params.watermark);
        parcel.writeInt(params.autoRotateImage ? 1 : 0);
        if (params.jobs == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(params.jobs.size());
            for (SerializableJobParams job : params.jobs) {
                parcel.writeSerializable(job);
            }
        }
        parcel.writeString(params.filePath);
        parcel.writeString(params.notificationMessage);
        parcel.writeParcelable(params.uri, flags);
        parcel.writeString(params.parentId);
        if (params.tags == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(params.tags.size());
            for (AutoSuggest tag : params.tags) {
                // The shared parcelContext lets an AutoSuggest or Image that appears twice be
                // written once and come back as one object.
                AutoSuggest$$Parcelable.write(tag, parcel, flags, parcelContext);
            }
        }
        parcel.writeString(params.uploadTypeVideo == null ? null : params.uploadTypeVideo.name());
        parcel.writeInt(params.width);
        if (params.imageList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(params.imageList.size());
            for (Image image : params.imageList) {
                Image$$Parcelable.write(image, parcel, flags, parcelContext);
            }
        }
    }

    public static UploadServiceParams read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            // A reserved key belongs to an instance still being built, so reaching it again means
            // a reference loop that cannot be resolved here.
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UploadServiceParams) parcelContext.get(identity));
        }
        // The new instance is stored under a reserved key before its fields are read, so nested
        // reads already see that key as taken.
        int reservedIdentity = parcelContext.reserve();
        UploadServiceParams params = new UploadServiceParams();
        parcelContext.put(reservedIdentity, params);
        params.notificationTitle = parcel.readString();
        int targetsIntSize = parcel.readInt();
        ArrayList<Integer> targetsInt;
        if (targetsIntSize < 0) {
            targetsInt = null;
        } else {
            targetsInt = new ArrayList<Integer>(targetsIntSize);
            for (int i = 0; i < targetsIntSize; i++) {
                // The condition is evaluated before either branch, so the flag is read first and
                // the value only for a flag of 0 or more: 2, 1, 5, -1 reads back as [5, null].
                targetsInt.add(parcel.readInt() < 0 ? null : parcel.readInt());
            }
        }
        params.targetsInt = targetsInt;
        params.description = parcel.readString();
        params.title = parcel.readString();
        int targetsSize = parcel.readInt();
        ArrayList<String> targets;
        if (targetsSize < 0) {
            targets = null;
        } else {
            targets = new ArrayList<String>(targetsSize);
            for (int i = 0; i < targetsSize; i++) {
                targets.add(parcel.readString());
            }
        }
        params.targets = targets;
        // Only 1 reads as true; any other int gives false.
        params.validateMinImageSize = parcel.readInt() == 1;
        params.file = (File) parcel.readSerializable();
        String uploadType = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException when the name is not a StreamSource
        // constant, which ends the read.
        params.uploadType = uploadType == null ? null : Enum.valueOf(StreamSource.class, uploadType);
        params.deleteAfterUpload = parcel.readInt() == 1;
        params.logo = parcel.readString();
        params.id = parcel.readString();
        params.tag = parcel.readString();
        params.height = parcel.readInt();
        params.eventId = parcel.readString();
        params.jpegOrientation = parcel.readInt();
        params.watermark = parcel.readString();
        params.autoRotateImage = parcel.readInt() == 1;
        int jobsSize = parcel.readInt();
        ArrayList<SerializableJobParams> jobs;
        if (jobsSize < 0) {
            jobs = null;
        } else {
            jobs = new ArrayList<SerializableJobParams>(jobsSize);
            for (int i = 0; i < jobsSize; i++) {
                jobs.add((SerializableJobParams) parcel.readSerializable());
            }
        }
        params.jobs = jobs;
        params.filePath = parcel.readString();
        params.notificationMessage = parcel.readString();
        // This class's class loader is used to find the Parcelable Uri's creator.
        params.uri = (Uri) parcel.readParcelable(UploadServiceParams$$Parcelable.class.getClassLoader());
        params.parentId = parcel.readString();
        int tagsSize = parcel.readInt();
        ArrayList<AutoSuggest> tags;
        if (tagsSize < 0) {
            tags = null;
        } else {
            tags = new ArrayList<AutoSuggest>(tagsSize);
            for (int i = 0; i < tagsSize; i++) {
                tags.add(AutoSuggest$$Parcelable.read(parcel, parcelContext));
            }
        }
        params.tags = tags;
        String uploadTypeVideo = parcel.readString();
        params.uploadTypeVideo = uploadTypeVideo == null ? null : Enum.valueOf(VideoUploadService.VideoUploadType.class, uploadTypeVideo);
        params.width = parcel.readInt();
        int imageCount = parcel.readInt();
        ArrayList<Image> imageList;
        if (imageCount < 0) {
            imageList = null;
        } else {
            imageList = new ArrayList<Image>(imageCount);
            for (int i = 0; i < imageCount; i++) {
                imageList.add(Image$$Parcelable.read(parcel, parcelContext));
            }
        }
        params.imageList = imageList;
        // The finished instance is also stored under the key read from the parcel, where a later
        // reference to it will look it up.
        parcelContext.put(identity, params);
        return params;
    }

    public UploadServiceParams getParcel() {
        return params;
    }
}
