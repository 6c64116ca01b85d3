/*
 * Supplies Session to the Dagger graph. Each get() resolves Services and then Context from their
 * providers and passes both to AppModule.providesSession. Nothing is cached here, so both
 * providers are queried again on every call.
 */
package tv.calvera.androidapp.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.calvera.androidapp.utils.Session;
import tv.calvera.api.services.Services;

public final class AppModule_ProvidesSessionFactory implements Factory<Session> {
  private final AppModule module;

  private final Provider<Services> servicesProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesSessionFactory(AppModule module, Provider<Services> servicesProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.servicesProvider = servicesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Session get() {
    // Arguments are evaluated left to right, so Services is resolved before Context.
    return providesSession(module, servicesProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvidesSessionFactory create(AppModule module,
      Provider<Services> servicesProvider, Provider<Context> contextProvider) {
    return new AppModule_ProvidesSessionFactory(module, servicesProvider, contextProvider);
  }

  /**
   * The static form takes dependencies that are already resolved, so a caller can build a Session
   * without going through providers. A null result from the module throws.
   */
  public static Session providesSession(AppModule instance, Services services, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSession(services, context));
  }
}
