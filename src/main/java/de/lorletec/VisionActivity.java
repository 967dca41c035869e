/*
 * Full-screen activity started for a result with a mode in EXTRA_MODE. It hosts PermissionFragment
 * with the same mode and ends through its MessageHandler callbacks. showMessage returns RESULT_OK
 * with the trimmed text and a QR flag. onReload shows a short toast and closes without a result.
 */
package de.lorletec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.MessageHandler;

import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import app.ui.view.LayoutRes;
import app.ui.view.PermissionFragment;
import app.ui.view.StyleRes;
import de.mcshape.R;

public class VisionActivity extends FragmentActivity implements MessageHandler {

    public static void launch(Activity activity, int mode) {
        launchWithRequestCode(activity, mode, 239);

    }

    public static void launchWithRequestCode(Activity activity, int mode, int req) {
        Intent intent = new Intent(activity, VisionActivity.class);
        intent.putExtra("EXTRA_MODE", mode);
        activity.startActivityForResult(intent, req);
    }

    @Override
    public void onReload() {
        Toast.makeText(this, StyleRes.STYLE_FIRST, Toast.LENGTH_SHORT).show();
        // There is no setResult call, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.LAYOUT_FIRST);
        ViewUtils.setFullscreen(getWindow());

        int mode = getIntent().getIntExtra("EXTRA_MODE", 0);
        // we expect mode to be given
        if (mode == 0) {
            // A missing extra reads as 0, so the screen closes at once and the caller gets
            // RESULT_CANCELED.
            finish();
            return;
        }

        Fragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_MODE", mode);
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void showMessage(final String message, final boolean qr) {
        Intent intent = new Intent();
        // A null or empty message leaves out VISION_RESULT_CODE, but RESULT_OK is still returned
        // with the QR flag.
        if (!EmptyUtils.isEmpty(message)) {
            intent.putExtra("VISION_RESULT_CODE", message.trim());
        }
        // was message found with QR or text detection?
        intent.putExtra("VISION_RESULT_IS_QR", qr);
        setResult(RESULT_OK, intent);
        finish();
    }

}
