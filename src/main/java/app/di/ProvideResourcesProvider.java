/*
 * Wraps AppModule.provideResources as a javax.inject Provider. Each get asks the module again,
 * since nothing is cached here. A null result throws NullPointerException through
 * checkNotNullFromProvides.
 */
package app.di;

import android.content.res.Resources;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideResourcesProvider implements Provider<Resources> {
  private final AppModule module;

  public ProvideResourcesProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provide(module);
  }

  public static ProvideResourcesProvider create(AppModule module) {
    return new ProvideResourcesProvider(module);
  }

  public static Resources provide(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideResources());
  }
}
