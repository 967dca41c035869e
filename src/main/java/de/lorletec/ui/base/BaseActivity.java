package de.lorletec.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import app.network.ErrorResult;

import app.ui.EmptyUtils;

import app.ui.EqualityUtils;

import app.api.response.ErrorMessages;

import bus.SessionBus;

import app.auth2.RegisterBaseActivity;
import de.lorletec.BaseLorleTecApp;

/**
 * Base implementation of event callbacks and shared functionality.
 *
 */
public abstract class BaseActivity<B> extends BaseBindingActivity<B> {
    /**
     * Keeps track of the number of ongoing background tasks.
     */
    protected int pendingCount = 0;

    protected boolean keepAlive;

    /**
     * When set, the activity does not register on the session bus.
     */
    protected boolean disableTracking;
    /**
     * When this is null or disableTracking is set, startSession and onStop leave the bus alone.
     */
    protected SessionBus sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A finishing activity does not register on the bus.
        if (isFinishing()) return;

        // registers this activity on the session bus
        startSession();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop unregisters, so registration repeats on every start. The isRegistered check keeps
        // onCreate followed by onStart from registering twice.
        startSession();
    }

    @Override
    protected void onStop() {
        if (disableTracking || sessionManager == null) {
            super.onStop();
            return;
        }

        if (sessionManager.isRegistered(this)) {
            sessionManager.unregister(this);
        }
        super.onStop();
    }


    public void onDataChanged() {
        // NOP
    }

    /**
     * @return true if e has no target or a target other than the given one
     */
    public static boolean isNewTarget(ErrorResult e, String target) {
        // Example: e.target "a" and target "b" gives true; both "a" gives false; an empty e.target
        // gives true.
        return EmptyUtils.isEmpty(e.key) || !target.equals(e.key);
    }

    /**
     * Builds the error message
     */
    public static String buildErrorMessage(Context context, String detail, Integer resId, boolean showCauseMessage) {
        return ErrorMessages.errorMessageWithoutPath(context, resId, detail, showCauseMessage);
    }

    public boolean validate(ErrorResult e, String target) {
        return validateWithCallback(e, target, null);
    }

    /**
     * Only show error message if the target hasn't changed
     *
     * @return true if the target changed or an error message was shown
     */
    protected boolean validateWithCallback(ErrorResult e, String target, Callback callback) {
        // Results for another target leave pendingCount alone, show nothing, and still return
        // true.
        if (isNewTarget(e, target)) {
            return true;
        }

        // A matching result always decrements pendingCount, whether or not an error is shown. The
        // callback runs only when a toast was shown.
        decrementPending();
        if (showResultError(e)) {
            if (callback != null) {
                callback.onComplete();
            }
            return true;
        }
        return false;
    }

    /**
     * Increment the pending count
     */
    protected void incrementPending() {
        pendingCount++;
        onDataChanged();
    }

    protected void showErrorFor(ErrorResult result) {
        showToastIfError(result.detail, result.hasCause());
    }

    /**
     * Decrement pending count, notifies on zero
     */
    protected void decrementPending() {
        // The count can drop below zero. onAllRequestsDone fires on every decrement that leaves it
        // at zero or less, e.g. 1→0 and again 0→-1.
        --pendingCount;
        if (pendingCount <= 0) {
            onAllRequestsDone();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void onAllRequestsDone() {
        // NOP
    }

    protected void startSession() {
        if (disableTracking || sessionManager == null) {
            return;
        }
        if (!sessionManager.isRegistered(this)) {
            sessionManager.register(this, getSessionName());
        }
    }

    protected String getSessionName() {
        return null;
    }

    /**
     * A toast appears only for a non-empty message, and the return value says whether one did.
     */
    protected boolean showToast(String detail, Integer messageResId, boolean showCauseMessage) {
        String msg = buildErrorMessage(this, detail, messageResId, showCauseMessage);
        if (!EmptyUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    @Deprecated
    protected boolean showToastIfError(String detail, boolean cause) {
        return showToast(detail, null, cause);
    }

    /**
     * @return <code>true</code> if a error is present and the error message was shown.
     */
    protected boolean showResultError(ErrorResult result) {
        return showToast(result.detail, result.messageResId, result.hasCause());
    }

    /**
     * @return true if the tag doesn't match the result's target or the result showed its toast
     */
    protected boolean isStale(ErrorResult result, String tag) {
        // Uses stringsEqual instead of equals. A matching tag still counts as stale when the
        // result's own showToast returns true.
        return !EqualityUtils.stringsEqual(tag, result.key) || result.showToast(this);
    }

    /** Opens the register screen as the only one, with login over it when asked; finish closes this one. */
    protected void showLoginOrRegister(boolean showLogin, boolean finish) {
        RegisterBaseActivity.startRegisterShowLogin(this, showLogin);
        if (finish) {
            finish();
        }
    }

    /** Sets the app's database up, as the app does at its start. */
    protected void setupDatabase() {
        ((BaseLorleTecApp) getApplication()).setupDatabase();
    }

    public static interface Callback {
        public void onComplete();
    }
}
