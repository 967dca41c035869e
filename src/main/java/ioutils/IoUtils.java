package ioutils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams in finally blocks, where a failure to close must not hide the result.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Closes c, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
            // nothing more can be done with a stream that fails to close
        }
    }
}
