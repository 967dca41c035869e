/*
 * Gson-mapped metadata block whose single field is the overall item count.
 */
package app.workout.model;

public class ResponseMeta {

    @com.google.gson.annotations.SerializedName("overall_count")
    public int overall_count;
}
