/*
 * Job that loads one news item through the news service from its own GetNewsByIdParams and can
 * queue a follow-up list job for items sharing its tags. Static helpers create the parameter
 * objects, and createForPoi chains the builder settings for a point-of-interest lookup. The news
 * service and locale manager sit in package-visible fields, written by GetNewsByIdJobInjector, and
 * loadResult uses both.
 */
package de.lorletec.core.jobs.news;

import androidx.annotation.Keep;

import app.core.LocaleManager;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.news.News;
import news.NewsDetailRequest;

public class GetNewsByIdJob extends BaseJob<News> {

    NewsService newsService;

    LocaleManager language;

    @Keep
    public GetNewsByIdJob(JobParams params) {
        super(params);
    }

    public static GetNewsByIdParams newParams() {
        return new GetNewsByIdParams();
    }

    public static GetNewsByIdParams paramsWithId(String id) {
        return new GetNewsByIdParams(id);
    }

    /**
     * Marks the params complete, sets the search value to poi, enables persisting and applies the
     * given locale, then casts the built job to GetNewsByIdJob.
     */
    public static GetNewsByIdJob createForPoi(String locale, String id) {
        return (GetNewsByIdJob) paramsWithId(id).markComplete().setSearch("poi")
                .setPersist(Boolean.TRUE).setLocale(locale).build();
    }

    @Override
    protected PermissionCheck<News> createResultHolder() {
        return new NewsDetailRequest(eventId);
    }

    @Override
    protected News loadResult() {
        // An empty location string is turned into null, so the service sees no location at all
        // rather than an empty one.
        if (jobParams.location != null && jobParams.location.isEmpty()) {
            jobParams.location = null;
        }

        // Casts the inherited params, so this job must be built from GetNewsByIdParams.
        GetNewsByIdParams byIdParams = (GetNewsByIdParams) jobParams;
        // try to get tags so we can start additional requests if needed
        if (byIdParams.addTagJobs) {
            News n = newsService.get(byIdParams);
            if (!EmptyUtils.isEmpty(n.tags)) {
                // Queues a background list job limited to 4 items sharing this item's tags,
                // selecting only a few fields and using the current language; the loaded item is
                // returned whether or not the job is queued.
                jobManager.addJobInBackground(GetNewsListJob.newParams(eventId)
                        .withTags(n.tags)
                        .setSubProject("$null")
                        .setSelect("title,created,media.headers,media.thumb,events,event_date_interval")
                        .setLimit(4)
                        .setLanguage(language.getLanguageOrEmpty())
                        .build());
            }
            return n;
        }

        return newsService.get(byIdParams);
    }

    public static class GetNewsByIdParams extends JobParams<GetNewsByIdJob> {

        /**
         * When true, loadResult also queues the tag-based follow-up list job.
         */
        public boolean addTagJobs;

        public GetNewsByIdParams() {
        }

        public GetNewsByIdParams enableTagJobs() {
            addTagJobs = true;
            return this;
        }

        public GetNewsByIdParams(String eventId) {
            super(eventId);
        }
    }
}
