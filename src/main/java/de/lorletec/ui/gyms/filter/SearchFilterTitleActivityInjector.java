/*
 * Assigns the package-private toolbarHelper and poiJobRunner fields of a SearchFilterTitleActivity
 * from outside the class.
 */
package de.lorletec.ui.gyms.filter;

import jobqueue.JobQueue;
import app.core.ThemeColors;

public final class SearchFilterTitleActivityInjector {

    public static void setToolbarHelper(SearchFilterTitleActivity activity, ThemeColors toolbarHelper) { activity.toolbarHelper = toolbarHelper;}

    public static void setJobRunner(SearchFilterTitleActivity activity, JobQueue poiJobRunner) { activity.poiJobRunner = poiJobRunner;}
}
