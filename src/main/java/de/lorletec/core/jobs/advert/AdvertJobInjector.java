/*
 * Assigns AdvertJob's package-private injected fields from outside the instance. loadResult reads
 * all three fields, and each stays null until its setter runs.
 */
package de.lorletec.core.jobs.advert;

import de.lorletec.core.api.service.AdService;

import ads.AdManager;

import app.session.UserSession;

/**
 * Injector class for {@link AdvertJob}
 */
public final class AdvertJobInjector {

	public static void setAdService(AdvertJob instance, AdService adService) {
		instance.adService = adService;
	}

	public static void setAdUtils(AdvertJob instance, AdManager adUtils) {
		instance.adUtils = adUtils;
	}

	public static void setSettings(AdvertJob instance, UserSession settings) {
		instance.settings = settings;
	}
}
