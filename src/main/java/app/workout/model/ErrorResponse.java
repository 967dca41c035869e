package app.workout.model;

public class ErrorResponse {

    /**
     * Description text for a failed request; null when not filled.
     */
    @ob.c_2("error_description")
    public String error_description;
}
