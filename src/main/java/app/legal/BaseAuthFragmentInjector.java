/*
 * Static setters that store a Gson, two UserSession objects and a JobQueue in the protected fields
 * of a BaseAuthFragment. Nothing is checked, so a null argument is stored as it is.
 */
package app.legal;

import com.google.gson.Gson;

import app.session.UserSession;
import jobqueue.JobQueue;

public final class BaseAuthFragmentInjector {
    public static void setGson(BaseAuthFragment fragment, Gson gson) {
        fragment.gson = gson;
    }

    public static void setUserRepository(BaseAuthFragment fragment, app.session.UserSession userRepository) {
        fragment.userRepository = userRepository;
    }

    public static void setTracker(BaseAuthFragment fragment, UserSession tracker) {
        fragment.tracker = tracker;
    }

    public static void setJobManager(BaseAuthFragment fragment, JobQueue jobManager) {
        fragment.jobManager = jobManager;
    }
}
