/*
 * A Gson model marking one completed training day by its week and day numbers.
 */
package app.progress;

import com.google.gson.annotations.SerializedName;

public class DayProgress {

    @SerializedName("week")
    public int week;

    @SerializedName("day")
    public int day;
}
