// Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer:extension-okhttp 2.19.1,
// not served here): its Factory loads over ExoPlayer's own HTTP data source with the user agent and
// the cache control header set; the OkHttp client (and its cache) handed in is kept but not used.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import java.util.HashMap;
import java.util.Map;
import okhttp3.CacheControl;
import okhttp3.Call;

public final class OkHttpDataSource {
    private OkHttpDataSource() {}

    public static final class Factory implements HttpDataSource.Factory {
        private final Call.Factory callFactory;
        private final DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        private final Map<String, String> properties = new HashMap<>();

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Factory setUserAgent(String userAgent) {
            http.setUserAgent(userAgent);
            return this;
        }

        public Factory setCacheControl(CacheControl cacheControl) {
            String header = cacheControl == null ? "" : cacheControl.toString();
            if (header.isEmpty()) properties.remove("Cache-Control"); else properties.put("Cache-Control", header);
            http.setDefaultRequestProperties(properties);
            return this;
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            properties.putAll(defaultRequestProperties);
            http.setDefaultRequestProperties(properties);
            return this;
        }

        @Override
        public HttpDataSource createDataSource() {
            return http.createDataSource();
        }
    }
}
