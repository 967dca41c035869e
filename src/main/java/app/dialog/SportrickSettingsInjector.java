/*
 * Assigns the event bus and job queue fields of SportrickSettingsFragment, which it needs before
 * sending requests or being dismissed.
 */
package app.dialog;

import com.birbit.android.jobqueue.JobManager;

import org.greenrobot.eventbus.EventBus;

public final class SportrickSettingsInjector {

    public static void setEventBus(SportrickSettingsFragment target, EventBus dependency) {
        target.eventBus = dependency;
    }

    public static void setJobQueue(SportrickSettingsFragment target, JobManager dependency) {
        target.jobQueue = dependency;
    }
}
