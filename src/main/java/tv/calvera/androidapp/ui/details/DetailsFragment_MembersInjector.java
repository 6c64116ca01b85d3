package tv.calvera.androidapp.ui.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.calvera.androidapp.di.ViewModelFactory;
import tv.calvera.androidapp.utils.MediaSourceFactoryFactory;

/**
 * Sets the two injected fields of a DetailsFragment after Android has created it.
 */
public final class DetailsFragment_MembersInjector implements MembersInjector<DetailsFragment> {
  private final Provider<ViewModelFactory<DetailsViewModel>> vmFactoryProvider;

  private final Provider<MediaSourceFactoryFactory> mediaSourceFactoryFactoryProvider;

  public DetailsFragment_MembersInjector(
      Provider<ViewModelFactory<DetailsViewModel>> vmFactoryProvider,
      Provider<MediaSourceFactoryFactory> mediaSourceFactoryFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
    this.mediaSourceFactoryFactoryProvider = mediaSourceFactoryFactoryProvider;
  }

  public static MembersInjector<DetailsFragment> create(
      Provider<ViewModelFactory<DetailsViewModel>> vmFactoryProvider,
      Provider<MediaSourceFactoryFactory> mediaSourceFactoryFactoryProvider) {
    return new DetailsFragment_MembersInjector(vmFactoryProvider, mediaSourceFactoryFactoryProvider);
  }

  @Override
  public void injectMembers(DetailsFragment instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
    injectMediaSourceFactoryFactory(instance, mediaSourceFactoryFactoryProvider.get());
  }

  public static void injectVmFactory(DetailsFragment instance,
      ViewModelFactory<DetailsViewModel> vmFactory) {
    instance.vmFactory = vmFactory;
  }

  public static void injectMediaSourceFactoryFactory(DetailsFragment instance,
      MediaSourceFactoryFactory mediaSourceFactoryFactory) {
    instance.mediaSourceFactoryFactory = mediaSourceFactoryFactory;
  }
}
