/*
 * Callbacks a live stream delivers: user list changes, a batch of heart rates, a single heart
 * rate, and stream start and end.
 */
package app.livestream;

import de.lorletec.common.model.LivestreamUsersEvent;
import de.lorletec.common.model.LivestreamsHrEvent;

import java.util.List;

public interface LivestreamListener {
    void onUsersChanged(LivestreamUsersEvent publicLivestreams);
    void onHeartRates(List<LivestreamsHrEvent> hrLegacy);
    void onStreamStarted();
    void onHeartRate(float hr);
    void onStreamEnded();
}
