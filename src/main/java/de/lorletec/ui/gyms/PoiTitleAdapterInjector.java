/*
 * Static setters that assign the event bus, job queue and user session to a PoiTitleAdapter. The
 * adapter's constructor uses eventBus, and in debug builds poiManager, right after its injection
 * call, so both must be set by then.
 */
package de.lorletec.ui.gyms;

import app.session.UserSession;
import jobqueue.JobQueue;

import org.greenrobot.eventbus.EventBus;

public final class PoiTitleAdapterInjector {

    public static void setEventBus(PoiTitleAdapter target, EventBus eventBus) {
        target.eventBus = eventBus;
    }

    public static void setJobRunner(PoiTitleAdapter target, JobQueue jobRunner) {
        target.jobRunner = jobRunner;
    }

    public static void setPoiManager(PoiTitleAdapter target, UserSession poiManager) {
        target.poiManager = poiManager;
    }

}
