/*
 * Assign the job's package-private course API and session fields from outside the class.
 */
package de.lorletec.core.jobs.course;

import de.lorletec.core.api.interfaces.CourseApi;

import app.session.UserSession;

public final class CourseSchedulesJobInjector {
    public static void injectCourseService(CourseSchedulesJob o, CourseApi v) { o.courseService = v; }
    public static void injectSettings(CourseSchedulesJob o, UserSession v) { o.settings = v; }
}
