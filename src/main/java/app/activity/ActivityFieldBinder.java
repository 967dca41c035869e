package app.activity;

import app.core.LocaleManager;

import content.loader.ContentLoader;

import app.livestream2.PusherClient;

import ads.AdManager;

public final class ActivityFieldBinder {
  public static void setFragmentRouter(BaseNavActivity target, AdManager fragmentRouter) {
    target.fragmentRouter = fragmentRouter;
  }
  public static void setSessionStore(BaseNavActivity target, ContentLoader sessionStore) {
    target.sessionStore = sessionStore;
  }
  public static void setAnalytics(BaseNavActivity target, LocaleManager analytics) {
    target.analytics = analytics;
  }
  public static void setProfileStore(BaseNavActivity target, PusherClient profileStore) {
    target.profileStore = profileStore;
  }
}
