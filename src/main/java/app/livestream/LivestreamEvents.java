/*
 * Static handlers taking a LivestreamListener and an event payload; every body is empty, so
 * calling any of them has no effect and never reaches the listener.
 */
package app.livestream;

import de.lorletec.common.model.LivestreamUsersEvent;
import de.lorletec.common.model.LivestreamsHrEvent;

import java.util.List;

/**
 * Empty default handlers for a LivestreamListener.
 */

public final class LivestreamEvents {
    public static void notifyHeartRate(LivestreamListener listener, float hr) {
    }

    public static void notifyUsers(LivestreamListener listener, LivestreamUsersEvent event) {
    }

    public static void notifyHeartRates(LivestreamListener listener, List<LivestreamsHrEvent> hrLegacy) {
    }

    public static void notifyStarted(LivestreamListener listener) {
    }
}
