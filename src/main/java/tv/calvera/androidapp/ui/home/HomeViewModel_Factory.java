package tv.calvera.androidapp.ui.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.calvera.androidapp.utils.Session;
import tv.calvera.api.services.Services;

/**
 * Builds a new HomeViewModel on every get(); any sharing comes from the caller.
 */
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Services> servicesProvider;

  private final Provider<Session> sessionProvider;

  public HomeViewModel_Factory(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    this.servicesProvider = servicesProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(servicesProvider.get(), sessionProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    return new HomeViewModel_Factory(servicesProvider, sessionProvider);
  }

  public static HomeViewModel newInstance(Services services, Session session) {
    return new HomeViewModel(services, session);
  }
}
