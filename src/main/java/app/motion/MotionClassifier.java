package app.motion;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

import de.lorletec.elnoro.model.GetXYZ;
import de.lorletec.elnoro.model.XYZ;

import app.ui.EmptyUtils;

/**
 * Smooths samples, votes on the sign of the dominant axis, and calls onMotionEnd once a confirmed
 * direction change is followed by low motion.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MotionClassifier {

    private MotionCallback callback;

    public MotionClassifier(MotionCallback callback) {
        this.callback = callback;
        // reset allocates the history and vote arrays, which stay null until it runs.
        reset();
    }

    private void reset() {
        pendingState = null;
        // The length must equal VALID_PEAK_DOUBLE_MIN_STREAK, because votePos wraps at that value.
        axisVotes = new int[6];
        votePos = 0;
        // The lengths must equal HISTORY_SIZE.
        xHistory = new double[3];
        yHistory = new double[3];
        zHistory = new double[3];
        sampleCount = 0;
        streakCount = 0;
    }

    // Number of samples in the moving average.
    private static final int HISTORY_SIZE = 3;

    // Number of axis votes kept and of equal consecutive motion states needed before evaluating.
    private static final int VALID_PEAK_DOUBLE_MIN_STREAK = 6;
    // Minimum absolute sum of the axis votes for a dominant direction.
    private static final float VALID_PEAK_DOUBLE_MIN_THRESHOLD = 5.0f;

    // Squared magnitude of the averaged sample above which motion counts as high.
    private static final float THRESHOLD_HIGH_LOW = 500.0f;

    // Minimum time in milliseconds between the first direction and a changed one.
    private static final long PEAK_FILTER_HIGH_MS = 300;

    // Dynamic detection state
    private boolean highMotion;
    private int streakCount;
    private long lastEventTime;
    private boolean confirmed;
    private Boolean pendingState;
    private Boolean lastState;

    // Axis voting state
    private int[] axisVotes;
    private int votePos;
    private double[] xHistory;
    private double[] yHistory;
    private double[] zHistory;
    private int sampleCount;

    public void onSamples(GetXYZ movement) {
        if (movement == null) {
            return;
        }
        XYZ[] xyz = movement.getXYZ();
        if (EmptyUtils.isEmpty(xyz)) {
            return;
        }

        for (XYZ sample : xyz) {
            if (sampleCount == HISTORY_SIZE) {
                // Drop the oldest value (index 0) and store the latest value at the top position
                System.arraycopy(xHistory, 1, xHistory, 0, HISTORY_SIZE - 1);
                System.arraycopy(yHistory, 1, yHistory, 0, HISTORY_SIZE - 1);
                System.arraycopy(zHistory, 1, zHistory, 0, HISTORY_SIZE - 1);
                xHistory[HISTORY_SIZE - 1] = sample.x;
                yHistory[HISTORY_SIZE - 1] = sample.y;
                zHistory[HISTORY_SIZE - 1] = sample.z;

            } else {
                // Fill up the history first
                xHistory[sampleCount] = sample.x;
                yHistory[sampleCount] = sample.y;
                zHistory[sampleCount] = sample.z;
                ++sampleCount;
            }

            // The very basic low-pass filter
            double xSum = 0, ySum = 0, zSum = 0;
            for (int i = 0; i < HISTORY_SIZE; ++i) {
                xSum += xHistory[i];
                ySum += yHistory[i];
                zSum += zHistory[i];
            }
            // Until the history is full, unfilled zeros still count, so a first sample with x = 30
            // averages to 10.
            double xAvg = xSum / HISTORY_SIZE;
            double yAvg = ySum / HISTORY_SIZE;
            double zAvg = zSum / HISTORY_SIZE;

            double magnitudeSquared = xAvg * xAvg + yAvg * yAvg + zAvg * zAvg;
            double xAbs = Math.abs(xAvg);
            double yAbs = Math.abs(yAvg);
            double zAbs = Math.abs(zAvg);

            double greatest = Math.max(Math.max(xAbs, yAbs), zAbs);
            // On ties x wins over y and y over z. An average of exactly 0 votes -1.
            if (greatest == xAbs) {
                axisVotes[votePos] = xAvg > 0 ? +1 : -1;
            } else if (greatest == yAbs) {
                axisVotes[votePos] = yAvg > 0 ? +1 : -1;
            } else if (greatest == zAbs) {
                axisVotes[votePos] = zAvg > 0 ? +1 : -1;
            }

            ++votePos;
            if (votePos == VALID_PEAK_DOUBLE_MIN_STREAK) {
                votePos = 0;
            }

            // A squared value of 500 means an averaged magnitude of about 22.4.
            boolean currentHigh = magnitudeSquared > THRESHOLD_HIGH_LOW;
            if (currentHigh == highMotion) {
                ++streakCount;
            } else {
                streakCount = 0;
            }
            highMotion = currentHigh;

            // After a change the state must repeat for six more samples, and then the count starts
            // over.
            if (streakCount < VALID_PEAK_DOUBLE_MIN_STREAK) {
                continue;
            }
            streakCount = 0;

            if (highMotion) {
                int result = 0;
                for (int v : axisVotes) {
                    result += v;
                }
                // Six votes of ±1 sum to an even number from -6 to 6, so only ±6 passes and all
                // six votes must agree.
                if (result > -VALID_PEAK_DOUBLE_MIN_THRESHOLD && result < VALID_PEAK_DOUBLE_MIN_THRESHOLD) {
                    // The next high sample then counts as a change and restarts the streak.
                    highMotion = false;
                    continue;
                }
                // true means the votes point the positive way.
                pendingState = result >= VALID_PEAK_DOUBLE_MIN_THRESHOLD;
                if (lastState == null) {
                    // First dominant direction of this phase
                    lastEventTime = SystemClock.elapsedRealtime();
                    lastState = pendingState;
                    confirmed = false;
                } else if (!confirmed && lastState != pendingState) {
                    // The direction changed; suppress it if it follows the first one too closely
                    long nowMs = SystemClock.elapsedRealtime();
                    // elapsedRealtime is monotonic, so wall-clock changes don't affect this
                    // interval.
                    if (nowMs - lastEventTime < PEAK_FILTER_HIGH_MS) {
                        // reject event
                        highMotion = false;
                        continue;
                    }
                    confirmed = true;
                }
                continue;
            }
            // An unconfirmed lastState survives low phases. Only a confirmed change is reported
            // and cleared.
            if (confirmed) {
                confirmed = false;
                lastState = null;
                callback.onMotionEnd();
            }
        }
    }

}
