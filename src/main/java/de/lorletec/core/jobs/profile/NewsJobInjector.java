package de.lorletec.core.jobs.profile;

import app.core.LocaleManager;
import app.session.UserSession;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.MibenixApi;

/**
 * Assigns ProfileExtrasJob's dependencies directly to its fields, one setter per dependency. Each call
 * overwrites the field without any null check.
 */
public final class NewsJobInjector {
    /**
     * @param job to be injected.
     * @param language to be injected into job.
     */
    public static void setLanguage(ProfileExtrasJob job, LocaleManager language) {
        job.language = language;
    }

    /**
     * @param job to be injected.
     * @param newsApi to be injected into job.
     */
    public static void setNewsApi(ProfileExtrasJob job, NewsApi newsApi) {
        job.newsApi = newsApi;
    }

    /**
     * @param job to be injected.
     * @param mibenixApi to be injected into job.
     */
    public static void setMibenixApi(ProfileExtrasJob job, MibenixApi mibenixApi) {
        job.mibenixApi = mibenixApi;
    }

    /**
     * @param job to be injected.
     * @param settings to be injected into job.
     */
    public static void setSettings(ProfileExtrasJob job, UserSession settings) {
        job.settings = settings;
    }
}
