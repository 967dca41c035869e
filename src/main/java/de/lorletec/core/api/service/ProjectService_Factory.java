/*
 * Builds ProjectService instances for javax.inject by holding providers for the ProjectApi and the
 * LocaleManager and resolving both on every get() call.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.ProjectApi;

import app.core.LocaleManager;

import javax.inject.Provider;

public final class ProjectService_Factory implements Provider {
  private final Provider<ProjectApi> projectApiProvider;

  private final Provider<LocaleManager> languageProvider;

  public ProjectService_Factory(Provider<ProjectApi> projectApiProvider,
      Provider<LocaleManager> languageProvider) {
    this.projectApiProvider = projectApiProvider;
    this.languageProvider = languageProvider;
  }

  public static ProjectService_Factory create(Provider<ProjectApi> projectApiProvider,
      Provider<LocaleManager> languageProvider) {
    return new ProjectService_Factory(projectApiProvider, languageProvider);
  }

  /**
   * The construction path used by get(); callers that already have both dependencies can call it
   * without providers.
   */
  public static ProjectService newInstance(ProjectApi projectApi, LocaleManager language) {
    return new ProjectService(projectApi, language);
  }

  @Override
  public ProjectService get() {
    // Both providers are resolved on each call, so every new ProjectService receives whatever
    // those providers return at that moment.
    return newInstance(projectApiProvider.get(), languageProvider.get());
  }
}
