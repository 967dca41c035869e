/*
 * Two static setters write a ThemeColors and a JobQueue straight into MediasActivity fields, with
 * no checks or other effects.
 */
package de.lorletec.ui.image;

import jobqueue.JobQueue;

import app.core.ThemeColors;

public final class MediasActivityInjector {
    public static void setMediaDelegate(MediasActivity mediasActivity, ThemeColors themeColors) {
        mediasActivity.themeColors = themeColors;
    }

    public static void setMediaService(MediasActivity mediasActivity, JobQueue jobQueue) {
        mediasActivity.jobQueue = jobQueue;
    }
}
