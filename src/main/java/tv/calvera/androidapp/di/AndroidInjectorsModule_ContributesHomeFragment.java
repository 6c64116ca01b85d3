/*
 * Registers the subcomponent that injects HomeFragment and adds its factory to the
 * injector-factory map keyed by HomeFragment.class, so that injecting a HomeFragment resolves to
 * this subcomponent.
 */
package tv.calvera.androidapp.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.calvera.androidapp.ui.home.HomeFragment;

@Module(
    subcomponents =
        AndroidInjectorsModule_ContributesHomeFragment.HomeFragmentSubcomponent.class
)
public abstract class AndroidInjectorsModule_ContributesHomeFragment {
  private AndroidInjectorsModule_ContributesHomeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(HomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HomeFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent is created anew for each injection request and inherits every binding of its
   * parent component.
   */
  @Subcomponent
  public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeFragment> {}
  }
}
