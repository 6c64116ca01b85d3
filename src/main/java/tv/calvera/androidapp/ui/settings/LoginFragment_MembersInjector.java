package tv.calvera.androidapp.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.calvera.androidapp.di.ViewModelFactory;

/**
 * Sets the view model factory of a LoginFragment after Android has created it.
 */
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<ViewModelFactory<LoginViewModel>> vmFactoryProvider;

  public LoginFragment_MembersInjector(Provider<ViewModelFactory<LoginViewModel>> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<ViewModelFactory<LoginViewModel>> vmFactoryProvider) {
    return new LoginFragment_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(LoginFragment instance,
      ViewModelFactory<LoginViewModel> vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
