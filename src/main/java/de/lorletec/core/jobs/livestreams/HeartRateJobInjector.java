package de.lorletec.core.jobs.livestreams;

import de.lorletec.core.api.service.CourseService;

public final class HeartRateJobInjector {
    /**
     * Sets the service the heart rate is posted through.
     */
    public static void injectCourseService(HeartRateJob o, CourseService v) { o.courseService = v; }
}
