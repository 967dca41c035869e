package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Writes CustomTagsJob.api directly. loadResult passes this field on to syncCustomTags.
 */
@SuppressWarnings("all")
public final class CustomTagsInjector  {
  public static void setApi(CustomTagsJob instance, ProfileService api) {
    instance.api = api;
  }

}
