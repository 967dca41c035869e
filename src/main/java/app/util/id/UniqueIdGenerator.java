package app.util.id;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Generates ids from the current time in milliseconds, written in a 64-character alphabet.
 * <p>
 * Ids generated within the same millisecond get a counter appended after a '.', so that
 * they stay distinct.
 */
public final class UniqueIdGenerator {

    @SuppressWarnings("SpellCheckingInspection")
    private static char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();
    private static int BASE = ALPHABET.length;

    private static String lastTimestamp;
    private static int counter = 0;
    // Maps each alphabet character to its digit value
    private static Map<Character, Integer> digitValues = new HashMap<Character, Integer>(BASE);

    static {
        for (int i = 0; i < BASE; i++) {
            digitValues.put(ALPHABET[i], i);
        }
    }

    /**
     * Writes the most significant digit first. Examples: 0 gives "0" because of do-while, 64 gives
     * "10", 100 gives "1a". A negative num yields a negative index and throws.
     */
    public static String encode(long num) {
        StringBuilder result = new StringBuilder();

        do {
            result.insert(0, ALPHABET[(int) (num % BASE)]);
            num /= BASE;
        }
        while (num > 0);

        return result.toString();
    }

    /**
     * State lives in static fields without locking, so concurrent callers must synchronize
     * themselves.
     */
    public static String generateId() {
        long now = new Date().getTime();

        String benc = encode(now);
        if (!benc.equals(lastTimestamp)) {
            // If we're using a different time stamp, we can start at the beginning
            counter = 0;
            lastTimestamp = benc;
            return benc;
        }

        // The first id in a millisecond has no suffix. Repeats get ".0", ".1" and so on.
        return benc + "." + encode(counter++);
    }


}
