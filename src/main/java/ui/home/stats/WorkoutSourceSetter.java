package ui.home.stats;

import app.core.ThemeColors;
import app.session.UserSession;

public final class WorkoutSourceSetter {

    /**
     * Static setters that fill WorkoutSourceFragment's ThemeColors, used for tinting, and its
     * UserSession, used for preferences and sync toggles.
     */
    public static void setWorkoutSource(WorkoutSourceFragment target, ThemeColors value) {
        target.workoutSource = value;
    }

    public static void setTracker(WorkoutSourceFragment target, UserSession value) {
        target.tracker = value;
    }
}
