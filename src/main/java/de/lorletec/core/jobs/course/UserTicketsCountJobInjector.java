/*
 * Assigns the job's package-private API field from outside the class.
 */
package de.lorletec.core.jobs.course;

import de.lorletec.core.api.interfaces.CourseApi;

public final class UserTicketsCountJobInjector {
    public static void injectApi(UserTicketsCountJob o, CourseApi v) { o.api = v; }
}
