/*
 * Runs one task at a time on a single-thread scheduled executor, either once after a delay or at a
 * fixed rate, and can pause and resume it. pause stores the time left until the next run and
 * cancels; resume reschedules with that delay and the stored period. After release or shutdown the
 * executor is null, so resume returns early and the schedule methods cannot be used.
 */
package app.ui;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    private int periodMs;
    private Runnable task;
    private ScheduledFuture<?> future;
    private ScheduledThreadPoolExecutor executor;
    private long remainingDelay;

    public TaskScheduler() {
        this.executor = new ScheduledThreadPoolExecutor(1);
    }

    public void cancel() {
        if (future != null) {
            // false lets a run already in progress finish, whereas release passes true to
            // interrupt it.
            future.cancel(false);
        }
    }

    public boolean hasRemainingDelay() {
        return remainingDelay > 0;
    }

    /** Paused with time left until the next run. */
    public boolean isPaused() {
        return hasRemainingDelay();
    }

    public void pause() {
        if (future == null) {
            remainingDelay = 0;
            return;
        }
        // Example: with a 5000 ms start delay and a 1000 ms period, pausing after 2 s stores about
        // 3000, so resume runs the task after about 3 s and then every 1000 ms.
        remainingDelay = future.getDelay(TimeUnit.MILLISECONDS);
        future.cancel(false);
    }

    public void release() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        if (executor != null) {
            if (executor.getQueue() != null) {
                executor.getQueue().clear();
            }
            executor.shutdownNow();
            executor = null;
        }
        task = null;
    }

    public void resume() {
        if (executor == null || task == null)
            return;
        if (periodMs > 0)
            future = executor.scheduleAtFixedRate(task, remainingDelay,
                    periodMs, TimeUnit.MILLISECONDS);
        else future = executor.schedule(task, remainingDelay, TimeUnit.MILLISECONDS);
        // Clearing the stored delay makes isPaused false again.
        remainingDelay = 0;
    }

    public void schedule(Runnable task, int delay, TimeUnit unit) {
        cancel();
        this.task = task;
        // A period of 0 marks a one-shot task, so resume schedules it only once.
        this.periodMs = 0;
        this.future = executor.schedule(task, delay, unit);
    }

    public void scheduleRepeating(Runnable task, int periodMs) {
        cancel();
        this.task = task;
        this.periodMs = periodMs;
        this.future = executor.scheduleAtFixedRate(task, 0, periodMs, TimeUnit.MILLISECONDS);
    }

    public void scheduleRepeatingWithDelay(Runnable task, int delayMs, int periodMs) {
        cancel();
        this.task = task;
        this.periodMs = periodMs;
        this.future = executor.scheduleAtFixedRate(task, delayMs, periodMs, TimeUnit.MILLISECONDS);
    }

    public void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
