/*
 * Supplies MediaSourceFactoryFactory to the Dagger graph. On each get() it resolves a Services
 * instance from its provider and passes that, together with the held AppModule, to the module's
 * provider method. Nothing is cached in this class, so every get() asks the provider and the
 * module again.
 */
package tv.calvera.androidapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.calvera.androidapp.utils.MediaSourceFactoryFactory;
import tv.calvera.api.services.Services;

public final class AppModule_ProvidesMediaSourceFactoryFactoryFactory implements Factory<MediaSourceFactoryFactory> {
  private final AppModule module;

  private final Provider<Services> servicesProvider;

  public AppModule_ProvidesMediaSourceFactoryFactoryFactory(AppModule module,
      Provider<Services> servicesProvider) {
    this.module = module;
    this.servicesProvider = servicesProvider;
  }

  @Override
  public MediaSourceFactoryFactory get() {
    // Services is resolved only at get() time, not in the constructor, so building this factory
    // resolves no dependency.
    return providesMediaSourceFactoryFactory(module, servicesProvider.get());
  }

  public static AppModule_ProvidesMediaSourceFactoryFactoryFactory create(AppModule module,
      Provider<Services> servicesProvider) {
    return new AppModule_ProvidesMediaSourceFactoryFactoryFactory(module, servicesProvider);
  }

  public static MediaSourceFactoryFactory providesMediaSourceFactoryFactory(AppModule instance,
      Services services) {
    // If the module method returns null, checkNotNullFromProvides throws instead of letting a null
    // binding into the graph.
    return Preconditions.checkNotNullFromProvides(instance.providesMediaSourceFactoryFactory(services));
  }
}
