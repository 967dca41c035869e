/*
 * Static setters that put an ad manager, theme colors, a content loader, a locale manager, a
 * project info provider and a user session into fields of a given GymScreen. Each one assigns its
 * argument to one field and does nothing else.
 */
package app.news;

public final class GymSetters {
	public static void setLoader(GymScreen instance, ads.AdManager adLoader) {
		instance.loader = adLoader;
	}

	public static void setPresenter(GymScreen instance, app.core.ThemeColors colors) {
		instance.presenter = colors;
	}

	public static void setRepository(GymScreen instance, content.loader.ContentLoader loader) {
		instance.repository = loader;
	}

	public static void setListener(GymScreen instance, app.core.LocaleManager localeManager) {
		instance.listener = localeManager;
	}

	public static void setHelper(GymScreen instance, app.user.ProjectInfoProvider projectInfo) {
		instance.helper = projectInfo;
	}

	public static void setFilter(GymScreen instance, app.session.UserSession session) {
		instance.filter = session;
	}
}
