/*
 * Sets the CourseApi that HasAppointmentsJob queries for a vacation's appointments.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.api.interfaces.CourseApi;

public final class HasAppointmentsInjector {
    public static void injectApi(final HasAppointmentsJob object,
        final CourseApi value) {
        object.api = value;
    }

}
