/*
 * Stand-in for the image picker library (package picker, not served here): the builder that
 * starts picking from an activity or fragment, and the reading of its result. The library's own
 * gallery screen is not here: start() opens the system's document picker for the chosen kinds,
 * and the result's uris become the picked items.
 */
package picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class PickerResults {

    /** The request code the picker is started with, and its results come back under. */
    public static final int REQUEST_CODE = 553;
    /** The picked items in a result, as a parcelable list of PickedMedia. */
    public static final String EXTRA_IMAGES = "ImagePickerImages";
    public static final String EXTRA_THEME = "ImagePickerTheme";
    public static final String EXTRA_PRIMARY_COLOR = "ImagePickerPrimaryColor";
    public static final String EXTRA_SECONDARY_COLOR = "ImagePickerSecondaryColor";

    private final Activity activity;
    private final Fragment fragment;
    private int theme;
    private boolean images = true;
    private boolean video;
    private Integer primaryColor;
    private Integer secondaryColor;
    private boolean multiple;

    private PickerResults(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PickerResults forActivity(Activity activity) {
        return new PickerResults(activity, null);
    }

    public static PickerResults forFragment(Fragment fragment) {
        return new PickerResults(null, fragment);
    }

    public PickerResults theme(int theme) {
        this.theme = theme;
        return this;
    }

    public PickerResults includeImages(boolean images) {
        this.images = images;
        return this;
    }

    public PickerResults includeVideo(boolean video) {
        this.video = video;
        return this;
    }

    public PickerResults primaryColor(int color) {
        this.primaryColor = color;
        return this;
    }

    public PickerResults secondaryColor(int color) {
        this.secondaryColor = color;
        return this;
    }

    public PickerResults allowMultiple(boolean multiple) {
        this.multiple = multiple;
        return this;
    }

    /** Opens the picker for the chosen kinds; its result arrives under REQUEST_CODE. */
    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (images && video) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType(video ? "video/*" : "image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (theme != 0) intent.putExtra(EXTRA_THEME, theme);
        if (primaryColor != null) intent.putExtra(EXTRA_PRIMARY_COLOR, primaryColor.intValue());
        if (secondaryColor != null) intent.putExtra(EXTRA_SECONDARY_COLOR, secondaryColor.intValue());
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /** Whether this result is the picker's own, with items to read. */
    public static boolean isPickerResult(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null;
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return isPickerResult(requestCode, resultCode, data);
    }

    /**
     * The picked items: the result's list when it carries one, else one item for each uri the
     * system picker returned (its clip data, or its single uri).
     */
    public static List<PickedMedia> getPickedMedia(Intent data) {
        ArrayList<PickedMedia> list = data.getParcelableArrayListExtra(EXTRA_IMAGES);
        if (list != null) return list;
        list = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            boolean video = clip.getDescription().hasMimeType("video/*");
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) list.add(new PickedMedia(uri, video));
            }
        } else if (data.getData() != null) {
            String type = data.getType();
            list.add(new PickedMedia(data.getData(), type != null && type.startsWith("video/")));
        }
        return list;
    }
}
