package de.lorletec.core.jobs.livestreams;

import app.session.UserSession;
import de.lorletec.core.api.service.CourseService;

public final class LivestreamJobsInjector {
    /**
     * Sets the service the requests go through and the session the facility filter and the
     * favorite flags come from.
     */
    public static void injectCourseService(LivestreamJobs o, CourseService v) { o.courseService = v; }
    public static void injectSettings(LivestreamJobs o, UserSession v) { o.settings = v; }
}
