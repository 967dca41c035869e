/*
 * Publishes heart-rate readings as client-hr events through the inherited handler on a channel
 * named from the session. startSession joins that channel and first leaves the current one when
 * the session or station has changed. onHrUpdate sends a JSON payload of bpm and deviceAddress,
 * adding station and seat when they are known. clearSession resets both ids to -1.
 */
package app.heartrate;

import java.util.Locale;

import app.livestream.HeartRateHandler;
import app.livestream.HeartRateSource;
import app.livestream.LivestreamListener;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.SpanUtils;

public class HeartRateReporter extends HeartRateSource {

    /**
     * -1 marks no station or seat; onHrUpdate leaves out each field while its value is unset.
     */
    private int stationId = -1;
    private int seatId = -1;

    public HeartRateReporter(String device, HeartRateHandler heartRateHandler) {
        super(device, heartRateHandler);
    }

    @Override
    public void clearSession() {
        super.clearSession();
        stationId = -1;
        seatId = -1;
    }

    @Override
    protected void unregister() {
        handler.onSessionStopped(sessionId);
        handler.setState(getType());
    }

    @Override
    public void startSession(String sessionId, LivestreamListener livestreamListener, Object... parameters) {
        if(handler == null) {
            return;
        }
        // parameters[0] must be an Integer station id and parameters[1], if present, a seat id. An
        // empty array throws ArrayIndexOutOfBoundsException, and another type throws
        // ClassCastException.
        int stationResourceId = (int) parameters[0];
        if(parameters.length > 1) {
            seatId = (int) parameters[1];
        } else {
            seatId = -1;
        }

        // The parameter is overwritten with the channel name, so the comparison below is against
        // the stored name from the last successful start. Example: session abc becomes
        // presence-hr- followed by the encoded abc.
        sessionId = "presence-hr-" + SpanUtils.encodeChannel(sessionId);

        // The station check only applies when the session name is unchanged or none is stored, and
        // only once a station id of 0 or more has been recorded.
        if (!EmptyUtils.isEmpty(this.sessionId) && !EqualityUtils.stringsEqual(sessionId, this.sessionId)) {
            unregister(); // session changed; leave the current channel first
        } else if (stationId >= 0 && !EqualityUtils.objectsEqual(stationId, stationResourceId)) {
            unregister(); // station changed; leave the current channel first
        }
        // The station id is stored before registering, so it stays updated even if registration
        // fails.
        this.stationId = (int) parameters[0];
        boolean registered = handler.register(sessionId, livestreamListener);
        if(registered) {
            handler.setStatus(getType());
            this.listener = livestreamListener;
            this.sessionId = sessionId;
            active = true;
        } else {
            active = false;
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onHrUpdate(float bpm) {
        if (active && handler != null && !EmptyUtils.isEmpty(sessionId)) {
            if (stationId >= 0) {
                // A seat counts only when above 0, while station 0 is valid. Example: station 5
                // with seat 0 sends {"hr":72.5,"profile":…,"station":"5"}.
                if(seatId > 0) {
                    // Locale.ROOT keeps the decimal point as a dot, which the JSON number needs.
                    handler.logEvent(sessionId, "client-hr", String.format(Locale.ROOT, "{\"hr\":%.1f,\"profile\":\"%s\",\"station\":\"%d\",\"seat\":\"%d\"}", bpm, deviceAddress, stationId, seatId));
                } else {
                    handler.logEvent(sessionId, "client-hr", String.format(Locale.ROOT, "{\"hr\":%.1f,\"profile\":\"%s\",\"station\":\"%d\"}", bpm, deviceAddress, stationId));
                }
            } else {
                handler.logEvent(sessionId, "client-hr", String.format(Locale.ROOT, "{\"hr\":%.1f,\"profile\":\"%s\"}", bpm, deviceAddress));
            }
        }
    }
}
