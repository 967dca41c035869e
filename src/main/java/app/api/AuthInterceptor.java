/*
 * An OkHttp interceptor that adds a JSON Accept header to each outgoing request. Depending on its
 * mutable credential state, it also adds an access-token header and a project query parameter.
 * setCredentials, setToken, setProject and reset change that state between calls, and intercept
 * reads it for each request. A request can opt out of project injection by carrying a KEEP_PROJECT
 * header, which is removed before sending. When the request carries a ProgressTag, the response
 * body is wrapped so that reading it reports progress to that tag.
 */
package app.api;

import java.io.IOException;

import app.net.ProgressResponseBody;
import app.net.ProgressTag;
import app.ui.EmptyUtils;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    public String project;
    private final boolean sendProject;
    /**
     * Derived from token by setToken, so intercept tests this flag instead of re-checking the
     * token string on every request.
     */
    private boolean hasToken;
    private String token;

    private String extraToken;

    public AuthInterceptor(String token, String project, boolean sendProject, String extraToken) {
        this.sendProject = sendProject;
        this.extraToken = extraToken;
        setCredentials(token, project);
    }

    /**
     * Clears the token and the project.
     */
    public void reset() {
        token = null;
        project = null;
        hasToken = false;
    }

    public void setCredentials(String accessToken, String currentProject) {
        setToken(accessToken);
        setProject(currentProject);
    }

    public void setToken(String newToken) {
        token = newToken;
        // The emptiness check runs once here, so a token that EmptyUtils treats as empty behaves
        // like no token and the x-access-token header is not sent.
        hasToken = !EmptyUtils.isEmpty(token);
    }

    public void setProject(String currentProject) {
        project = currentProject;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            builder.addHeader("Accept", "application/json;versions=1");

            // The marker header is only a signal to this interceptor. Removing it from the builder
            // keeps it off the wire, while the original request still reports it for the checks
            // below.
            boolean keep = request.header("KEEP_PROJECT") != null;
            if (keep) {
                builder.removeHeader("KEEP_PROJECT");
            }

            if (hasToken) {
                builder.header("x-access-token", token);
                // With a token, the project is added when the URL lacks the parameter and
                // overwritten when it is present but empty. A non-empty project already in the URL
                // is left alone; for example, ?project= becomes ?project=<current project>.
                if (sendProject && !keep && project != null) {
                    HttpUrl url = request.url();
                    String currentProject = url.queryParameter("project");
                    // no project
                    if (currentProject == null) {
                        url = url.newBuilder().addQueryParameter("project", project).build();
                        builder.url(url);
                    }  else if (currentProject.isEmpty()) {
                        url = url.newBuilder().setQueryParameter("project", project).build();
                        builder.url(url);
                    }
                }
            } else {
                // Without a token, the project is added only when the parameter is absent and the
                // caller set no x-access-token header of its own. Unlike the token branch, an
                // empty project parameter stays empty.
                if (!keep && project != null && request.header("x-access-token") == null) {
                    HttpUrl url = request.url();
                    String currentProject = url.queryParameter("project");
                    // add project, if not present
                    if (currentProject == null) {
                        builder.url( url.newBuilder().addQueryParameter( "project" , project ).build());
                    }
                }
            }

            // Wrapping has to happen after proceed because only the response body can report read
            // progress. Requests without the tag go straight through.
            ProgressTag progressTag = request.tag(ProgressTag.class);
            if (progressTag != null) {
                Response originalResponse = chain.proceed(builder.build());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressTag))
                        .build();
            }

            return chain.proceed(builder.build());
        }
}
