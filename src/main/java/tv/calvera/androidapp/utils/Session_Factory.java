/*
 * Builds Session objects for Dagger by reading Services and Context from its two providers and
 * passing them to the Session constructor in that order. newInstance does the same from values
 * already in hand.
 */
package tv.calvera.androidapp.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.calvera.api.services.Services;

public final class Session_Factory implements Factory<Session> {
  private final Provider<Services> servicesProvider;

  private final Provider<Context> contextProvider;

  public Session_Factory(Provider<Services> servicesProvider, Provider<Context> contextProvider) {
    this.servicesProvider = servicesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Session get() {
    // Nothing is cached here, so every get call builds a new Session.
    return newInstance(servicesProvider.get(), contextProvider.get());
  }

  public static Session_Factory create(Provider<Services> servicesProvider,
      Provider<Context> contextProvider) {
    return new Session_Factory(servicesProvider, contextProvider);
  }

  public static Session newInstance(Services services, Context context) {
    return new Session(services, context);
  }
}
