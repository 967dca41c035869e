package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.api.service.ProfileService;

/**
 * Sets ProfileNewsJob's package-visible fields directly, so it must live in the same package.
 */
@SuppressWarnings("all")
public final class ProfileNewsInjector  {
  public static void setApi(ProfileNewsJob instance, ProfileService api) {
    instance.api = api;
  }

  public static void setNewsService(ProfileNewsJob instance, NewsService newsService) {
    instance.newsService = newsService;
  }

}
