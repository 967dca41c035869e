/*
 * Mutable wrapper around a single Lifecycle.Event, held in a public field named owner.
 */
package de.lorletec.core.jobs.event;

public class LifecycleOwnerHolder {
    public androidx.lifecycle.Lifecycle.Event owner;

    public LifecycleOwnerHolder(androidx.lifecycle.Lifecycle.Event owner) {
        this.owner = owner;
    }
}
