/*
 * Sets the MediaSourceFactoryFactory and Services fields of a BaseVideoActivity for Dagger.
 * injectMembers takes one value from each of its two providers and passes it to a static setter,
 * which writes the activity's field directly. The setters can also be called on their own with
 * values already at hand.
 */
package tv.calvera.androidapp.ui.video;

import androidx.viewbinding.ViewBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.calvera.androidapp.utils.MediaSourceFactoryFactory;
import tv.calvera.api.services.Services;

public final class BaseVideoActivity_MembersInjector<TViewBinding extends ViewBinding> implements MembersInjector<BaseVideoActivity<TViewBinding>> {
  private final Provider<MediaSourceFactoryFactory> mediaSourceFactoryFactoryProvider;

  private final Provider<Services> servicesProvider;

  public BaseVideoActivity_MembersInjector(
      Provider<MediaSourceFactoryFactory> mediaSourceFactoryFactoryProvider,
      Provider<Services> servicesProvider) {
    this.mediaSourceFactoryFactoryProvider = mediaSourceFactoryFactoryProvider;
    this.servicesProvider = servicesProvider;
  }

  /**
   * The type parameter only shapes the return type, so one injector class serves activities with
   * any view binding.
   */
  public static <TViewBinding extends ViewBinding> MembersInjector<BaseVideoActivity<TViewBinding>> create(
      Provider<MediaSourceFactoryFactory> mediaSourceFactoryFactoryProvider,
      Provider<Services> servicesProvider) {
    return new BaseVideoActivity_MembersInjector<TViewBinding>(mediaSourceFactoryFactoryProvider, servicesProvider);
  }

  @Override
  public void injectMembers(BaseVideoActivity<TViewBinding> instance) {
    // Each call asks the providers again, so whether activities share a value depends on how each
    // provider was bound.
    injectMediaSourceFactoryFactory(instance, mediaSourceFactoryFactoryProvider.get());
    injectServices(instance, servicesProvider.get());
  }

  public static <TViewBinding extends ViewBinding> void injectMediaSourceFactoryFactory(
      BaseVideoActivity<TViewBinding> instance,
      MediaSourceFactoryFactory mediaSourceFactoryFactory) {
    instance.mediaSourceFactoryFactory = mediaSourceFactoryFactory;
  }

  public static <TViewBinding extends ViewBinding> void injectServices(
      BaseVideoActivity<TViewBinding> instance, Services services) {
    instance.services = services;
  }
}
