package de.lorletec.core.jobs.livestreams;

import de.lorletec.core.api.service.CourseService;

public final class JoinLivestreamJobInjector {
    /**
     * Sets the service the join and leave requests go through.
     */
    public static void injectCourseService(JoinLivestreamJob o, CourseService v) { o.courseService = v; }
}
