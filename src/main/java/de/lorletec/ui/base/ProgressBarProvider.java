/*
 * Gives callers the ProgressBar that a screen exposes.
 */
package de.lorletec.ui.base;

import android.widget.ProgressBar;

public interface ProgressBarProvider {
    ProgressBar getProgressBar();
}
