/*
 * Static setters that store a ThemeColors in a MapActivity's themeHelper field and a JobQueue in
 * its jobs field.
 */
package de.lorletec.ui.base;

import app.core.ThemeColors;

import jobqueue.JobQueue;

public final class MapActivityInjector {
    public static void setNavigationHelper(MapActivity instance, ThemeColors tintHelper) {
        instance.themeHelper = tintHelper;
    }

    public static void setViewModelFactory(MapActivity instance, JobQueue dispatcher) {
        instance.jobs = dispatcher;
    }
}
