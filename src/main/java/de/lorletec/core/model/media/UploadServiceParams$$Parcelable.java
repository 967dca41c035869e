
package de.lorletec.core.model.media;

import java.io.File;
import android.net.Uri;
import android.os.Parcelable;
import android.os.Parcelable.Creator;
import org.parceler.Generated;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@Generated("org.parceler.ParcelAnnotationProcessor")
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public class UploadServiceParams$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.core.model.media.UploadServiceParams>
{

    private de.lorletec.core.model.media.UploadServiceParams uploadServiceParams$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<UploadServiceParams$$Parcelable>CREATOR = new Creator<UploadServiceParams$$Parcelable>() {


        @Override
        public UploadServiceParams$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new UploadServiceParams$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public UploadServiceParams$$Parcelable[] newArray(int size) {
            return new UploadServiceParams$$Parcelable[size] ;
        }

    }
    ;

    public UploadServiceParams$$Parcelable(de.lorletec.core.model.media.UploadServiceParams uploadServiceParams$$2) {
        uploadServiceParams$$0 = uploadServiceParams$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(uploadServiceParams$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.core.model.media.UploadServiceParams uploadServiceParams$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(uploadServiceParams$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(uploadServiceParams$$1));
            parcel$$1 .writeString(uploadServiceParams$$1 .notificationTitle);
            if (uploadServiceParams$$1 .targetsInt == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(uploadServiceParams$$1 .targetsInt.size());
                for (java.lang.Integer integer$$0 : uploadServiceParams$$1 .targetsInt) {
                    if (integer$$0 == null) {
                        parcel$$1 .writeInt(-1);
                    } else {
                        parcel$$1 .writeInt(1);
                        parcel$$1 .writeInt(integer$$0);
                    }
                }
            }
            parcel$$1 .writeString(uploadServiceParams$$1 .description);
            parcel$$1 .writeString(uploadServiceParams$$1 .title);
            if (uploadServiceParams$$1 .targets == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(uploadServiceParams$$1 .targets.size());
                for (java.lang.String string$$0 : uploadServiceParams$$1 .targets) {
                    parcel$$1 .writeString(string$$0);
                }
            }
            parcel$$1 .writeInt((uploadServiceParams$$1 .validateMinImageSize? 1 : 0));
            parcel$$1 .writeSerializable(uploadServiceParams$$1 .file);
            app.media.StreamSource streamSource$$0 = uploadServiceParams$$1 .uploadType;
            parcel$$1 .writeString(((streamSource$$0 == null)?null:streamSource$$0 .name()));
            parcel$$1 .writeInt((uploadServiceParams$$1 .deleteAfterUpload? 1 : 0));
            parcel$$1 .writeString(uploadServiceParams$$1 .logo);
            parcel$$1 .writeString(uploadServiceParams$$1 .id);
            parcel$$1 .writeString(uploadServiceParams$$1 .tag);
            parcel$$1 .writeInt(uploadServiceParams$$1 .height);
            parcel$$1 .writeString(uploadServiceParams$$1 .eventId);
            parcel$$1 .writeInt(uploadServiceParams$$1 .jpegOrientation);
            parcel$$1 .writeString(uploadServiceParams$$1 .watermark);
            parcel$$1 .writeInt((uploadServiceParams$$1 .autoRotateImage? 1 : 0));
            if (uploadServiceParams$$1 .jobs == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(uploadServiceParams$$1 .jobs.size());
                for (de.lorletec.core.jobs.SerializableJobParams serializableJobParams$$0 : uploadServiceParams$$1 .jobs) {
                    parcel$$1 .writeSerializable(serializableJobParams$$0);
                }
            }
            parcel$$1 .writeString(uploadServiceParams$$1 .filePath);
            parcel$$1 .writeString(uploadServiceParams$$1 .notificationMessage);
            parcel$$1 .writeParcelable(uploadServiceParams$$1 .uri, flags$$0);
            parcel$$1 .writeString(uploadServiceParams$$1 .parentId);
            if (uploadServiceParams$$1 .tags == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(uploadServiceParams$$1 .tags.size());
                for (de.lorletec.core.model.AutoSuggest autoSuggest$$0 : uploadServiceParams$$1 .tags) {
                    de.lorletec.core.model.AutoSuggest$$Parcelable.write(autoSuggest$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            de.lorletec.core.service.VideoUploadService.VideoUploadType videoUploadType$$0 = uploadServiceParams$$1 .uploadTypeVideo;
            parcel$$1 .writeString(((videoUploadType$$0 == null)?null:videoUploadType$$0 .name()));
            parcel$$1 .writeInt(uploadServiceParams$$1 .width);
            if (uploadServiceParams$$1 .imageList == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(uploadServiceParams$$1 .imageList.size());
                for (de.lorletec.model.common.Image image$$0 : uploadServiceParams$$1 .imageList) {
                    de.lorletec.model.common.Image$$Parcelable.write(image$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public de.lorletec.core.model.media.UploadServiceParams getParcel() {
        return uploadServiceParams$$0;
    }

    public static de.lorletec.core.model.media.UploadServiceParams read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            de.lorletec.core.model.media.UploadServiceParams uploadServiceParams$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            uploadServiceParams$$4 = new de.lorletec.core.model.media.UploadServiceParams();
            identityMap$$1 .put(reservation$$0, uploadServiceParams$$4);
            uploadServiceParams$$4 .notificationTitle = parcel$$3 .readString();
            int int$$0 = parcel$$3 .readInt();
            java.util.ArrayList<java.lang.Integer> list$$0;
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new java.util.ArrayList<java.lang.Integer>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    int int$$2 = parcel$$3 .readInt();
                    java.lang.Integer integer$$1;
                    if (int$$2 < 0) {
                        integer$$1 = null;
                    } else {
                        integer$$1 = parcel$$3 .readInt();
                    }
                    list$$0 .add(integer$$1);
                }
            }
            uploadServiceParams$$4 .targetsInt = list$$0;
            uploadServiceParams$$4 .description = parcel$$3 .readString();
            uploadServiceParams$$4 .title = parcel$$3 .readString();
            int int$$3 = parcel$$3 .readInt();
            java.util.ArrayList<java.lang.String> list$$1;
            if (int$$3 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new java.util.ArrayList<java.lang.String>(int$$3);
                for (int int$$4 = 0; (int$$4 <int$$3); int$$4 ++) {
                    list$$1 .add(parcel$$3 .readString());
                }
            }
            uploadServiceParams$$4 .targets = list$$1;
            uploadServiceParams$$4 .validateMinImageSize = (parcel$$3 .readInt() == 1);
            uploadServiceParams$$4 .file = ((File) parcel$$3 .readSerializable());
            java.lang.String streamSource$$1 = parcel$$3 .readString();
            uploadServiceParams$$4 .uploadType = ((streamSource$$1 == null)?null:Enum.valueOf(app.media.StreamSource.class, streamSource$$1));
            uploadServiceParams$$4 .deleteAfterUpload = (parcel$$3 .readInt() == 1);
            uploadServiceParams$$4 .logo = parcel$$3 .readString();
            uploadServiceParams$$4 .id = parcel$$3 .readString();
            uploadServiceParams$$4 .tag = parcel$$3 .readString();
            uploadServiceParams$$4 .height = parcel$$3 .readInt();
            uploadServiceParams$$4 .eventId = parcel$$3 .readString();
            uploadServiceParams$$4 .jpegOrientation = parcel$$3 .readInt();
            uploadServiceParams$$4 .watermark = parcel$$3 .readString();
            uploadServiceParams$$4 .autoRotateImage = (parcel$$3 .readInt() == 1);
            int int$$5 = parcel$$3 .readInt();
            java.util.ArrayList<de.lorletec.core.jobs.SerializableJobParams> list$$2;
            if (int$$5 < 0) {
                list$$2 = null;
            } else {
                list$$2 = new java.util.ArrayList<de.lorletec.core.jobs.SerializableJobParams>(int$$5);
                for (int int$$6 = 0; (int$$6 <int$$5); int$$6 ++) {
                    list$$2 .add(((de.lorletec.core.jobs.SerializableJobParams) parcel$$3 .readSerializable()));
                }
            }
            uploadServiceParams$$4 .jobs = list$$2;
            uploadServiceParams$$4 .filePath = parcel$$3 .readString();
            uploadServiceParams$$4 .notificationMessage = parcel$$3 .readString();
            uploadServiceParams$$4 .uri = ((Uri) parcel$$3 .readParcelable(UploadServiceParams$$Parcelable.class.getClassLoader()));
            uploadServiceParams$$4 .parentId = parcel$$3 .readString();
            int int$$7 = parcel$$3 .readInt();
            java.util.ArrayList<de.lorletec.core.model.AutoSuggest> list$$3;
            if (int$$7 < 0) {
                list$$3 = null;
            } else {
                list$$3 = new java.util.ArrayList<de.lorletec.core.model.AutoSuggest>(int$$7);
                for (int int$$8 = 0; (int$$8 <int$$7); int$$8 ++) {
                    de.lorletec.core.model.AutoSuggest autoSuggest$$1 = de.lorletec.core.model.AutoSuggest$$Parcelable.read(parcel$$3, identityMap$$1);
                    list$$3 .add(autoSuggest$$1);
                }
            }
            uploadServiceParams$$4 .tags = list$$3;
            java.lang.String videoUploadType$$1 = parcel$$3 .readString();
            uploadServiceParams$$4 .uploadTypeVideo = ((videoUploadType$$1 == null)?null:Enum.valueOf(de.lorletec.core.service.VideoUploadService.VideoUploadType.class, videoUploadType$$1));
            uploadServiceParams$$4 .width = parcel$$3 .readInt();
            int int$$9 = parcel$$3 .readInt();
            java.util.ArrayList<de.lorletec.model.common.Image> list$$4;
            if (int$$9 < 0) {
                list$$4 = null;
            } else {
                list$$4 = new java.util.ArrayList<de.lorletec.model.common.Image>(int$$9);
                for (int int$$10 = 0; (int$$10 <int$$9); int$$10 ++) {
                    de.lorletec.model.common.Image image$$1 = de.lorletec.model.common.Image$$Parcelable.read(parcel$$3, identityMap$$1);
                    list$$4 .add(image$$1);
                }
            }
            uploadServiceParams$$4 .imageList = list$$4;
            de.lorletec.core.model.media.UploadServiceParams uploadServiceParams$$3 = uploadServiceParams$$4;
            identityMap$$1 .put(identity$$1, uploadServiceParams$$3);
            return uploadServiceParams$$3;
        }
    }

}
