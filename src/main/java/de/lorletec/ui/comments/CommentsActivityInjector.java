/*
 * Static setters that store a ThemeColors in CommentsActivity's toolbarHelper field and a JobQueue
 * in its jobDispatcher field, each overwriting the earlier value.
 */
package de.lorletec.ui.comments;

import app.core.ThemeColors;

import jobqueue.JobQueue;

public final class CommentsActivityInjector {
    public static void injectThemeColors(CommentsActivity instance, ThemeColors themeColors) {
        instance.toolbarHelper = themeColors;
    }

    public static void injectJobQueue(CommentsActivity instance, JobQueue jobQueue) {
        instance.jobDispatcher = jobQueue;
    }
}
