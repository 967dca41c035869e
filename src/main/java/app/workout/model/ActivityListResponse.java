package app.workout.model;

import java.util.List;

/**
 * One page of workout resources; data is null when not filled.
 */
public class ActivityListResponse {

    @ob.c_2("meta")
    public ResponseMeta meta;

    @ob.c_2("data")
    public List<WorkoutResource> data;
}
