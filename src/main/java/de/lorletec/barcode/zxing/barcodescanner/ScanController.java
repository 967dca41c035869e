package de.lorletec.barcode.zxing.barcodescanner;

import android.app.Activity;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.callback.MessageHandler;

/**
 * Runs the barcode view through the scanner library's CaptureManager and hands a decoded code to
 * the message handler instead of finishing the activity with a result of its own.
 */
public class ScanController extends CaptureManager {

    private final MessageHandler responseHandler;

    /**
     * requestCode is the mode the scan screen was started for; the manager itself needs none.
     */
    public ScanController(Activity activity, DecoratedBarcodeView barcodeView, MessageHandler responseHandler,
                          int requestCode) {
        super(activity, barcodeView);
        this.responseHandler = responseHandler;
    }

    /**
     * Opens the camera and decodes one code.
     */
    public void start() {
        onResume();
        decode();
    }

    /**
     * A decoded code goes to the handler, flagged as found by QR detection. Without a handler the
     * library's own result is returned.
     */
    @Override
    protected void returnResult(BarcodeResult rawResult) {
        if (responseHandler == null) {
            super.returnResult(rawResult);
            return;
        }
        responseHandler.showMessage(rawResult.getText(), true);
    }
}
