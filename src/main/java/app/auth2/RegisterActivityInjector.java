package app.auth2;

import jobqueue.JobQueue;

import app.livestream2.PusherClient;
import app.auth.AuthDataStore;

/**
 * Fills the activity's package-private fields. This must run before onCreate: init hands
 * jobManager to AuthNavigator, and exitAuth uses session.
 */
public final class RegisterActivityInjector  {
  public static void setPresenter(RegisterBaseActivity instance, AuthDataStore presenter) {
    instance.presenter = presenter;
  }

  public static void setJobManager(RegisterBaseActivity instance, JobQueue jobManager) {
    instance.jobManager = jobManager;
  }

  public static void setSession(RegisterBaseActivity instance, PusherClient session) {
    instance.session = session;
  }
}
