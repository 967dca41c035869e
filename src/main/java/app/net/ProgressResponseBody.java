/*
 * Wraps an OkHttp response body so that reading it reports progress. The bytes pass through
 * unchanged while a counting source adds up each read. After every read it calls
 * ProgressTag.update with the running total, the wrapped body's length and whether the end was
 * reached. Type and length come straight from the wrapped body.
 */
package app.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Response body that passes the wrapped body through unchanged and tells the ProgressTag how many
 * bytes have been read at each read.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressTag progressTag;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressTag progressTag) {
        this.responseBody = responseBody;
        this.progressTag = progressTag;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // The source is built once and cached, so every caller shares one counting source and
            // the total never restarts.
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns -1 at the end of the body
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Reading a 1000-byte body as 600, then 400, then -1 reports (600, 1000, false),
                // (1000, 1000, false), then (1000, 1000, true).
                progressTag.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
