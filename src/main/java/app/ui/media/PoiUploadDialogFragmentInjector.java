/*
 * Sets a PoiUploadDialogFragment's package-private theme provider, which its onViewCreated reads.
 */
package app.ui.media;

import app.core.ThemeColors;

public final class PoiUploadDialogFragmentInjector {

    public static void setPoiProvider(PoiUploadDialogFragment target, ThemeColors value) {
        target.poiProvider = value;
    }
}
