package de.lorletec.ui.videos;

import jobqueue.JobQueue;

/**
 * Assigns injected dependencies to the fields of VideoAdapter.
 */
public final class VideoAdapterInjector {
  /**
   * Sets the queue that confirmed video deletions are posted to.
   */
  public static void setJobQueue(final VideoAdapter target, final JobQueue p) {
    target.jobQueue = p;
  }
}
