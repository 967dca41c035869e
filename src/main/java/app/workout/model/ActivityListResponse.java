/*
 * Gson-mapped list reply: meta carries the overall count, and data carries the workout resources.
 */
package app.workout.model;

import java.util.List;

public class ActivityListResponse {

    @com.google.gson.annotations.SerializedName("meta")
    public ResponseMeta meta;

    @com.google.gson.annotations.SerializedName("data")
    public List<WorkoutResource> data;
}
