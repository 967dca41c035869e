package limits;

/**
 * The app-wide limit set once at start (BaseLorleTecApp sets Integer.MAX_VALUE: unlimited).
 */
public final class LimitConfig {
    private static volatile int limit = Integer.MAX_VALUE;

    private LimitConfig() {
    }

    public static void setLimit(int value) {
        limit = value;
    }

    public static int getLimit() {
        return limit;
    }
}
