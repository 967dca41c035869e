package resources;

import de.mcshape.R;

/**
 * The texts of the download notifications: the title while downloading, the result, and the
 * action and chooser title that open the saved file.
 */
public final class AppStrings {

    public static final int downloadTitle = R.string.download;
    public static final int downloadDone = R.string.download_completed;
    public static final int downloadFailed = R.string.download_error;
    public static final int openFileTitle = R.string.open_file;
    public static final int openAction = R.string.open_file;

    private AppStrings() {
    }
}
