package de.lorletec.ui.image;

import de.lorletec.model.common.Image;

/**
 * Receives selection events from the gallery: multi-select state changes and single image picks.
 */
public interface GalleryListener {

    /**
     * Triggered when multi-selection has been changed
     */
    void onSelectionChanged(boolean multiSelect, boolean canSelectMore);

    /**
     * Triggered when an image has been selected
     */
    void onImageSelected(Image image, int position);
}
