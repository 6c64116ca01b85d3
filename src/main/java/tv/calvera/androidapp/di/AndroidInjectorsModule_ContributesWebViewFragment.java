/*
 * Registers the subcomponent that injects WebViewFragment and adds its factory to the
 * injector-factory map under WebViewFragment.class, so dagger.android can find the injector for
 * that fragment by its class.
 */
package tv.calvera.androidapp.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.calvera.androidapp.ui.WebViewFragment;

@Module(
    subcomponents =
        AndroidInjectorsModule_ContributesWebViewFragment.WebViewFragmentSubcomponent.class
)
public abstract class AndroidInjectorsModule_ContributesWebViewFragment {
  private AndroidInjectorsModule_ContributesWebViewFragment() {}

  @Binds
  @IntoMap
  @ClassKey(WebViewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebViewFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent adds no modules of its own, so it can only supply bindings inherited from its
   * parent.
   */
  @Subcomponent
  public interface WebViewFragmentSubcomponent extends AndroidInjector<WebViewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebViewFragment> {}
  }
}
