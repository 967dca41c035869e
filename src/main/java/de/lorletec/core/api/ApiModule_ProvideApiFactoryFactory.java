/*
 * Supplies the ApiFactory to Dagger by calling ApiModule.provideApiFactory with a Context, the
 * AuthInterceptor, an OkHttpClient and a Gson. Each get() resolves all four dependency providers,
 * in argument order, and caches nothing itself, so whether instances are shared depends on how
 * those providers are bound. The ApiFactory it yields is the input that this package's API
 * factories, such as the AuthApi, CategoryApi and MenuApi ones, pass to their module methods.
 */
package de.lorletec.core.api;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.api.AuthInterceptor;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideApiFactoryFactory implements Provider<ApiFactory> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideApiFactoryFactory(ApiModule module, Provider<Context> contextProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiFactory get() {
    return provideApiFactory(module, contextProvider.get(), authInterceptorProvider.get(), okHttpClientProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideApiFactoryFactory create(ApiModule module, Provider<Context> contextProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideApiFactoryFactory(module, contextProvider, authInterceptorProvider, okHttpClientProvider, gsonProvider);
  }

  /**
   * Skips the providers and works on ready instances. If the module method returns null,
   * checkNotNullFromProvides throws a NullPointerException instead of passing the null on.
   */
  public static ApiFactory provideApiFactory(ApiModule module, Context context,
      AuthInterceptor authInterceptor, OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNullFromProvides(
        module.provideApiFactory(context, authInterceptor, okHttpClient, gson));
  }
}
