package app.news;

import app.core.LocaleManager;
import app.session.UserSession;

public final class NewsCategorySetters {
	/**
	 * Both fields must be set before onCreate, and before any request reads the language.
	 */
	public static void setDataSource(NewsCategoryFragment instance, LocaleManager localeManager) {
		instance.dataSource = localeManager;
	}

	public static void setLocationProvider(NewsCategoryFragment instance, UserSession session) {
		instance.locationProvider = session;
	}
}
