package de.lorletec.core.jobs.offers;

import de.lorletec.core.api.service.NewsService;

/**
 * Sets the API and service fields that the offers jobs read while loading, which no other setter
 * names; this class must share their package.
 */
public final class OffersJobsInjector {

    public static void setNewsService(NewsOffersJob instance, NewsService newsService) {
        instance.newsService = newsService;
    }
}
