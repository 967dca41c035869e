/*
 * Static setters that write collaborators directly into a BaseNavActivity's protected fields, so
 * code in the same package can supply them from outside the activity.
 */
package app.activity;

import app.core.LocaleManager;

import content.loader.ContentLoader;

import app.livestream2.PusherClient;

import ads.AdManager;

public final class ActivityFieldBinder {
  public static void setAdManager(BaseNavActivity target, AdManager adManager) {
    target.adManager = adManager;
  }
  public static void setContentLoader(BaseNavActivity target, ContentLoader contentLoader) {
    target.contentLoader = contentLoader;
  }
  public static void setLocaleManager(BaseNavActivity target, LocaleManager localeManager) {
    target.localeManager = localeManager;
  }
  /**
   * Each setter overwrites its field with no null check, so passing null clears the field.
   */
  public static void setPusherClient(BaseNavActivity target, PusherClient pusherClient) {
    target.pusherClient = pusherClient;
  }
}
