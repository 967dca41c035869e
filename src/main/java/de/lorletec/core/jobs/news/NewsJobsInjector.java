package de.lorletec.core.jobs.news;

import de.lorletec.core.api.service.NewsService;

/**
 * Sets the API and service fields that the news jobs read while loading, which no other setter
 * names; this class must share their package.
 */
public final class NewsJobsInjector {

    public static void setNewsService(GetNewsListJob instance, NewsService newsService) {
        instance.newsService = newsService;
    }

    public static void setNewsService(GetPhotoStreamSearchJob instance, NewsService newsService) {
        instance.newsService = newsService;
    }

    public static void setNewsApi(GetPhotoStreamsJob instance, NewsService newsApi) {
        instance.newsApi = newsApi;
    }
}
