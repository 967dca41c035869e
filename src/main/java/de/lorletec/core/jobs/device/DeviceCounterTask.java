/*
 * Queued job that sets the app's launcher badge count through ShortcutBadger when it runs. The
 * count is fixed at construction, and the add and cancel hooks do nothing.
 */
package de.lorletec.core.jobs.device;

import me.leolin.shortcutbadger.ShortcutBadger;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;
import com.birbit.android.jobqueue.Params;

public class DeviceCounterTask extends Job  {
  private int counter;

  public DeviceCounterTask(int counter) {
    // Params(0) gives the job priority 0 and sets no other job options.
    super(new Params(0));
    this.counter = counter;
  }

  @Override
  public void onAdded() {

  }

  @Override
  protected void onCancel(int statusCode, Throwable body) {

  }

  @Override
  protected RetryConstraint shouldReRunOnThrowable(Throwable body, int responseCode, int type) {
    return null;
  }

  @Override
  public void onRun() {
    ShortcutBadger.applyCount(getApplicationContext(), counter);
  }
}
