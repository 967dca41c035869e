/*
 * Provider that builds the JobQueue by passing a Context from contextProvider to
 * AppModule.provideJobQueue each time get runs.
 */
package app.di;

import android.content.Context;

import jobqueue.JobQueue;

public final class StoreProvider implements javax.inject.Provider<JobQueue> {
  private final AppModule component;

  private final javax.inject.Provider<Context> contextProvider;

  public StoreProvider(AppModule component, javax.inject.Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public JobQueue get() {
    // The Context is fetched from its provider only when get runs, not when this provider is
    // constructed.
    return provideStore(component, contextProvider.get());
  }

  public static StoreProvider create(AppModule component, javax.inject.Provider<Context> contextProvider) {
    return new StoreProvider(component, contextProvider);
  }

  public static JobQueue provideStore(AppModule instance, Context context) {
    // checkNotNull throws NullPointerException when the module returns null, so callers never
    // receive a null queue.
    return dagger.internal.Preconditions.checkNotNull(instance.provideJobQueue(context));
  }
}
