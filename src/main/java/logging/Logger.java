package logging;

import timber.log.Timber;

/**
 * The app's log, over Timber: messages go to every planted tree (the debug tree in debug builds,
 * the crash-reporting tree, which keeps warnings and errors). Exceptions are logged as errors,
 * messages with format arguments are formatted by Timber.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Base of the app's own trees; see {@link #addTree(Tree)}.
     */
    public abstract static class Tree extends Timber.Tree {
    }

    public static void addTree(Tree tree) {
        Timber.plant(tree);
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(Throwable t) {
        Timber.e(t);
    }

    public static void logInfo(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logError(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logError(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }

    public static void logExceptionWithMessage(Throwable t, String message) {
        Timber.e(t, message);
    }

    public static void logFormatted(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }
}
