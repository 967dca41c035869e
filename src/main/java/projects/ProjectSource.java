package projects;

/**
 * Whatever knows the project the app runs in (the session): RequestParams asks it for the project
 * id when the app is a custom project app.
 */
public interface ProjectSource {

    String getProject();
}
