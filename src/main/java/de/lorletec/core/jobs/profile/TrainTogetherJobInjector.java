package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.interfaces.ProfileApi;

/**
 * loadResult dereferences both api and settings, so both must be set before the job runs.
 */
public final class TrainTogetherJobInjector {
    /**
     * @param job to be injected.
     * @param api to be injected into job.
     */
    public static void setApi(TrainTogetherJob job, ProfileApi api) {
        job.api = api;
    }

    /**
     * @param job to be injected.
     * @param settings to be injected into job.
     */
    public static void setSettings(TrainTogetherJob job, UserSession settings) {
        job.settings = settings;
    }
}
