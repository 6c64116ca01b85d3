package tv.calvera.androidapp.ui.season;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.calvera.androidapp.di.ViewModelFactory;

/**
 * Sets the view model factory of a SeasonFragment after Android has created it.
 */
public final class SeasonFragment_MembersInjector implements MembersInjector<SeasonFragment> {
  private final Provider<ViewModelFactory<SeasonViewModel>> vmFactoryProvider;

  public SeasonFragment_MembersInjector(Provider<ViewModelFactory<SeasonViewModel>> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<SeasonFragment> create(
      Provider<ViewModelFactory<SeasonViewModel>> vmFactoryProvider) {
    return new SeasonFragment_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(SeasonFragment instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(SeasonFragment instance,
      ViewModelFactory<SeasonViewModel> vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
