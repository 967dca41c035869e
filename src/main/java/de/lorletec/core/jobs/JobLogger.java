/*
 * Adapts the job queue's CustomLogger to the app Logger. Debug text goes to Logger.logError with a
 * null throwable, errors with a throwable go there unchanged, and isDebugEnabled reports false.
 */
package de.lorletec.core.jobs;

import logging.Logger;

public class JobLogger implements com.birbit.android.jobqueue.log.CustomLogger {

    @Override
    public void d(String text, Object... args) {
        e(null, text, args);
    }

    @Override
    public void e(Throwable t, String text, Object... args) {
        Logger.logError(t, text, args);
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    /**
     * Messages sent to e without a throwable and to v are discarded.
     */
    @Override
    public void e(String text, Object... args) {

    }

    @Override
    public void v(String text, Object... args) {

    }
}
