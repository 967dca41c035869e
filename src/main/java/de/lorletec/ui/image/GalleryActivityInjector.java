/*
 * Assigns collaborators to GalleryActivity fields through four static setters, each writing its
 * argument straight into one field with no checks, so a null argument sets that field to null.
 */
package de.lorletec.ui.image;

import ads.AdManager;
import app.image.ImageLoader;
import jobqueue.JobQueue;
import app.session.UserSession;

public final class GalleryActivityInjector {
    public static void setListener(GalleryActivity instance, AdManager adService) {
        instance.adService = adService;
    }

    public static void setDelegate(GalleryActivity instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setService(GalleryActivity instance, JobQueue jobQueue) {
        instance.jobQueue = jobQueue;
    }

    /**
     * The UserSession argument lands in the field named mediaRepository.
     */
    public static void setHelper(GalleryActivity instance, UserSession mediaRepository) {
        instance.mediaRepository = mediaRepository;
    }
}
