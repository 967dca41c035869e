package helpers;

import java.util.Locale;

import app.livestream.HeartRateHandler;
import app.livestream.HeartRateSource;
import app.ui.EmptyUtils;

/**
 * The heart-rate sensor of a livestream: while the user takes part, each sample goes out as a
 * "client-hr" event on the livestream's channel, tagged with the user's profile id.
 */
public class ChannelHelper extends HeartRateSource {

    public ChannelHelper(String profileId, HeartRateHandler handler) {
        super(profileId, handler);
    }

    @Override
    public void onHrUpdate(float bpm) {
        // Locale.ROOT keeps the decimal point a '.', so the JSON stays valid.
        if (active && handler != null && !EmptyUtils.isEmpty(sessionId)) {
            handler.logEvent(sessionId, "client-hr",
                    String.format(Locale.ROOT, "{\"hr\":%.1f,\"profile\":\"%s\"}", bpm, deviceAddress));
        }
    }
}
