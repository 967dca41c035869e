/*
 * A JSON request body built from a string encoded as UTF-8. It carries a pretty flag for other
 * code to read, but the flag does not change the bytes sent.
 */
package app.api;

import okhttp3.RequestBody;

public class JsonRequestBody extends ByteRequestBody {

    public boolean pretty;

    JsonRequestBody(byte[] content, boolean pretty) {
        super(content);
        this.pretty = pretty;
    }

    public static RequestBody create(String content, boolean pretty) {
        // Null content fails at once instead of producing a body.
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        byte[] buf = content.getBytes(kotlin.text.Charsets.UTF_8);
        return new JsonRequestBody(buf, pretty);
    }
}
