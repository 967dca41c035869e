/*
 * Supplies PusherClient instances for dependency injection: each get pulls a session, a job queue
 * and a Gson from their providers and passes them, with the factory, to the static provide, which
 * returns the factory's client. create is a static shortcut for the constructor, and provide can
 * also be called directly with values already in hand.
 */
package app.livestream2;

import jobqueue.JobQueue;

import javax.inject.Provider;

import app.session.UserSession;

public final class PresenterProvider implements Provider<PusherClient> {

    private final PresenterFactory factory;
    private final Provider<UserSession> userSessionProvider;
    private final Provider<JobQueue> jobQueueProvider;
    private final Provider<com.google.gson.Gson> gsonProvider;

    public PresenterProvider(PresenterFactory factory, Provider<UserSession> userSessionProvider, Provider<JobQueue> jobQueueProvider, Provider<com.google.gson.Gson> gsonProvider) {
        this.factory = factory;
        this.userSessionProvider = userSessionProvider;
        this.jobQueueProvider = jobQueueProvider;
        this.gsonProvider = gsonProvider;
    }

    public static PresenterProvider create(PresenterFactory factory, Provider<UserSession> userSessionProvider, Provider<JobQueue> jobQueueProvider, Provider<com.google.gson.Gson> gsonProvider) {
        return new PresenterProvider(factory, userSessionProvider, jobQueueProvider, gsonProvider);
    }

    /**
     * The factory's result passes through Preconditions.checkNotNullFromProvides before it reaches the caller.
     */
    public static PusherClient provide(PresenterFactory instance, UserSession userSession, JobQueue jobQueue, com.google.gson.Gson gson) {
        // A null result from create makes this throw NullPointerException instead of handing null
        // to the caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.create(userSession, jobQueue, gson));
    }

    @Override
    public PusherClient get() {
        // Because the factory constructs a client on every call, each get yields a new
        // PusherClient rather than a shared one.
        return provide(factory, userSessionProvider.get(), jobQueueProvider.get(), gsonProvider.get());
    }
}
