/*
 * Assigns the styler field of a MultiSelectListDialog from outside its class.
 */
package de.lorletec.ui.dialog;

import app.core.ThemeColors;

public final class MultiSelectListDialogSetter {
    public static void setStyler(MultiSelectListDialog obj, ThemeColors value) {
        obj.styler = value;
    }
}
