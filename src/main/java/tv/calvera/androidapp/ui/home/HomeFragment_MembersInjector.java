package tv.calvera.androidapp.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.calvera.androidapp.di.ViewModelFactory;

/**
 * Sets the view model factory of a HomeFragment after Android has created it.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ViewModelFactory<HomeViewModel>> vmFactoryProvider;

  public HomeFragment_MembersInjector(Provider<ViewModelFactory<HomeViewModel>> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ViewModelFactory<HomeViewModel>> vmFactoryProvider) {
    return new HomeFragment_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(HomeFragment instance,
      ViewModelFactory<HomeViewModel> vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
