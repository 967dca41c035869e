/*
 * A request body that sends a fixed byte array as UTF-8 JSON and reports its exact length, so
 * OkHttp can send a Content-Length.
 */
package app.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import java.io.IOException;

public class ByteRequestBody extends RequestBody {

    /**
     * Parsed once and shared, so every instance reports the same JSON content type whatever its
     * bytes hold.
     */
    private static final MediaType mediaType = MediaType.parse("application/json; " + "charset=utf-8");
    private final byte[] content;

    ByteRequestBody(byte[] content) {
        this.content = content;
    }

    @Override
    public long contentLength() {
        return content.length;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Writes the whole array on each call, so the same body can be written more than once.
        sink.write(content, 0, content.length);
    }
}
