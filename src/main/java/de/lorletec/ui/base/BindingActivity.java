/*
 * Activity base that ties an EventBus subscription to the activity lifecycle and installs a
 * toolbar as the support action bar with an up arrow. The bus is registered in onCreate and again
 * in onStart, with a check that skips a second register, and unregistered in onStop; busEnabled
 * turns all three off. eventBus is set from outside by EventBusBinder, which must run before
 * onCreate while busEnabled is true. Titles go to the action bar when one exists.
 */
package de.lorletec.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.UUID;

import org.greenrobot.eventbus.EventBusException;

import com.birbit.android.jobqueue.Job;
import logging.Logger;
import org.greenrobot.eventbus.EventBus;

@Deprecated
public class BindingActivity<B> extends BaseBindingActivity<B> {

    protected String requestId = UUID.randomUUID().toString();

    protected EventBus eventBus;
    /**
     * Subclasses clear this before onCreate to skip both registering and unregistering.
     */
    protected boolean busEnabled = true;

    protected Toolbar toolbar;
    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBus();
        // Uses whatever getToolbar returns, so subclasses assign toolbar or override getToolbar
        // before this point.
        setSupportActionBar(getToolbar());
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop unregisters, so each return to the foreground registers again; the isRegistered
        // check makes the call right after onCreate do nothing.
        registerBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (busEnabled) {
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onContentReady() {
        if (getConfiguration().isReady()) {
            getConfiguration().applyToolbarTint(this, getToolbar(), useEventBus());
        }
    }

    protected void runJob(Job job) {
        enqueueJob(job);
    }

    protected void registerBus() {
        if (!busEnabled) {
            return;
        }

        try {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (EventBusException e) {
            // A failed registration is logged instead of propagated, leaving the activity without
            // a subscription.
            Logger.logException(e);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Falls back to the window title only when there is no action bar.
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        } else {
            super.setTitle(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Without an action bar the subtitle is dropped.
     */
    public void setSubtitle(CharSequence subtitle) {
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    protected boolean useEventBus() {
        return true;
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

}
