/*
 * Static helpers that pass on app-wide values (push token, session id, app language) from
 * LorleTecApp, read the device country, and stream an HTTP response body into a file.
 */
package app.feed2;

import de.lorletec.LorleTecApp;

import okhttp3.internal.Util;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class AppUtils {
    public static String getPushTokenIfEnabled() {
        return LorleTecApp.getPushTokenIfEnabled();
    }
    public static String getSessionId() {
        return LorleTecApp.getSessionId();
    }

    /**
     * The language the app shows, as the app keeps it (e.g. "de").
     */
    public static String getLanguage() {
        return LorleTecApp.getLanguageCode();
    }

    /**
     * The country of the device's locale in lower case (e.g. "de"); empty when it has none.
     */
    public static String getCountry() {
        return java.util.Locale.getDefault().getCountry().toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * Returns silently on null arguments, or when an existing file can't be deleted. IO errors are
     * only printed, so the caller can't tell whether a complete file was written.
     */
    public static void writeResponseToFile(ResponseBody response, File file) {
        if (response == null || file == null) {
            return;
        }
        if (file.exists() && !file.delete()) {
            return;
        }

        BufferedSink sink = null;
        try {
            BufferedSource source = null;
            try {
                sink = Okio.buffer(Okio.sink(file));
                source = response.source();
                // writeAll drains the whole response source into the buffered file sink.
                sink.writeAll(source);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The source is closed in the inner finally before the sink in the outer one;
                // closeQuietly also covers a stream that was never opened.
                Util.closeQuietly(source);
            }
        } finally {
            Util.closeQuietly(sink);
        }
    }
}
