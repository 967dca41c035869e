// Stand-in for WebRTC's MediaConstraints (org.webrtc, not served here): the key/value pairs an
// offer or answer is created with.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {

    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    /** The value of a mandatory key, or null. */
    String find(String key) {
        for (KeyValuePair p : mandatory) {
            if (p.getKey().equals(key)) return p.getValue();
        }
        return null;
    }
}
