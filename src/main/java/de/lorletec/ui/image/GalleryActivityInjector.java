package de.lorletec.ui.image;

import ads.AdManager;
import imageload.GalleryImageLoader;
import jobrunner.JobDispatcher;
import app.session.UserSession;

/**
 * Assigns dependencies straight into GalleryActivity's package-visible fields, without checks.
 */
public final class GalleryActivityInjector {
    public static void setListener(GalleryActivity instance, AdManager adService) {
        instance.adService = adService;
    }

    public static void setDelegate(GalleryActivity instance, GalleryImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setService(GalleryActivity instance, JobDispatcher jobQueue) {
        instance.jobQueue = jobQueue;
    }

    public static void setHelper(GalleryActivity instance, UserSession mediaRepository) {
        instance.mediaRepository = mediaRepository;
    }
}
