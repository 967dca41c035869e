/*
 * Assigns the job's package-private CourseService field from outside the class.
 */
package de.lorletec.core.jobs.course;

import de.lorletec.core.api.service.CourseService;

public final class CourseBookingsJobInjector {
    public static void injectApi(CourseBookingsJob o, CourseService v) { o.api = v; }
}
