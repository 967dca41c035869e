/*
 * Fixed integer constants used as notification title and message color ids.
 */
package app.beacon;

public final class NotificationColorIds {

    public final static int titleColorId = 2131624094;
    public final static int messageColorId = 2131624270;
}
