package de.lorletec.core.jobs.event;

import de.lorletec.core.api.service.NewsService;

/**
 * Sets the @Inject fields of AddWodPhotoJob, which are not public: this class shares their package.
 */
public final class AddWodPhotoJob_MembersInjector {

    public static void injectNewsService(AddWodPhotoJob instance, NewsService newsService) {
        instance.newsService = newsService;
    }
}
