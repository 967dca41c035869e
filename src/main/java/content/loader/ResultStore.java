package content.loader;

import java.util.HashMap;

/**
 * Currently supports only one item per key. If more is needed override {@link #put(String, Object)}
 * and store the values in an array or list.
 */
public class ResultStore {
    private final HashMap<String, Object> values = new HashMap<>();

    /**
     * Package-private, so only content.loader creates instances.
     */
    ResultStore() {
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
        // Also drops the companion entry, e.g. "news" and "news_job". take() leaves the companion
        // in place.
        values.remove(key + "_job");
    }

    public Object take(String key) {
        return values.remove(key);
    }
}
