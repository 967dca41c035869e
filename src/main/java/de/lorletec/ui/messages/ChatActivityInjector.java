/*
 * Static setters that each assign one dependency (upload config, job queue, Pusher client or user
 * session) straight into the matching field of a given ChatActivity, so the field holds that exact
 * object afterward.
 */
package de.lorletec.ui.messages;

import jobqueue.JobQueue;

import app.livestream2.PusherClient;

import app.session.UserSession;

import app.core.ThemeColors;

public final class ChatActivityInjector {

    public static void injectUploadConfig(ChatActivity activity, ThemeColors config) {
        activity.uploadConfig = config;
    }

    public static void injectJobManager(ChatActivity activity, JobQueue jobQueue) {
        activity.jobManager = jobQueue;
    }

    public static void injectPusherClient(ChatActivity activity, PusherClient pusherClient) {
        activity.pusherClient = pusherClient;
    }

    public static void injectUserSession(ChatActivity activity, UserSession userSession) {
        activity.userSession = userSession;
    }
}
