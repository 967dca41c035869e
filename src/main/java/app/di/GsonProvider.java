/*
 * Provider that hands out the Gson from AppModule, delegating every get call to the module's
 * provideGson method.
 */
package app.di;

public final class GsonProvider implements javax.inject.Provider<com.google.gson.Gson> {
  private final AppModule component;

  public GsonProvider(AppModule component) {
    this.component = component;
  }

  @Override
  public com.google.gson.Gson get() {
    return provideGson(component);
  }

  public static GsonProvider create(AppModule component) {
    return new GsonProvider(component);
  }

  public static com.google.gson.Gson provideGson(AppModule instance) {
    // Preconditions.checkNotNull throws NullPointerException if the module returns null, so get
    // never yields a null Gson.
    return dagger.internal.Preconditions.checkNotNull(instance.provideGson());
  }
}
