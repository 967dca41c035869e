/*
 * Assigns the package-private loader and toolbarHelper fields of a SearchFilterActivity from
 * outside the class, before its onCreate and onContentReady use them.
 */
package de.lorletec.ui.gyms.filter;

import app.core.ThemeColors;
import content.loader.ContentLoader;

public final class SearchFilterActivityInjector {

    public static void setLoader(SearchFilterActivity activity, ContentLoader loader) { activity.loader = loader;}

    public static void setToolbarHelper(SearchFilterActivity activity, ThemeColors toolbarHelper) { activity.toolbarHelper = toolbarHelper;}
}
