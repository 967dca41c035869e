/*
 * Gson-mapped error body that holds only the server's error_description text.
 */
package app.workout.model;

public class ErrorResponse {

    @com.google.gson.annotations.SerializedName("error_description")
    public String error_description;
}
