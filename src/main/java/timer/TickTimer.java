/*
 * Drives a periodic timer in which a single-thread executor calls tick every 100 ms. Each tick
 * adds 100 ms to the elapsed time and hands off to the subclass, through onTick while the initial
 * duration lasts and through onRoundTick afterwards. Subclasses report through showText and
 * showProgress, which post to the main looper so the listener is called on the UI thread. start,
 * stopTimer, pause and resume control the run, and stopping shuts the executor down and clears
 * both the elapsed time and the pause.
 */
package timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TickTimer  {

    private TickListener listener;

    public boolean paused = false;
    private long elapsedMillis;
    private int duration;

    private ScheduledThreadPoolExecutor executor;
    private Handler handler;

    private final Runnable tickRunnable = TickTimer.this::tick;

    /**
     * The two formats set to UTC print a millisecond count as a duration instead of a local time
     * of day.
     */
    static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    static final SimpleDateFormat minuteTenthFormat = new SimpleDateFormat("mm:ss.", Locale.getDefault());
    static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm:ss.", Locale.getDefault());

    static {
        minuteTenthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        hourFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public TickTimer(Context context, int duration) {
        this.elapsedMillis = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.duration = duration;
    }

    // Runs every 100 ms on the executor thread; after the initial duration every tick advances the rounds.
    private void tick() {
        if (!paused) {
            elapsedMillis = elapsedMillis + 100;
            // With duration 3000, ticks up to an elapsed 3000 go to onTick, and the tick reaching
            // 3100 is the first round tick, which receives 100 rather than the elapsed total.
            if (elapsedMillis > duration)  {
                onRoundTick(100);
            } else {
                onTick(elapsedMillis);
            }
        }
    }

    private void dispatchText(String text) {
        // There is no null check on the listener, so setListener must be called before any text or
        // progress is posted.
        listener.onText(text);
    }

    private void dispatchProgress(int phase, int round, int set) {
        listener.onProgress(phase, round, set);
    }

    public interface TickListener {

        void onProgress(int phase, int round, int set);

        void onText(String text);
    }

    public void showText(String text)
    {
        this.handler.post(() -> dispatchText(text));
    }

    public void showProgress(int phase, int round, int set) {
        this.handler.post(() -> dispatchProgress(phase, round, set));
    }

    public void pause()
    {
        paused = true;
    }

    public void reset() {
        stopTimer();
    }

    void resetElapsed() {
        elapsedMillis = 0;
    }

    public void resume()
    {
        paused = false;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void start() {
        // resetElapsed runs before stopTimer, which resets again and clears the pause. A new
        // executor is made because stopTimer discards the old one, and the first tick comes 100 ms
        // after start.
        resetElapsed();
        stopTimer();

        if ((this.executor == null) || this.executor.isShutdown()) {
            this.executor = new ScheduledThreadPoolExecutor(1);
        }
        this.executor.scheduleAtFixedRate(tickRunnable, 100, 100, TimeUnit.MILLISECONDS);
    }

    public void stopTimer() {
        this.handler.removeCallbacks(null);
        if (this.executor != null) {
            // shutdownNow interrupts a running tick and cancels the schedule; the field is cleared
            // so the next start builds a fresh executor.
            this.executor.shutdownNow();
            executor = null;
        }
        paused = false;
        resetElapsed();
    }

    protected abstract void onTick(long deltaTimeMillis);

    abstract void onRoundTick(long deltaTimeMillis);
}
