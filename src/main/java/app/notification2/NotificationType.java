package app.notification2;

/**
 * poi changes the notification layout; chat and stream decide where a tap leads.
 */
public enum NotificationType {
    general(),
    /**
     * Gym
     */
    poi(),
    /**
     * user direct message
     */
    chat(),
    stream(),
    deep_link(),
    /**
     * beacon notification
     */
    kontaktio_workout(),
    /**
     * beacon notification
     */
    kontaktio_shop(),
    /**
     * beacon notification
     */
    kontaktio_info();
}
