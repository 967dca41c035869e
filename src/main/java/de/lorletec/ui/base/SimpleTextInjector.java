/*
 * Static setter that stores the ThemeColors used to tint SimpleTextActivity's toolbar.
 */
package de.lorletec.ui.base;

import app.core.ThemeColors;

public final class SimpleTextInjector {
    public static void setToolbarHelper(SimpleTextActivity instance, ThemeColors toolbarHelper) {
        instance.toolbarHelper = toolbarHelper;
    }
}
