package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Filters text as it is typed, once typing has settled: each filter call replaces the one still
 * waiting, and only after the delay is performFiltering run, off the main thread. Its result goes
 * to publishResults on the main thread, unless a newer text was filtered meanwhile.
 */
public abstract class DebouncedFilter<T> {

    private final long delayMs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Runnable pending;
    /** counts the filter calls; a result is published only for the last one */
    private int generation;

    public DebouncedFilter(long delayMs) {
        this.delayMs = delayMs;
    }

    public void filter(final CharSequence constraint) {
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
        }
        final int call = ++generation;
        pending = () -> executor.execute(() -> {
            final FilterResult<T> result = performFiltering(constraint);
            mainHandler.post(() -> {
                if (call == generation) {
                    publishResults(constraint, result);
                }
            });
        });
        mainHandler.postDelayed(pending, delayMs);
    }

    /** Runs off the main thread; null for no result. */
    protected abstract FilterResult<T> performFiltering(CharSequence constraint);

    /** Runs on the main thread with what performFiltering gave. */
    protected abstract void publishResults(CharSequence constraint, FilterResult<T> result);

    /** What a filtering found. */
    public static class FilterResult<T> {
        public T value;

        public FilterResult() {
        }

        public FilterResult(T value) {
            this.value = value;
        }
    }
}
