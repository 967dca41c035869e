/*
 * Sets the ActivityApi dependency on a RuntasticSettingsJob by writing its package-visible api
 * field.
 */
package de.lorletec.core.jobs.integrations;

import de.lorletec.core.api.interfaces.ActivityApi;

// injector
public final class RuntasticSettingsJobInjector {

    public static void injectApi(RuntasticSettingsJob target, ActivityApi o) {
        target.api = o;
    }

}
