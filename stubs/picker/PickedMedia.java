/*
 * Stand-in for the image picker library's picked item (package picker, not served here): one
 * image or video the user chose, as the picker hands it back in the result's "ImagePickerImages"
 * list.
 */
package picker;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class PickedMedia implements Parcelable {

    public File file;
    public String filePath;
    public Uri uri;
    public int width;
    public int height;
    /** True only for a copy the picker made itself; a picked original is never deleted. */
    public boolean deleteFileAfterUpload;
    private final boolean video;

    /**
     * A picked item from its content or file uri. For a file on the device, its path and, for an
     * image, its size are read from the file.
     */
    public PickedMedia(Uri uri, boolean video) {
        this.uri = uri;
        this.video = video;
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            file = new File(uri.getPath());
            filePath = file.getAbsolutePath();
            if (!video) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, bounds);
                width = Math.max(bounds.outWidth, 0);
                height = Math.max(bounds.outHeight, 0);
            }
        }
    }

    protected PickedMedia(Parcel in) {
        String path = in.readString();
        file = path == null ? null : new File(path);
        filePath = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        width = in.readInt();
        height = in.readInt();
        deleteFileAfterUpload = in.readByte() != 0;
        video = in.readByte() != 0;
    }

    public boolean isVideo() {
        return video;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file == null ? null : file.getPath());
        dest.writeString(filePath);
        dest.writeParcelable(uri, flags);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (deleteFileAfterUpload ? 1 : 0));
        dest.writeByte((byte) (video ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickedMedia> CREATOR = new Creator<PickedMedia>() {
        @Override
        public PickedMedia createFromParcel(Parcel in) {
            return new PickedMedia(in);
        }

        @Override
        public PickedMedia[] newArray(int size) {
            return new PickedMedia[size];
        }
    };
}
