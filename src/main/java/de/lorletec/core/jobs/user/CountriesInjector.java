/*
 * Sets the ProfileService that CountriesJob calls when it loads, by writing its package-private
 * api field.
 */
package de.lorletec.core.jobs.user;

import de.lorletec.core.api.service.ProfileService;

public final class CountriesInjector {
    public static void injectApi(final CountriesJob object,
        final ProfileService value) {
        object.api = value;
    }

}
