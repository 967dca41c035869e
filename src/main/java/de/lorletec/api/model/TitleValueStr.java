package de.lorletec.api.model;

import android.content.Context;

/**
 * A choice that shows a localized title and carries a string value, e.g. the constants of the
 * sport, bodybuilding and health enums offered in multi-select dialogs; the value is the constant's
 * name, as the profile stores it.
 */
public interface TitleValueStr {

    /**
     * The text shown for this choice.
     */
    String getTitle(Context context);

    /**
     * The value the choice stands for.
     */
    String getValue();
}
