/*
 * Registers the subcomponent that injects SeasonFragment and adds its factory to the
 * injector-factory map with SeasonFragment.class as the key. Dagger looks the factory up by the
 * fragment's exact class.
 */
package tv.calvera.androidapp.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.calvera.androidapp.ui.season.SeasonFragment;

@Module(
    subcomponents =
        AndroidInjectorsModule_ContributesSeasonFragment.SeasonFragmentSubcomponent.class
)
public abstract class AndroidInjectorsModule_ContributesSeasonFragment {
  private AndroidInjectorsModule_ContributesSeasonFragment() {}

  /**
   * A duplicate class key anywhere in the graph would be a build-time error.
   */
  @Binds
  @IntoMap
  @ClassKey(SeasonFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SeasonFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SeasonFragmentSubcomponent extends AndroidInjector<SeasonFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SeasonFragment> {}
  }
}
