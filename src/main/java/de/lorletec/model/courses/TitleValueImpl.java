package de.lorletec.model.courses;

import android.content.Context;
import android.content.res.Resources;

import de.lorletec.api.model.TitleValue;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A list choice with a fixed title and value: a text with a number (e.g. a duration in minutes),
 * or a string resource whose id is the value.
 */
@Parcel
public class TitleValueImpl implements TitleValue {

    private final String title;
    private final int value;

    @ParcelConstructor
    public TitleValueImpl(String title, int value) {
        this.title = title;
        this.value = value;
    }

    /**
     * The resource's text is the title, its id the value.
     */
    public TitleValueImpl(int stringRes, Resources resources) {
        this(resources.getString(stringRes), stringRes);
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return title;
    }
}
