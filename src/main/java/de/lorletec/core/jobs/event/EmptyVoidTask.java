/*
 * Void result holder that is created with a null event id.
 */
package de.lorletec.core.jobs.event;

import app.network.PermissionCheck;

public class EmptyVoidTask extends PermissionCheck<Void> {
    public EmptyVoidTask() {
        super(null);
    }
}
