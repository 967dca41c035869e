package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

/**
 * Lets a page's file input pick files: opens the system picker for the web view of the fragment
 * and hands the chosen files (or none, when the picker is left) to the page's callback.
 */
public class FileChooser {

    private final Fragment fragment;
    private ValueCallback<Uri[]> pendingCallback;
    private ActivityResultLauncher<Intent> launcher;

    public FileChooser(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A request still open is answered with no files first: the web view takes one answer per
     * request.
     */
    public void showChooser(ValueCallback<Uri[]> filePathCallback) {
        if (pendingCallback != null) {
            pendingCallback.onReceiveValue(null);
        }
        pendingCallback = filePathCallback;
        if (launcher != null) {
            launcher.unregister();
        }
        // The activity's registry takes a registration at any time, unlike the fragment's own,
        // which only does before the fragment is created.
        launcher = fragment.requireActivity().getActivityResultRegistry()
                .register("web_file_chooser", new ActivityResultContracts.StartActivityForResult(), this::onResult);

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        launcher.launch(Intent.createChooser(pick, null));
    }

    private void onResult(ActivityResult result) {
        ValueCallback<Uri[]> callback = pendingCallback;
        pendingCallback = null;
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
        if (callback != null) {
            callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData()));
        }
    }
}
