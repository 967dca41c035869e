/*
 * Supplies NewsService instances for javax.inject. Each get call takes a fresh value from the
 * NewsApi provider and from the LocaleManager provider and builds a new service. newInstance
 * builds one from given values, and create only wraps the two providers.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.NewsApi;

import javax.inject.Provider;

import app.core.LocaleManager;

public final class NewsService_Factory implements Provider {
    private final Provider<NewsApi> newsApiProvider;
    private final Provider<LocaleManager> languageProvider;

    public NewsService_Factory(Provider<NewsApi> newsApiProvider, Provider<LocaleManager> languageProvider) {
        this.newsApiProvider = newsApiProvider;
        this.languageProvider = languageProvider;
    }

    public static NewsService_Factory create(Provider<NewsApi> newsApiProvider, Provider<LocaleManager> languageProvider) {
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
