package de.lorletec.ui.profile;

import de.lorletec.core.api.service.AuthService;
import jobqueue.JobQueue;
import app.core.ThemeColors;

public final class ProfilesActivityInjector {
	/**
	 * Direct field setters for ProfilesActivity dependencies, with no null check.
	 */
	public static void injectAuthService(ProfilesActivity instance, AuthService authService) { instance.authService = authService; }
	public static void injectThemeColors(ProfilesActivity instance, ThemeColors themeColors) { instance.themeColors = themeColors; }
	public static void injectJobQueue(ProfilesActivity instance, JobQueue jobQueue) { instance.jobQueue = jobQueue; }
}
