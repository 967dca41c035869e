package app.ui.view;

import de.mcshape.R;

/**
 * View ids the view delegates look up in their layouts.
 */
public final class ViewIds {

    public static final int barcodeView = R.id.barcode_view;
}
