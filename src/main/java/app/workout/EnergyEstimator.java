/*
 * Estimates calories burned from a stream of average heart-rate samples, using age, weight and
 * gender from the user profile with defaults when data is missing. It also sorts a heart rate into
 * zones relative to the profile's training heart rate. accumulateCalories keeps a running mean and
 * a start time, so a single instance should serve one session.
 */
package app.workout;

import android.os.SystemClock;

import de.lorletec.core.db.model.UserProfile;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.Period;

import app.profile.model.Gender;

public class EnergyEstimator {
    /**
     * 60000 as a float, which keeps the minutes division in floating point.
     */
    public static final float ONE_MINUTE_MS = TimeUnit.MINUTES.toMillis(1);

    /**
     * Zero means the session has not started; the first accumulateCalories call sets it from
     * elapsedRealtime.
     */
    public long startTimeMillis;

    /* Heart-rate based calorie burn rate formula data. */
    private Boolean male;
    /**
     * Zero doubles as "not yet computed", and the rate is filled lazily on the first timed sample.
     */
    private float baseRate = 0F;
    private float slope;

    private Integer age, weight;

    private float sumSamples;

    private float sampleCount;

    private float zoneReference;

    public EnergyEstimator(UserProfile profile) {
        initAge(profile.birthdate);
        profile.appearanceData.load();
        initWeight(profile.appearanceData.weight);
        initGender(profile.gender);
        zoneReference = profile.profileRecord.trainingHeartRate;
    }

    private void initAge(Date birthDate) {
        if (age == null) {
            if (birthDate != null) {
                // Age is the whole years between birth date and now; a missing birth date gives
                // 30.
                Period p = new Period(birthDate.getTime(), new Date().getTime());
                age = p.getYears();
            } else {
                age = 30;
            }
        }
    }

    private void initGender(Gender gender) {
        if (male == null) {
            if (gender != null) {
                // A null gender counts as not male and selects the second formula.
                male = gender.equals(Gender.male);
            } else {
                male = Boolean.FALSE;
            }
        }
    }

    private void initWeight(float weight) {
        if (this.weight == null) {
            if (weight > 0) {
                // The weight is rounded to whole units; zero or negative weight falls back to 70.
                this.weight = Math.round(weight);
            } else {
                this.weight = 70;
            }
        }
    }

    public float accumulateCalories(float avgHeartRate) {
        sumSamples += avgHeartRate;
        sampleCount += 1f;

        // The first sample only starts the clock and returns 0, but it still counts toward the
        // average.
        if (startTimeMillis == 0) {
            startTimeMillis = SystemClock.elapsedRealtime();
            return 0;
        }

        // The result is a running total for the whole session: elapsed minutes times a rate from
        // the mean of all samples, not an increment.
        final float minutes = (SystemClock.elapsedRealtime() - startTimeMillis) / ONE_MINUTE_MS;

        final float avg = sumSamples / sampleCount;

        if (baseRate == 0) {
            if (male) {
                // Example: male, age 30, weight 70 gives (6.051 + 13.916 - 55.0969) / 4.184 ≈
                // -8.396. With an average of 140 the rate is -8.396 + 0.1508 × 140 ≈ 12.71, and
                // after 10 minutes the result is ≈ 127.1.
                baseRate = (0.2017f * age + 0.1988f * weight - 55.0969f) / 4.184f;
                slope = 0.15078872f;
            } else {
                baseRate = (0.074f * age + 0.1263f * weight - 20.4022f) / 4.184f;
                slope = 0.10688336f;
            }
        }

        float rate = baseRate + slope * avg;
        return rate * minutes;
    }
    /**
     * Get heart-rate zone based on the exercise heart rate.
     *
     * @param exerciseHeartRate heart rate to classify.
     * @return Heart-rate zone index.
     */
    public int heartRateZone(float exerciseHeartRate) {
        // A missing training heart rate (0) yields zone 4 for every input.
        if (zoneReference == 0) {
            // no reference value available
            return 4;
        }

        float y = zoneReference;

        // The checks run in order: within ±1 of the reference gives 0, outside 126–165 gives 1,
        // outside 136–155 gives 2, and otherwise 3. With reference 150: 150.5 gives 0, 170 gives
        // 1, 130 gives 2, 145 gives 3.
        if (exerciseHeartRate >= y - 1 && exerciseHeartRate <= y + 1)
            return 0;
        else if (exerciseHeartRate < 126 || exerciseHeartRate > 165)
            return 1;
        else if (exerciseHeartRate < 136 || exerciseHeartRate > 155)
            return 2;
        return 3;
    }
}
