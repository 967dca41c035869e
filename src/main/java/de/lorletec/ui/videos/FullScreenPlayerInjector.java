/*
 * Static setters that each store one injected dependency in a FullScreenPlayerActivity field: the
 * JobQueue into jobManager, the UserSession into session and the ActivityActions into
 * actionHelper.
 */
package de.lorletec.ui.videos;

import jobqueue.JobQueue;

import app.feed2.ActivityActions;
import app.session.UserSession;

/**
 * Assigns injected dependencies to the fields of FullScreenPlayerActivity.
 */
public final class FullScreenPlayerInjector {
  public static void setPlayer(final FullScreenPlayerActivity target, final JobQueue p) {
    target.jobManager = p;
  }

  public static void setLoader(final FullScreenPlayerActivity target, final UserSession r) {
    target.session = r;
  }

  public static void setSession(final FullScreenPlayerActivity target, final ActivityActions actions) {
    target.actionHelper = actions;
  }
}
