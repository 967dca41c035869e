/*
 * Declares JSON conversion plus callbacks for heart-rate updates and beacon discovery and tracking
 * events.
 */
package app.callback;

import java.lang.reflect.Type;

public interface Bridge {

    <T> T fromJson(String json, Type t);

    String toJson(Object o);

    void onHrUpdate(float hrValue);

    void beaconFound(String data);

    void beaconTrackEvent();

    void beaconTrackData(String hex);

}
