package app.elletix;

import queue.JobQueue;

import zp.c_2;

/**
 * Static setters assigning a ProfilePresenter's event bus and job queue fields.
 */
public final class ProfilePresenterInjector {

    public static void setEventBus(ProfilePresenter injectionTarget, c_2 eventBus) {
        injectionTarget.eventBus = eventBus;
    }

    public static void setDataSource(ProfilePresenter injectionTarget, JobQueue dataSource) {
        injectionTarget.dataSource = dataSource;
    }
}
