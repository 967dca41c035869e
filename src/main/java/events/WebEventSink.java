package events;

import app.callback.Bridge;
import app.livestream.HeartRateSensor;
import app.livestream.SensorDefaults;

/**
 * Hands heart-rate samples on to the web page of the gym workout screen, through its JavaScript
 * bridge, while it is enabled.
 */
public class WebEventSink implements HeartRateSensor {

    private Bridge bridge;
    private boolean enabled = true;

    public WebEventSink(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public int getType() {
        return SensorDefaults.getDefaultType(this);
    }

    @Override
    public void onHrUpdate(float value) {
        if (enabled && bridge != null) {
            bridge.onHrUpdate(value);
        }
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void release() {
        enabled = false;
        bridge = null;
    }
}
