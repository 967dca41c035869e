package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.NewsApi;

import io.a_2;

import app.core.LocaleManager;

/**
 * Every get reads both providers and builds a new NewsService; newInstance does the same from
 * instances already in hand.
 */
public final class NewsService_Factory implements a_2 {
    private final a_2<NewsApi> newsApiProvider;
    private final a_2<LocaleManager> languageProvider;

    public NewsService_Factory(a_2<NewsApi> newsApiProvider, a_2<LocaleManager> languageProvider) {
        this.newsApiProvider = newsApiProvider;
        this.languageProvider = languageProvider;
    }

    public static NewsService_Factory create(a_2<NewsApi> newsApiProvider, a_2<LocaleManager> languageProvider) {
        return new NewsService_Factory(newsApiProvider, languageProvider);
    }

    public static NewsService newInstance(NewsApi newsApi, LocaleManager language) {
        return new NewsService(newsApi, language);
    }

    @Override
    public NewsService get() {
        return newInstance(newsApiProvider.get(), languageProvider.get());
    }
}
