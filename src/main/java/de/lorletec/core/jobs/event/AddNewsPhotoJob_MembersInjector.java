package de.lorletec.core.jobs.event;

import de.lorletec.core.api.service.NewsService;

/**
 * Sets the @Inject fields of AddNewsPhotoJob, which are not public: this class shares their package.
 */
public final class AddNewsPhotoJob_MembersInjector {

    public static void injectNewsService(AddNewsPhotoJob instance, NewsService newsService) {
        instance.newsService = newsService;
    }
}
