package tv.calvera.androidapp.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.calvera.androidapp.di.ViewModelFactory;

/**
 * Sets the view model factory of a SettingsFragment after Android has created it.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ViewModelFactory<SettingsViewModel>> vmFactoryProvider;

  public SettingsFragment_MembersInjector(Provider<ViewModelFactory<SettingsViewModel>> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<ViewModelFactory<SettingsViewModel>> vmFactoryProvider) {
    return new SettingsFragment_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(SettingsFragment instance,
      ViewModelFactory<SettingsViewModel> vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
