/*
 * A Gson model for one exercise set, whose weight arrives as a string and is parsed later.
 */
package app.progress;

import com.google.gson.annotations.SerializedName;

public class ExerciseSet {

    @SerializedName("weight")
    public String weight;
}
