package app.feed;

import de.lorletec.ui.woym.model.WOYM;

/**
 * When a WOYM entry is selected.
 */
public interface WoymSelectionListener {
    /**
     * Receives the WOYM entry that the user selected.
     */
    void onSelected(WOYM w);
}
