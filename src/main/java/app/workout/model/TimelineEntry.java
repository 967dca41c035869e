/*
 * Builds a Gson-serialisable timeline record from either a remote WorkoutResource or a local
 * WorkoutSession, copying only the metrics whose flags the caller passes. Both constructors go
 * through initWorkout for the shared import fields, then fill workout_data field by field. equals
 * compares time, duration text and metrics but ignores the import source, and hashCode uses only
 * time and duration, which keeps it consistent with equals.
 */
package app.workout.model;

import java.util.Date;
import java.util.Objects;

import de.lorletec.api.modelnoproguard.activity.ActivitySource;
import de.lorletec.api.modelnoproguard.activity.WorkoutMetrics;

public class TimelineEntry {

    @com.google.gson.annotations.SerializedName("occurred_at")
    public Date occurred_at;

    @com.google.gson.annotations.SerializedName("sub_type")
    public String sub_type;

    @com.google.gson.annotations.SerializedName("is_imported")
    public Boolean is_imported;

    @com.google.gson.annotations.SerializedName("exclude_from_timeline")
    public Boolean exclude_from_timeline;

    @com.google.gson.annotations.SerializedName("duration")
    public String duration;

    @com.google.gson.annotations.SerializedName("workout_import")
    public ActivitySource workout_import;

    @com.google.gson.annotations.SerializedName("workout_data")
    public WorkoutMetrics workout_data;

    public TimelineEntry() {
    }

    /**
     * Shared setup for both constructors; a null sport_type leaves the WorkoutMetrics default in
     * place instead of writing null.
     */
    private void initWorkout(String id, Date occurred_at, String sport_type, String importedFrom) {
        is_imported = true;
        exclude_from_timeline = true;
        sub_type = "workout";

        this.occurred_at = occurred_at;

        workout_import = new ActivitySource();
        workout_import.id = id;
        workout_import.from = importedFrom;

        workout_data = new WorkoutMetrics();
        if (sport_type != null) {
            workout_data.sport_type = sport_type;
        }
    }

    /**
     * The resource's end time becomes occurred_at; its getters return null or 0 when attributes
     * are missing, and each of those cases leaves the matching metric unset.
     */
    public TimelineEntry(WorkoutResource resource, boolean duration, boolean distance, boolean pace, boolean calories) {
        initWorkout(resource.id, resource.getEndTime(), resource.getSportType(), "runtastic");

        if (duration) {
            this.duration = resource.getDurationText();
        }

        if (distance) {
            Integer dist = resource.getDistance();
            if (dist != null) {
                // Metres arrive as an Integer, and multiplying by 1f widens the value to the float
                // field.
                workout_data.distance = dist.intValue() * 1f;
            }
        }

        if (calories) {
            Integer cals = resource.getCalories();
            if (cals != null) {
                workout_data.calories = cals.intValue() * 1f;
            }
        }

        if (pace) {
            float dist = resource.getDistanceKm();
            // Pace in minutes per km: 1,800,000 ms gives 30 min and 5000 gives 5 km, so the pace
            // is 6.0; a zero distance skips the division.
            if (dist != 0f) {
                workout_data.pace = resource.getDurationMinutes() / dist;
            }
        }
    }

    /**
     * The stop time becomes occurred_at, and the sport type is passed only when its flag is set.
     */
    public TimelineEntry(WorkoutSession session, boolean sport_type,
                         boolean steps, boolean heartRate,
                         boolean distance, boolean speed, boolean calories, boolean duration) {
        initWorkout(session.id, session.getStop(), sport_type ? session.sportType : null, "gfit");

        workout_import.app_name = session.appName;

        if (steps) {
            workout_data.steps = session.steps;
        }

        if (heartRate) {
            workout_data.heartbeat = session.hrAvg;
        }

        if (distance) {
            workout_data.distance = session.distance;
        }

        if (duration) {
            this.duration = session.getDurationText();
        }

        // session.speed is treated as m/s and scaled by 3.6 to km/h; failing that, it is derived
        // only when the distance and duration flags are also set, e.g. 5000 / 1500 s = 3.33 m/s,
        // which times 3.6 gives 12.0.
        if (speed) {
            if (session.speed != 0f) {
                workout_data.speed = session.speed * 3.6f;
            } else if (distance && duration && session.distance > 0f && session.duration > 0) {
                workout_data.speed = ((float)session.distance / (float)session.duration) * 3.6f;
            } else {
                workout_data.speed = 0f;
            }
            // round to one decimal place
            if (workout_data.speed > 0f) {
                // Example: 12.34 becomes 123.4, rounds to 123 and divides back to 12.3; a zero
                // speed skips rounding.
                workout_data.speed = (float)Math.round(workout_data.speed * 10f) / 10f;
            }
        }

        if (calories) {
            workout_data.calories = session.calories;
        }

        // workout_data.distance is non-zero only if the distance flag copied it, and
        // session.duration is in seconds; e.g. 1800 s and 5000 m give 30 / 5 = 6.0.
        if (duration && distance && session.duration != 0 && workout_data.distance != 0f) {
            // pace: duration in minutes / distance in km
            workout_data.pace = (session.duration / 60) / (workout_data.distance / 1000f);
        }
    }

    /**
     * Compares the sport type and six metrics through their getters with Objects.equals, so two
     * nulls match, and returns false at the first difference.
     */
    private boolean sameWorkoutData(WorkoutMetrics r) {
        if (!Objects.equals(workout_data.sport_type, r.sport_type)) return false;
        if (!Objects.equals(workout_data.getDistance(), r.getDistance())) return false;
        if (!Objects.equals(workout_data.getCalories(), r.getCalories())) return false;
        if (!Objects.equals(workout_data.getSpeed(), r.getSpeed())) return false;
        if (!Objects.equals(workout_data.getSteps(), r.getSteps())) return false;
        if (!Objects.equals(workout_data.getHeartbeat(), r.getHeartbeat())) return false;
        if (!Objects.equals(workout_data.getPace(), r.getPace())) return false;

        return true;
    }

    /**
     * Does nothing when workout_import is null, as it is after the no-argument constructor.
     */
    public void setAppName(String appName) {
        if (workout_import != null) {
            workout_import.app_name = appName;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimelineEntry)) return false;

        TimelineEntry that = (TimelineEntry) o;

        if (occurred_at != null ? !occurred_at.equals(that.occurred_at) : that.occurred_at != null) return false;
        if (duration != null ? !duration.equals(that.duration) : that.duration != null) return false;
        // Two null workout_data values count as equal; a single null does not.
        if (workout_data != null)
            return that.workout_data != null && sameWorkoutData(that.workout_data);
        else
            return that.workout_data == null;
    }

    @Override
    public int hashCode() {
        return Objects.hash(occurred_at, duration);
    }
}
