package tv.calvera.androidapp.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.calvera.androidapp.utils.Session;
import tv.calvera.api.services.Services;

/**
 * Builds a new SettingsViewModel on every get(); any sharing comes from the caller.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Services> servicesProvider;

  private final Provider<Session> sessionProvider;

  public SettingsViewModel_Factory(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    this.servicesProvider = servicesProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(servicesProvider.get(), sessionProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Services> servicesProvider,
      Provider<Session> sessionProvider) {
    return new SettingsViewModel_Factory(servicesProvider, sessionProvider);
  }

  public static SettingsViewModel newInstance(Services services, Session session) {
    return new SettingsViewModel(services, session);
  }
}
