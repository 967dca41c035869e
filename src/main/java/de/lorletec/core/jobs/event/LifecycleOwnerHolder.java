package de.lorletec.core.jobs.event;

/**
 * Holds the given owner in a public field that callers may replace; null is not rejected.
 */
public class LifecycleOwnerHolder {
    public androidx.lifecycle.i_2.b_2 owner;

    public LifecycleOwnerHolder(androidx.lifecycle.i_2.b_2 owner) {
        this.owner = owner;
    }
}
