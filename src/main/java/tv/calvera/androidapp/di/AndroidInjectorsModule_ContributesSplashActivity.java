/*
 * Registers the subcomponent that injects SplashActivity and adds its factory to the
 * injector-factory map under SplashActivity.class, so the activity's injection is routed to this
 * subcomponent.
 */
package tv.calvera.androidapp.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.calvera.androidapp.ui.SplashActivity;

@Module(
    subcomponents =
        AndroidInjectorsModule_ContributesSplashActivity.SplashActivitySubcomponent.class
)
public abstract class AndroidInjectorsModule_ContributesSplashActivity {
  private AndroidInjectorsModule_ContributesSplashActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SplashActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashActivity> {}
  }
}
