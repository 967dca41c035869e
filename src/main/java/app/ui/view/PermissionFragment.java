/*
 * Hosts a BarcodeScanView inside a fragment and starts or stops it only once camera permission is
 * known to be granted. onCreate reads the mode argument and then checks for the permission or
 * requests it. onCreateView builds the view delegate, and onResume and onPause then start and stop
 * it, while a permission result that arrives later starts it directly. A denied request hands
 * control back to the attached MessageHandler through onReload.
 */
package app.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callback.MessageHandler;
import app.ui.PermissionUtils;
import barcode.view.BarcodeScanView;

/**
 * Manages camera permission and barcode view
 */
public class PermissionFragment extends Fragment {

    /**
     * Stays null when the host context does not implement MessageHandler.
     */
    private MessageHandler listener;

    /**
     * Scan mode taken from the EXTRA_MODE argument, which defaults to 2 when that key or the whole
     * argument bundle is missing.
     */
    private int mode;
    /**
     * Gates every start and stop call. The shown code sets it to true once permission is granted
     * and never resets it in this instance.
     */
    private boolean permissionGranted;

    private ViewDelegate delegate;

    protected void ensurePermissions() {
        if (PermissionUtils.hasCameraPermission(this)) {
            permissionGranted = true;
        } else {
            PermissionUtils.requestCameraPermission(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MessageHandler) {
            this.listener = (MessageHandler) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mode = args.getInt("EXTRA_MODE", 2);
        } else {
            mode = 2;
        }

        // Runs on every creation, including recreation, so a missing permission is requested again
        // at that point.
        ensurePermissions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        delegate = new BarcodeScanView(getActivity(), inflater, container, mode, this.listener);
        return delegate.getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void onPause() {
        // Stopping is skipped when permission was never granted, which matches onResume never
        // starting the delegate in that case.
        if (permissionGranted && delegate != null) {
            delegate.stop();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 115) {
            if (PermissionUtils.isCameraGranted(requestCode, grantResults)) {
                permissionGranted = true;
                if (delegate != null) {
                    // Starts the scanner at once because onResume may already have run while the
                    // permission was still missing.
                    delegate.start();
                }
            } else {
                this.listener.onReload();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (permissionGranted && delegate != null) {
            delegate.start();
        }
    }
}
