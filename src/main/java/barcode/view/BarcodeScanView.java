/*
 * Wraps a ZXing DecoratedBarcodeView as a ViewDelegate. The constructor inflates the layout, finds
 * the scanner view and builds a ScanController bound to the activity, response handler and request
 * code. The delegate's start, stop and onDestroy are forwarded to that controller, with stop
 * mapped to its onPause.
 */
package barcode.view;

import app.callback.MessageHandler;
import app.ui.view.LayoutRes;
import app.ui.view.ViewDelegate;
import app.ui.view.ViewIds;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import de.lorletec.barcode.zxing.barcodescanner.ScanController;

public class BarcodeScanView implements ViewDelegate {
    private View rootView;
    private ScanController scanner;

    public BarcodeScanView(Activity activity, LayoutInflater inflater, ViewGroup container,
                           int requestCode, MessageHandler responseHandler) {
        // attachToRoot is false, so the view is not added to container here and is exposed only
        // through getView.
        rootView = inflater.inflate(LayoutRes.LAYOUT_SECOND, container, false);

        DecoratedBarcodeView barcodeView = rootView.findViewById(ViewIds.barcodeView);
        scanner = new ScanController(activity, barcodeView, responseHandler, requestCode);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void start() {
        if (scanner != null) {
            scanner.start();
        }
    }

    @Override
    public void stop() {
        if (scanner != null) {
            scanner.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (scanner != null) {
            scanner.onDestroy();
        }
    }
}
