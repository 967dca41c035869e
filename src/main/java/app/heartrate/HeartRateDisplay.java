/*
 * Shows heart-rate readings as the action bar subtitle with one decimal. Each update is posted to
 * the main looper, so the bar is changed on the UI thread whatever thread reports it. release
 * disables updates, clears the subtitle and drops both the action bar and the handler. After
 * release, onHrUpdate sends nothing even if enable is called again, because those references stay
 * null.
 */
package app.heartrate;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;

import app.livestream.HeartRateSensor;

public class HeartRateDisplay implements HeartRateSensor {

    private ActionBar activity;
    private boolean enabled;
    private Handler handler;

    public HeartRateDisplay(ActionBar activity) {
        this.activity = activity;
        this.enabled = true;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void showBpm(float bpm) {
        if(activity == null) {
            return;
        }
        // Uses the default locale, so the decimal separator follows the device settings, for
        // example 72,5 instead of 72.5.
        activity.setSubtitle(String.format("Heart Rate: %.1f BPM", bpm));
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onHrUpdate(float bpm) {
        if(enabled && activity != null && handler != null) {
            // The bar is checked again inside showBpm, because release may run between posting and
            // execution.
            handler.post(() -> this.showBpm(bpm));
        }
    }

    @Override
    public void release() {
        enabled = false;
        if(activity != null) {
            activity.setSubtitle(null);
            activity = null;
        }
        handler = null;
    }
}
