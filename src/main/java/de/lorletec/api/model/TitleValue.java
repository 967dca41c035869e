package de.lorletec.api.model;

import android.content.Context;

/**
 * A choice that shows a localized title and carries an int value, e.g. the constants of the
 * profile enums (gender, diet, sizes) offered in list and spinner dialogs.
 */
public interface TitleValue {

    /**
     * The text shown for this choice.
     */
    String getTitle(Context context);

    /**
     * The value the choice stands for (often the title's string resource id).
     */
    int getValue();
}
