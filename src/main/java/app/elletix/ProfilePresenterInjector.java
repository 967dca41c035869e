/*
 * Static setters that assign a ProfilePresenter's eventBus and jobQueue, both of which
 * loadProfileData and runJob use without null checks.
 */
package app.elletix;

import jobqueue.JobQueue;

import org.greenrobot.eventbus.EventBus;

public final class ProfilePresenterInjector {

    public static void setEventBus(ProfilePresenter injectionTarget, EventBus eventBus) {
        injectionTarget.eventBus = eventBus;
    }

    public static void setJobQueue(ProfilePresenter injectionTarget, JobQueue jobQueue) {
        injectionTarget.jobQueue = jobQueue;
    }
}
