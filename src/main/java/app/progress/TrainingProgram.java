/*
 * A Gson model of a training program with its start, schedule size and progress, plus two counts
 * derived from the completed days.
 */
package app.progress;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.ui.EmptyUtils;

public class TrainingProgram {

    @SerializedName("title")
    public String title;
    @SerializedName("_id")
    public String id;
    @SerializedName("start_date")
    public Date start_date;
    @SerializedName("days")
    public int days;
    @SerializedName("weeks")
    public int weeks;
    @SerializedName("progress")
    public ProgressDetails progress;

    /**
     * Starts at 1, so with no completed days the current week is 1; otherwise it is the highest
     * week seen, for example weeks 1, 2, 2 give 2. progress must be non-null.
     */
    public int getCurrentWeek() {
        int rep = 1;
        if (!EmptyUtils.isEmpty(progress.completed)) {
            for (DayProgress d : progress.completed) {
                if (d.week > rep) {
                    rep = d.week;
                }
            }
        }
        return rep;
    }

    /**
     * Returns 1 when nothing is completed. Otherwise the per-week tallies are summed, which equals
     * the number of completed entries; for example, weeks 1, 1, 2 give 3.
     */
    public int getCompletedCount() {
        int rep = 1;
        if (!EmptyUtils.isEmpty(progress.completed)) {
            Map<Integer, Integer> w = new HashMap<>();
            for (DayProgress d : progress.completed) {
                Integer v = w.get(d.week);
                if (v == null) {
                    w.put(d.week, 1);
                } else {
                    w.put(d.week, v + 1);
                }
            }
            rep = 0;
            for (Integer i : w.values()) {
                rep += i;
            }
        }
        return rep;
    }
}
