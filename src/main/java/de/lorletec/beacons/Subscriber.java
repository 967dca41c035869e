/*
 * Listener that BeaconsManagerImpl creates for each HeartRateSource session. It passes heart-rate
 * values and user changes to LivestreamEvents with itself as the source, clears the source's
 * session when the stream ends, and shows a toast through the manager when it starts.
 */
package de.lorletec.beacons;

import de.lorletec.common.model.LivestreamUsersEvent;

import java.util.List;

import app.livestream.HeartRateSensor;
import app.livestream.HeartRateSource;
import app.livestream.LivestreamEvents;
import app.livestream.LivestreamListener;

class Subscriber implements LivestreamListener {

    final BeaconsManagerImpl manager;
    final HeartRateSensor sensor;

    Subscriber(BeaconsManagerImpl manager, HeartRateSensor sensor) {
        this.manager = manager;
        this.sensor = sensor;
    }

    @Override
    public void onHeartRate(float value) {
        LivestreamEvents.notifyHeartRate(this, value);
    }

    @Override
    public void onHeartRates(List values) {
        LivestreamEvents.notifyHeartRates(this, values);
    }

    @Override
    public void onStreamEnded() {
        // The cast holds because BeaconsManagerImpl builds a Subscriber only for HeartRateSource
        // sensors.
        HeartRateSource s = (HeartRateSource) sensor;
        s.clearSession();
    }

    @Override
    public void onUsersChanged(LivestreamUsersEvent event) {
        LivestreamEvents.notifyUsers(this, event);
    }

    @Override
    public void onStreamStarted() {
        manager.showMessage("Subscribed...");
    }
}
