/*
 * Declares how callers drive a live stream: its lifecycle from start to release, broadcast camera
 * and quality, recording, mute, title, auto-reconnect, chat rooms and messages, beacons, and the
 * heart rate sensors fed into it.
 */
package app.livestream;

import app.callback.SuccessCallback;

import de.lorletec.common.model.BeaconJson;

public interface LivestreamController {
    void addSensors(SuccessCallback callback, HeartRateSensor... sensorProviders);

    void close();

    void pauseStreaming();

    void resume();

    void startBroadcast(String id, int camera, int quality, boolean force);

    void setRecording(boolean record);

    void startStreaming(SuccessCallback callback);

    void stopStreaming();

    boolean isStreaming();

    void onBeacon(BeaconJson beacon);

    @Deprecated
    void addSensorsLegacy(SuccessCallback callback, HeartRateSensor... sensorProviders);

    void setQuality(int qualityMbit);

    void sendMessage(String text);

    void setAutoReconnect(boolean activate);

    void joinRoom(String roomName, SuccessCallback callback);

    void leaveRoom(String roomName);

    void reset();

    void setMuted(boolean muted);

    void release();

    void disconnect();

    void setStreamTitle(String title);

    /**
     * Takes a varargs array like addSensors, so one call can drop several sensors.
     */
    void removeSensors(HeartRateSensor... sensorProviders);

    void addSensor(HeartRateSensor sensor);

    /**
     * Searches for the heart rate device of the given name; the callback runs once the search is
     * under way.
     */
    void startHeartRateScan(String deviceName, SuccessCallback callback);
}
