/*
 * Sets a job's transient news service from outside; call it before the job runs.
 */
package app.playlists;

import de.lorletec.core.api.service.NewsService;

public final class PlaylistsJobHelper {

    public static void injectNewsService(final PlaylistsJob job, NewsService newsService) {
        job.newsService = newsService;
    }
}
