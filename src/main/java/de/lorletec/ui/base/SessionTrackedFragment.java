/*
 * Registration first happens in onViewCreated and is checked again in each onStart, so after a
 * stop the next start registers the fragment again. Each onStop unregisters it. onFirstStart runs
 * once per instance, guarded by started.
 */
package de.lorletec.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.ThreadMode;

import app.beacon2.BeaconEvent;

import app.dialog.WoPromptDialog;

import bus.SessionBus;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment that registers on the session bus (unless {@link #trackingEnabled} is unset)
 * and shows the workout prompt for beacon events.
 *
 * @see SessionAwareFragment
 */
public class SessionTrackedFragment<B> extends SessionAwareFragment<B> {

    protected SessionBus sessionManager;

    protected boolean trackingEnabled = true;

    protected boolean started;

    protected String getSessionName() {
        return null;
    }

    // --------------------------------------------

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check prevents a second registration when onViewCreated already
        // registered the fragment.
        if (trackingEnabled && !sessionManager.isRegistered(this)) {
            sessionManager.register(this, getSessionName());
        }

        // Nothing here resets started, so onFirstStart runs only on the first onStart, even across
        // later stop and start cycles.
        if (started) {
            return;
        }

        started = true;
        onFirstStart();
    }

    protected void onFirstStart() {

    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means bus events stop reaching the fragment before it
        // is stopped.
        if (trackingEnabled) {
            sessionManager.unregister(this);
        }
        super.onStop();
    }

    // --------------------------------------------

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registering before super.onViewCreated puts the fragment on the bus before onViewReady
        // runs in ContentFragment.
        if (trackingEnabled && !sessionManager.isRegistered(this)) {
            sessionManager.register(this, getSessionName());
        }

        super.onViewCreated(view, savedInstanceState);
    }

    // --------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkoutBeaconPopup(BeaconEvent event) {
        Activity activity = getActivity();
        // The prompt dialog is opened through BaseBindingActivity. Events arriving while the host
        // is another activity type, or is finishing, are dropped.
        if (!(activity instanceof BaseBindingActivity) || activity.isFinishing()) {
            return;
        }
        ((BaseBindingActivity) activity).showMessageDialog(WoPromptDialog.class, event.message, null, false, true, 0, 0L);
    }
}
