/*
 * Static setters that write an AuthService, ThemeColors and JobQueue into package-visible
 * ProfilesActivity fields, one field per call.
 */
package de.lorletec.ui.profile;

import de.lorletec.core.api.service.AuthService;
import jobqueue.JobQueue;
import app.core.ThemeColors;

public final class ProfilesActivityInjector {
	public static void injectAuthService(ProfilesActivity instance, AuthService authService) { instance.authService2 = authService; }
	/**
	 * The ThemeColors value is stored in the field named tourHelper.
	 */
	public static void injectThemeColors(ProfilesActivity instance, ThemeColors themeColors) { instance.tourHelper = themeColors; }
	public static void injectJobQueue(ProfilesActivity instance, JobQueue jobQueue) { instance.jobRunner = jobQueue; }
}
