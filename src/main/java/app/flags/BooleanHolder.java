package app.flags;

/**
 * Just to hold a boolean value
 */

public class BooleanHolder {

    /**
     * A public mutable field, so everyone holding this object sees changes.
     */
    public boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
