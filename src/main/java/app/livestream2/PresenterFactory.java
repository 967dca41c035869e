/*
 * Builds a new PusherClient from the session, job queue and Gson on every call.
 */
package app.livestream2;

import jobqueue.JobQueue;

import app.session.UserSession;

public class PresenterFactory {

    PusherClient create(UserSession userSession, JobQueue jobQueue, com.google.gson.Gson gson) {
        return new PusherClient(userSession, jobQueue, gson);
    }
}
