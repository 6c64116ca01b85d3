package tv.calvera.androidapp.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.calvera.androidapp.utils.Session;
import tv.calvera.api.services.Services;

/**
 * Builds a new LoginViewModel on every get(); any sharing comes from the caller.
 */
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Services> servicesProvider;

  private final Provider<Session> sessionProvider;

  public LoginViewModel_Factory(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    this.servicesProvider = servicesProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(servicesProvider.get(), sessionProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    return new LoginViewModel_Factory(servicesProvider, sessionProvider);
  }

  public static LoginViewModel newInstance(Services services, Session session) {
    return new LoginViewModel(services, session);
  }
}
