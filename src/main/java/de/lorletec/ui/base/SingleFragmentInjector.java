/*
 * Static setter that stores the ThemeColors used to tint SingleFragmentActivityNew's toolbar.
 */
package de.lorletec.ui.base;

import app.core.ThemeColors;

public final class SingleFragmentInjector {
    public static void setToolbarHelper(SingleFragmentActivityNew instance, ThemeColors toolbarHelper) {
        instance.toolbarHelper = toolbarHelper;
    }
}
