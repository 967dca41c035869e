/*
 * Callbacks the attaching context implements so that import fragments can get the ImportSource,
 * open fragments, and report running imports and share flags.
 */
package ui.home.stats;

import androidx.fragment.app.Fragment;

import app.branodor.ImportSource;

public interface ImportHost {

    void startImportFragment(Fragment f, Object additional);

    void openFragment(Fragment f);

    ImportSource getImportSource();

    void updateShareFlags(boolean hasGlobalTimeline, boolean hasGymTimeline, boolean hasGymChainTimeline);

    void onImportInProgress();
}
