/*
 * Static setters that assign an EventBus, an ImageLoader and a JobQueue to the matching fields of
 * a StreamAdapter. Each one writes its field directly and does no null check.
 */
package de.lorletec.ui.comments;

import org.greenrobot.eventbus.EventBus;

import app.image.ImageLoader;

import jobqueue.JobQueue;

public final class CommentsAdapterFieldInjector {
    public static void injectEventBus(StreamAdapter instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectImageLoader(StreamAdapter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectJobQueue(StreamAdapter instance, JobQueue jobQueue) {
        instance.jobQueue = jobQueue;
    }
}
