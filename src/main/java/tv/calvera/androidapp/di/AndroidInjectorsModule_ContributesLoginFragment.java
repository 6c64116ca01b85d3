/*
 * Registers the subcomponent that injects LoginFragment and puts its factory into the
 * injector-factory map under LoginFragment.class, the key dagger.android uses to find it at
 * injection time.
 */
package tv.calvera.androidapp.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.calvera.androidapp.ui.settings.LoginFragment;

@Module(
    subcomponents =
        AndroidInjectorsModule_ContributesLoginFragment.LoginFragmentSubcomponent.class
)
public abstract class AndroidInjectorsModule_ContributesLoginFragment {
  private AndroidInjectorsModule_ContributesLoginFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginFragment> {}
  }
}
