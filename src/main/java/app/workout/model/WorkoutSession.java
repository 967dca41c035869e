/*
 * Mutable holder for one recorded workout session. setTimes derives the duration in seconds and a
 * string id built from sportType and the times rounded down to 10 seconds. updateMetricCount
 * tallies the non-zero metrics, and TimelineEntry copies the fields into a timeline record. Set
 * sportType before calling setTimes, because the id is built from it at that moment.
 */
package app.workout.model;

import java.util.Date;

import app.ui.DateFormats;

public class WorkoutSession {

    public String id;
    public Date start;
    public Date stop;
    public int duration;

    public String sportType;
    public String appName;
    public float calories;
    public float distance;
    public float speed;
    public float steps;

    public float hrMin;
    public float hrMax;
    public float hrAvg;

    /**
     * Set only by updateMetricCount, so it goes stale if the metrics change afterwards.
     */
    public int metricCount;

    /**
     * hrMin and hrMax are not counted; e.g. calories 300 and distance 5000, with everything else
     * 0, gives 2.
     */
    public void updateMetricCount() {
        metricCount =
                (calories == 0f ? 0 : 1) +
                (distance == 0f ? 0 : 1) +
                (speed == 0f ? 0 : 1) +
                (steps == 0f ? 0 : 1) +
                (hrAvg == 0f ? 0 : 1);
    }

    public String getDurationText() {
        if (duration == 0) {
            return "0";
        } else {
            return String.valueOf(duration);
        }
    }

    public Date getStop() {
        return stop;
    }

    /**
     * A non-positive time keeps the previous start or stop; duration is in whole seconds,
     * truncated.
     */
    public void setTimes(long startTime, long stopTime) {
        if (startTime > 0) {
            start = new Date(startTime);
        }
        if (stopTime > 0) {
            stop = new Date(stopTime);
        }

        duration = (start != null && stop != null)
                ? (int) ((stop.getTime() - start.getTime()) / 1000) : 0;

        if (start != null && stop != null) {
            // Rounding down to 10 s gives sessions in the same window the same id: 1,234,567 ms
            // and 1,231,000 ms both become 1,230,000.
            long roundedStart = (start.getTime() / 10000) * 10000;
            long roundedStop = (stop.getTime() / 10000) * 10000;
            id = sportType + "_"
                    + DateFormats.format(new Date(roundedStart)) + "_"
                    + DateFormats.format(new Date(roundedStop));
        } else if (start != null) {
            long roundedStart = (start.getTime() / 10000) * 10000;
            id = sportType + "_"
                    + DateFormats.format(new Date(roundedStart)) + "_";
        } else {
            // Without a start, the id is sportType followed by two underscores; a null sportType
            // prints as null.
            id = sportType + "__";
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("id='").append(id).append('\'');
        sb.append(", start=").append(start);
        sb.append(", stop=").append(stop);
        sb.append(", duration=").append(duration);
        sb.append(", sportType='").append(sportType).append('\'');
        sb.append(calories == 0f ? "" : ", calories=" + calories);
        sb.append(distance == 0f ? "" : ", distance=" + distance);
        sb.append(speed == 0f ? "" : ", speed=" + speed);
        sb.append(steps == 0f ? "" : ", steps=" + steps);
        sb.append(hrMin == 0f ? "" : ", hrMin=" + hrMin);
        sb.append(hrMax == 0f ? "" : ", hrMax=" + hrMax);
        sb.append(hrAvg == 0f ? "" : ", hrAvg=" + hrAvg);
        return sb.toString();
    }
}
