/*
 * Counts down repeated two-part intervals grouped into sets and rounds, with an optional rest
 * between rounds, on top of the 100 ms ticks of TickTimer. While the base class's initial duration
 * runs, each tick only reports phase 3. After that, onRoundTick moves through phase 0 (first
 * part), phase 1 (second part) and phase 2 (rest), posting progress and a remaining-time text to
 * the listener. round and set start at 1 when the timer starts, and the timer stops itself after
 * the last set of the last round.
 */
package timer;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class IntervalTimer extends TickTimer {

    private int round;
    private int set;

    /**
     * 3 is the waiting state; the first round tick leaves it by calling beginPhase.
     */
    private int phase = 3;
    private int firstRemaining;
    private int firstDuration;
    private int secondRemaining;
    private int secondDuration;
    private int restRemaining;
    private int restDuration;

    private int totalRounds;
    private int setsPerRound;

    /**
     * first, second and restDuration are seconds stored as milliseconds. duration goes to the base
     * class unscaled, where it is compared with elapsed milliseconds.
     */
    public IntervalTimer(Context context, int rounds, int sets, int first, int second, int duration, int restDuration) {
        super(context, duration);
        this.totalRounds = rounds;
        this.setsPerRound = sets;
        this.firstDuration = (first * 1000);
        this.secondDuration = (second * 1000);
        this.restDuration = (restDuration * 1000);
    }

    private String formatTime(long elapsedMillis)
    {
        // Example: 65430 ms gives 43 hundredths, appended after the minute and second fields as
        // ":43".
        int hundredths = (int)((elapsedMillis % 1000) / 10);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(elapsedMillis);

        Date elapsedDate = calendar.getTime();

        return minuteSecondFormat.format(elapsedDate) + String.format(":%02d", hundredths);
    }

    private void beginPhase() {
        this.phase = 0;
        this.firstRemaining = this.firstDuration;
        showProgress(this.phase, this.round, this.set);
        showText(formatTime(this.firstRemaining));
    }

    @Override
    protected void onTick(long deltaTimeMillis) {
        showProgress(3, round, set);
    }

    @Override
    void onRoundTick(long deltaTimeMillis) {
        switch (phase) {
            case 0:
                firstRemaining = (int)(firstRemaining - deltaTimeMillis);
                if (firstRemaining <= 0) {
                    phase = 1;
                    secondRemaining = secondDuration;
                    showProgress(phase, round, set);
                    showText(formatTime(secondRemaining));
                } else {
                    showText(formatTime(firstRemaining));
                }
                break;
            case 1:
                secondRemaining = (int)(secondRemaining - deltaTimeMillis);
                if (secondRemaining <= 0) {
                    // Example with 2 rounds of 3 sets: after the third set of round 1, set becomes
                    // 4, wraps to 1 and round becomes 2; after the third set of round 2, round
                    // becomes 3 and the timer stops. Rest comes only between rounds, and any
                    // overshoot below zero is dropped because the next phase restarts at its full
                    // length.
                    set++;

                    if (set > setsPerRound) {
                        set = 1;
                        round++;
                        if (round>totalRounds)  {
                            stopTimer();
                        } else {
                            if (restDuration > 0) {
                                restRemaining = restDuration;
                                phase = 2;
                                showProgress(phase, round, 1);
                            } else {
                                beginPhase();
                            }
                        }
                    } else {
                        beginPhase();
                    }
                } else {
                    showText(formatTime(secondRemaining));
                }
                break;

            case 2:
                restRemaining = (int)(restRemaining - deltaTimeMillis);
                if (restRemaining <= 0) {
                    beginPhase();
                } else {
                    showText(formatTime(restRemaining));
                }
                break;

            case 3:
                beginPhase();
                break;
        }
    }

    @Override
    public void reset() {
        // super.reset stops the timer, and its call to the overriding resetElapsed sets round and
        // set to 1, so the zeroing here must come after it.
        super.reset();
        phase = 3;
        round = 0;
        set = 0;
        firstRemaining = 0;
        secondRemaining = 0;
        restRemaining = 0;
        showText(formatTime(0));
    }

    @Override
    void resetElapsed()
    {
        super.resetElapsed();
        this.round = 1;
        this.set = 1;

        // start calls this before the first tick, so every run begins at round 1, set 1.
        secondRemaining = secondDuration;
        showProgress(3, round, set);
    }
}
