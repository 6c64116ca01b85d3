/*
 * Registers the subcomponent that injects SearchFragment and places its factory in the
 * injector-factory map under SearchFragment.class, so a dispatching injector can find it by the
 * fragment's runtime class.
 */
package tv.calvera.androidapp.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.calvera.androidapp.ui.search.SearchFragment;

@Module(
    subcomponents =
        AndroidInjectorsModule_ContributesSearchFragment.SearchFragmentSubcomponent.class
)
public abstract class AndroidInjectorsModule_ContributesSearchFragment {
  private AndroidInjectorsModule_ContributesSearchFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchFragmentSubcomponent.Factory builder);

  /**
   * Each injection builds a fresh subcomponent and then fills the fragment's injectable members.
   */
  @Subcomponent
  public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchFragment> {}
  }
}
