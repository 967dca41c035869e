// Stand-in for WebRTC's PeerConnection (org.webrtc, not served here): only the ICE server
// description that callers build; no peer ever connects here.
package org.webrtc;

import java.util.Collections;
import java.util.List;

public class PeerConnection {

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        @Override
        public String toString() {
            return urls + " [" + username + "]";
        }

        public static class Builder {
            private final String url;
            private String username = "";
            private String password = "";

            private Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                if (url == null || url.isEmpty()) throw new IllegalArgumentException("ICE server needs a URL");
                return new IceServer(Collections.singletonList(url), username, password);
            }
        }
    }
}
