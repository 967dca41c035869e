/*
 * Builds UserService instances for javax.inject. It keeps providers for the UserApi, the
 * UserSession and the AuthDataStore and resolves all three, in that order, on each get() call.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.UserApi;

import javax.inject.Provider;

import app.auth.AuthDataStore;
import app.session.UserSession;

public final class UserService_Factory implements Provider {
  private final Provider<UserApi> userApiProvider;

  private final Provider<UserSession> prefsProvider;

  private final Provider<AuthDataStore> authDataStoreProvider;

  public UserService_Factory(Provider<UserApi> userApiProvider, Provider<UserSession> prefsProvider,
      Provider<AuthDataStore> authDataStoreProvider) {
    this.userApiProvider = userApiProvider;
    this.prefsProvider = prefsProvider;
    this.authDataStoreProvider = authDataStoreProvider;
  }

  public static UserService_Factory create(Provider<UserApi> userApiProvider,
      Provider<UserSession> prefsProvider, Provider<AuthDataStore> authDataStoreProvider) {
    return new UserService_Factory(userApiProvider, prefsProvider, authDataStoreProvider);
  }

  /**
   * Builds the service directly from ready dependencies; the argument order must match the
   * UserService constructor, which takes the session before the auth data store.
   */
  public static UserService newInstance(UserApi userApi, UserSession prefs,
      AuthDataStore authDataStore) {
    return new UserService(userApi, prefs, authDataStore);
  }

  @Override
  public UserService get() {
    // Each call creates a new UserService; any sharing of the underlying objects comes from the
    // providers supplied.
    return newInstance(userApiProvider.get(), prefsProvider.get(), authDataStoreProvider.get());
  }
}
