package app.net;

/**
 * Tag a request carries to follow the download of its response: AuthInterceptor finds it with
 * request.tag(ProgressTag.class) and wraps the response body in a ProgressResponseBody, which
 * reports to it as the body is read.
 */
public interface ProgressTag {

    /**
     * Called after each read of the response body.
     *
     * @param bytesRead     bytes read so far
     * @param contentLength the body's length, or -1 when the server didn't say
     * @param done          true once the body is read to its end
     */
    void update(long bytesRead, long contentLength, boolean done);
}
