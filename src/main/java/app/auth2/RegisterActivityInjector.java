package app.auth2;

import jobqueue.JobQueue;

import app.livestream2.PusherClient;
import app.auth.AuthDataStore;

/**
 * Fills the activity's package-private fields. This must run before onCreate: init hands
 * jobManager to AuthNavigator, and exitAuth uses pusherClient.
 */
public final class RegisterActivityInjector  {
  public static void setAuthDataStore(RegisterBaseActivity instance, AuthDataStore authDataStore) {
    instance.authDataStore = authDataStore;
  }

  public static void setJobManager(RegisterBaseActivity instance, JobQueue jobManager) {
    instance.jobManager = jobManager;
  }

  public static void setPusherClient(RegisterBaseActivity instance, PusherClient pusherClient) {
    instance.pusherClient = pusherClient;
  }
}
