package de.lorletec.core.jobs.device;

import counter.CounterUpdater;
import jobqueue.DataRequest;
import jobqueue.RetryDecision;
import jobqueue.TaskParams;

/**
 * Queue task that passes a fixed counter value on; the add and cancel hooks do nothing.
 */
public class DeviceCounterTask extends DataRequest  {
  private int counter;

  public DeviceCounterTask(int counter) {
    super(new TaskParams(0));
    this.counter = counter;
  }

  @Override
  public void onAdded() {

  }

  @Override
  protected void onCancel(int statusCode, Throwable body) {

  }

  @Override
  protected RetryDecision shouldRetry(Throwable body, int responseCode, int type) {
    return null;
  }

  @Override
  public void onRun() {
    // Uses the counter given at construction; nothing is loaded or returned.
    CounterUpdater.update(getContext(), counter);
  }
}
