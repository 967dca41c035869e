package de.lorletec.ui.image;

import jobrunner.JobDispatcher;

import app.core.ThemeColors;

/**
 * Assigns dependencies straight into MediasActivity's fields.
 */
public final class MediasActivityInjector {
    public static void setMediaDelegate(MediasActivity mediasActivity, ThemeColors themeColors) {
        mediasActivity.themeColors = themeColors;
    }

    public static void setMediaService(MediasActivity mediasActivity, JobDispatcher jobQueue) {
        mediasActivity.jobQueue = jobQueue;
    }
}
