/*
 * Registers a Dagger subcomponent that can inject a DetailsFragment, and adds its factory to the
 * multibound injector-factory map under the key DetailsFragment.class, where dagger.android's
 * dispatching injector finds it.
 */
package tv.calvera.androidapp.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.calvera.androidapp.ui.details.DetailsFragment;

@Module(
    subcomponents =
        AndroidInjectorsModule_ContributesDetailsFragment.DetailsFragmentSubcomponent.class
)
public abstract class AndroidInjectorsModule_ContributesDetailsFragment {
  private AndroidInjectorsModule_ContributesDetailsFragment() {}

  /**
   * The map key must be unique across every contributed module, because two bindings with the same
   * class key make the graph fail to compile.
   */
  @Binds
  @IntoMap
  @ClassKey(DetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DetailsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DetailsFragmentSubcomponent extends AndroidInjector<DetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DetailsFragment> {}
  }
}
