package tv.calvera.androidapp.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.calvera.androidapp.utils.Session;
import tv.calvera.api.services.Services;

/**
 * Sets the two injected fields of a MainActivity after Android has created it.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Session> sessionProvider;

  private final Provider<Services> servicesProvider;

  public MainActivity_MembersInjector(Provider<Session> sessionProvider,
      Provider<Services> servicesProvider) {
    this.sessionProvider = sessionProvider;
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Session> sessionProvider,
      Provider<Services> servicesProvider) {
    return new MainActivity_MembersInjector(sessionProvider, servicesProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectSession(instance, sessionProvider.get());
    injectServices(instance, servicesProvider.get());
  }

  public static void injectSession(MainActivity instance, Session session) {
    instance.session = session;
  }

  public static void injectServices(MainActivity instance, Services services) {
    instance.services = services;
  }
}
