/*
 * Ties a heart rate sensor to a session run through a HeartRateHandler. startSession asks the
 * handler to start the session and only when it accepts stores the listener and session id and
 * sets active; restart and release report the current session through unregister before dropping
 * it. isReady is true only after a successful start while the handler is still held. release also
 * drops the handler, so any later startSession returns at once.
 */
package app.livestream;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

/**
 * Base for heart rate sensors bound to a session.
 */

public abstract class HeartRateSource implements HeartRateSensor, HeartRateSessionSource {
    protected String sessionId;
    protected boolean active;
    protected HeartRateHandler handler;
    protected LivestreamListener listener;
    protected String deviceAddress;

    public HeartRateSource(String deviceAddress, HeartRateHandler handler) {
        this.deviceAddress = deviceAddress;
        this.handler = handler;
        this.active = false;
    }

    public boolean isReady() {
        return this.active && this.handler != null && !EmptyUtils.isEmpty(this.sessionId);
    }

    public void clearSession() {
        this.active = false;
        this.sessionId = null;
    }

    protected void unregister() {
        this.handler.onSessionStarted(this.sessionId);
        this.handler.setState(getType());
    }

    @Override
    public void startSession(String sessionId, LivestreamListener listener, Object... args) {
        if (this.handler == null) {
            return;
        }
        String currentSessionId = this.sessionId;
        // Restarting the session already held first reports it through unregister; a new id, or no
        // current session, skips that step.
        boolean sameSession = !EmptyUtils.isEmpty(currentSessionId) && EqualityUtils.stringsEqual(sessionId, currentSessionId);
        if (sameSession) {
            unregister();
        }
        String[] strs = null;
        if (!EmptyUtils.isEmpty(args)) {
            strs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                // Each extra argument must be a String, else the cast throws ClassCastException;
                // with no arguments strs stays null.
                strs[i] = (String) args[i];
            }
        }
        if (handler.tryStartSession(sessionId, listener, strs)) {
            handler.setStatus(getType());
            this.listener = listener;
            this.sessionId = sessionId;
            this.active = true;
        } else {
            // A refused start clears active but keeps the earlier session id and listener.
            this.active = false;
        }
    }

    @Override
    public void restart() {
        // active is cleared even when there is no handler or session to report.
        this.active = false;
        if (this.handler != null && !EmptyUtils.isEmpty(this.sessionId)) {
            unregister();
            clearSession();
        }
    }

    @Override
    public void enable() {
        this.active = true;
    }

    @Override
    public int getType() {
        return SensorDefaults.getDefaultType(this);
    }

    @Override
    public boolean isEnabled() {
        return this.active;
    }

    @Override
    public void release() {
        if (this.handler != null && !EmptyUtils.isEmpty(this.sessionId)) {
            this.active = false;
            this.listener = null;
            unregister();
            this.sessionId = null;
            this.handler = null;
        }
    }
}
