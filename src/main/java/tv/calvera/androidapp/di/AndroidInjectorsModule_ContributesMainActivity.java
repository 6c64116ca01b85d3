/*
 * Registers the subcomponent that injects MainActivity and adds its factory to the
 * injector-factory map keyed by MainActivity.class, so activity injection resolves to it.
 */
package tv.calvera.androidapp.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.calvera.androidapp.ui.MainActivity;

@Module(
    subcomponents =
        AndroidInjectorsModule_ContributesMainActivity.MainActivitySubcomponent.class
)
public abstract class AndroidInjectorsModule_ContributesMainActivity {
  /**
   * The private constructor blocks instantiation, which works because every member is abstract or
   * an interface.
   */
  private AndroidInjectorsModule_ContributesMainActivity() {}

  /**
   * Exposes the factory as the wildcard map value type so that all contributed injectors share a
   * single map.
   */
  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
