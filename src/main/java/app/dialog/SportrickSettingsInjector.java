package app.dialog;

import c2.k_2;

import zp.c_2;

/**
 * Fills the package-private fields; onDismiss needs eventBus to be set.
 */
public final class SportrickSettingsInjector {

    public static void setEventBus(SportrickSettingsFragment target, c_2 dependency) {
        target.eventBus = dependency;
    }

    public static void setJobQueue(SportrickSettingsFragment target, k_2 dependency) {
        target.jobQueue = dependency;
    }
}
