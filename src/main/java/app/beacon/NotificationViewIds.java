/*
 * Fixed integer constants used as notification title, message and action view ids.
 */
package app.beacon;

public final class NotificationViewIds {

    public final static int titleViewId = 2131428486;
    public final static int messageViewId = 2131429362;
    public final static int actionViewId = 2131429390;
}
