package tv.calvera.androidapp.ui.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.calvera.androidapp.utils.Session;
import tv.calvera.api.services.Services;

/**
 * Builds a new SearchViewModel on every get(); any sharing comes from the caller.
 */
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<Services> servicesProvider;

  private final Provider<Session> sessionProvider;

  public SearchViewModel_Factory(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    this.servicesProvider = servicesProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SearchViewModel get() {
    return newInstance(servicesProvider.get(), sessionProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    return new SearchViewModel_Factory(servicesProvider, sessionProvider);
  }

  public static SearchViewModel newInstance(Services services, Session session) {
    return new SearchViewModel(services, session);
  }
}
