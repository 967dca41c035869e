/*
 * Gson-mapped reply whose only field is a url string.
 */
package app.workout.model;

public class UrlResponse {

    @com.google.gson.annotations.SerializedName("url")
    public String url;
}
