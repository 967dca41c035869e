package de.lorletec.api.model;

/**
 * A float the API sends as a string (e.g. "12.5"); FloatAsStrAdapter parses it.
 */
public class FloatAsStr {

    public final float value;

    public FloatAsStr(float value) {
        this.value = value;
    }
}
