/*
 * Static setters that assign a locale manager and a user session to a NewsCategoryFragment. For a
 * poi category the session is needed before onCreate.
 */
package app.news;

import app.core.LocaleManager;
import app.session.UserSession;

public final class NewsCategorySetters {
	public static void setLocaleManager(NewsCategoryFragment instance, LocaleManager localeManager) {
		instance.localeManager = localeManager;
	}

	public static void setSession(NewsCategoryFragment instance, UserSession session) {
		instance.session = session;
	}
}
