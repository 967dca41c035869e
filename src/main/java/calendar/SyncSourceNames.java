/*
 * Maps source codes 1 and 2 to fixed short source names, and any other code to an empty string, so
 * the result is never null.
 */
package calendar;

public class SyncSourceNames {

    public static String getSourceName(int source) {
        switch (source) {
            case 1:
                return "runtastic";
            case 2:
                return "gfit";
            default:
                return "";
        }
    }
}
