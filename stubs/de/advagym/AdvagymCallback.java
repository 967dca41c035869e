// Stand-in for the Advagym activity tracker SDK's callback (de.advagym, not served here): what the
// tracker tells the gym workout screen about the beacons it tracks.
package de.advagym;

public interface AdvagymCallback {

    /** A tracked beacon reported an event of this type. */
    void onBeaconTrackEvent(int type);

    /** A beacon named the group playlist device of a class. */
    void onPlaylistDeviceFound(String playlistDevice);

    /** The beacon of this address was seen. */
    void onBeaconFound(String mac);
}
