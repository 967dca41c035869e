package app.workout.model;

public class UrlResponse {

    /**
     * Holds a single url value; null when not filled.
     */
    @ob.c_2("url")
    public String url;
}
