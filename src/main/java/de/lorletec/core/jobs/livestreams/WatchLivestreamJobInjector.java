package de.lorletec.core.jobs.livestreams;

import de.lorletec.core.api.interfaces.CourseApi;

public final class WatchLivestreamJobInjector {
    /**
     * Sets the API the watched mark is set and cleared through.
     */
    public static void injectApi(WatchLivestreamJob o, CourseApi v) { o.api = v; }
}
