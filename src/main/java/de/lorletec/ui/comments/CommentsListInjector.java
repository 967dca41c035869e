/*
 * Static setters that fill six fields of a CommentsList: the event bus, job queue, session, app
 * state, a ResultStore kept as streamCache, and a CustomDateFormatter. Each one writes its field
 * directly with no checks, so every setter must run before code that reads these fields.
 */
package de.lorletec.ui.comments;

import org.greenrobot.eventbus.EventBus;

import app.feed2.CustomDateFormatter;

import jobqueue.JobQueue;

import content.loader.ResultStore;

import app.session.UserSession;

import state.AppState;

public final class CommentsListInjector {
    public static void injectEventBus(CommentsList instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectJobQueue(CommentsList instance, JobQueue jobQueue) {
        instance.jobQueue = jobQueue;
    }

    public static void injectSession(CommentsList instance, UserSession session) {
        instance.session = session;
    }

    public static void injectAppState(CommentsList instance, AppState appState) {
        instance.appState = appState;
    }

    public static void injectStreamCache(CommentsList instance, ResultStore streamCache) {
        instance.streamCache = streamCache;
    }

    /**
     * The CustomDateFormatter passed in as currentUser is stored in the dateFormatter field.
     */
    public static void injectCurrentUser(CommentsList instance, CustomDateFormatter currentUser) {
        instance.dateFormatter = currentUser;
    }
}
