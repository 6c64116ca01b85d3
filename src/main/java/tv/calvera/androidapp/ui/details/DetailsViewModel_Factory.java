package tv.calvera.androidapp.ui.details;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.calvera.androidapp.utils.Session;
import tv.calvera.api.services.Services;

/**
 * Builds a new DetailsViewModel on every get(); any sharing comes from the caller.
 */
public final class DetailsViewModel_Factory implements Factory<DetailsViewModel> {
  private final Provider<Services> servicesProvider;

  private final Provider<Session> sessionProvider;

  public DetailsViewModel_Factory(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    this.servicesProvider = servicesProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public DetailsViewModel get() {
    return newInstance(servicesProvider.get(), sessionProvider.get());
  }

  public static DetailsViewModel_Factory create(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    return new DetailsViewModel_Factory(servicesProvider, sessionProvider);
  }

  public static DetailsViewModel newInstance(Services services, Session session) {
    return new DetailsViewModel(services, session);
  }
}
