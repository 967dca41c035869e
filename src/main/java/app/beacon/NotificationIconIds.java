/*
 * Fixed integer constants used as small and large notification icon ids.
 */
package app.beacon;

public final class NotificationIconIds {

    public final static int smallIconId = 2131230853;
    public final static int largeIconId = 2131231267;
}
