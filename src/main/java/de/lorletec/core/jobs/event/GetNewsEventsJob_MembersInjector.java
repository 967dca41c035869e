package de.lorletec.core.jobs.event;

import de.lorletec.core.api.service.NewsService;

/**
 * Sets the @Inject fields of GetNewsEventsJob, which are not public: this class shares their package.
 */
public final class GetNewsEventsJob_MembersInjector {

    public static void injectNewsService(GetNewsEventsJob instance, NewsService newsService) {
        instance.newsService = newsService;
    }
}
