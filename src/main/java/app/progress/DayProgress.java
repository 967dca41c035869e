package app.progress;

import ob.c_2;

/**
 * One completed day. TrainingProgram reads the week number of each entry.
 */
public class DayProgress {

    @c_2("week")
    public int week;

    @c_2("day")
    public int day;
}
