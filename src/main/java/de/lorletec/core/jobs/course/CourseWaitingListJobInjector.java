/*
 * Assign the job's package-private API and session fields from outside the class.
 */
package de.lorletec.core.jobs.course;

import app.session.UserSession;
import de.lorletec.core.api.interfaces.CourseApi;

public final class CourseWaitingListJobInjector {
    public static void injectApi(CourseWaitingListJob o, CourseApi v) { o.api = v; }
    public static void injectSettings(CourseWaitingListJob o, UserSession v) { o.settings = v; }
}
