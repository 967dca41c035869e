package de.lorletec.core.jobs.profile;

import com.google.gson.Gson;
import de.lorletec.core.api.interfaces.ProfileApi;

/**
 * Assigns CompletedExercisesJob's api and gson fields directly, so it must stay in this package.
 */
@SuppressWarnings("all")
public final class ProfileGsonInjector  {
  public static void setApi(CompletedExercisesJob instance, ProfileApi api) {
    instance.api = api;
  }

  public static void setGson(CompletedExercisesJob instance, Gson gson) {
    instance.gson = gson;
  }

}
