/*
 * Supplies Services to the Dagger graph by calling AppModule.providesServices() on every get(). It
 * depends on nothing but the module and keeps no cached result.
 */
package tv.calvera.androidapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.calvera.api.services.Services;

public final class AppModule_ProvidesServicesFactory implements Factory<Services> {
  private final AppModule module;

  public AppModule_ProvidesServicesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Services get() {
    return providesServices(module);
  }

  public static AppModule_ProvidesServicesFactory create(AppModule module) {
    return new AppModule_ProvidesServicesFactory(module);
  }

  public static Services providesServices(AppModule instance) {
    // A null return from the module method throws here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.providesServices());
  }
}
