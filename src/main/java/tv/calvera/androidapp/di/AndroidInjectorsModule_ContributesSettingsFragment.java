/*
 * Registers the subcomponent that injects SettingsFragment and adds its factory to the
 * injector-factory map keyed by SettingsFragment.class, so dagger.android can find an injector for
 * that fragment.
 */
package tv.calvera.androidapp.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.calvera.androidapp.ui.settings.SettingsFragment;

@Module(
    subcomponents =
        AndroidInjectorsModule_ContributesSettingsFragment.SettingsFragmentSubcomponent.class
)
public abstract class AndroidInjectorsModule_ContributesSettingsFragment {
  private AndroidInjectorsModule_ContributesSettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector<SettingsFragment> gives the subcomponent its single inject method,
   * which fills the fragment's injectable fields and methods.
   */
  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {}
  }
}
