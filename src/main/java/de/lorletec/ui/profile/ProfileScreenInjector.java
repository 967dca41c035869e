/*
 * Static setters that write dependencies straight into a ProfileScreen's package-visible fields,
 * one field per method, with no null checks.
 */
package de.lorletec.ui.profile;

import app.image.ImageLoader;
import app.session.UserSession;

public final class ProfileScreenInjector {
	public static void injectImageLoader(ProfileScreen instance, ImageLoader imageLoader) { instance.imageLoader = imageLoader; }
	/**
	 * session and userSession are separate fields, and each setter fills only its own, so both
	 * must be called.
	 */
	public static void injectSession(ProfileScreen instance, UserSession session) { instance.session = session; }
	public static void injectUserSession(ProfileScreen instance, UserSession userSession) { instance.userSession = userSession; }
}
