package tv.calvera.androidapp.ui.season;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.calvera.androidapp.utils.Session;
import tv.calvera.api.services.Services;

/**
 * Builds a new SeasonViewModel on every get(); any sharing comes from the caller.
 */
public final class SeasonViewModel_Factory implements Factory<SeasonViewModel> {
  private final Provider<Services> servicesProvider;

  private final Provider<Session> sessionProvider;

  public SeasonViewModel_Factory(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    this.servicesProvider = servicesProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SeasonViewModel get() {
    return newInstance(servicesProvider.get(), sessionProvider.get());
  }

  public static SeasonViewModel_Factory create(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    return new SeasonViewModel_Factory(servicesProvider, sessionProvider);
  }

  public static SeasonViewModel newInstance(Services services, Session session) {
    return new SeasonViewModel(services, session);
  }
}
