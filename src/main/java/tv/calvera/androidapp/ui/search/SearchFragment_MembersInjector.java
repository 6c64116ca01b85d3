package tv.calvera.androidapp.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.calvera.androidapp.di.ViewModelFactory;

/**
 * Sets the view model factory of a SearchFragment after Android has created it.
 */
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<ViewModelFactory<SearchViewModel>> vmFactoryProvider;

  public SearchFragment_MembersInjector(Provider<ViewModelFactory<SearchViewModel>> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<ViewModelFactory<SearchViewModel>> vmFactoryProvider) {
    return new SearchFragment_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(SearchFragment instance,
      ViewModelFactory<SearchViewModel> vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
