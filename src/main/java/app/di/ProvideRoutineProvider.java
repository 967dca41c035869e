/*
 * Wraps AppModule.provideEventDateFormatter as a javax.inject Provider of EventDateFormatter. Each
 * get asks the module again, since nothing is cached here. A null result throws
 * NullPointerException through checkNotNullFromProvides.
 */
package app.di;

import dagger.internal.Preconditions;
import app.format.EventDateFormatter;
import javax.inject.Provider;

public final class ProvideRoutineProvider implements Provider<EventDateFormatter> {
  private final AppModule module;

  public ProvideRoutineProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public EventDateFormatter get() {
    return provide(module);
  }

  public static ProvideRoutineProvider create(AppModule module) {
    return new ProvideRoutineProvider(module);
  }

  public static EventDateFormatter provide(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideEventDateFormatter());
  }
}
