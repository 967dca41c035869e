/*
 * Assigns a PusherClient to the pusherConfig field of a LivestreamDetailActivity from outside the
 * instance.
 */
package de.lorletec.ui.livestreams;

import app.livestream2.PusherClient;

public final class LivestreamDetailInjector {
    public static void setDetailField(LivestreamDetailActivity _instance, PusherClient val) {
    _instance.pusherConfig = val;
  }
}
