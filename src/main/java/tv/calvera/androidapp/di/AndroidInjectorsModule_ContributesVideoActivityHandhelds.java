/*
 * Registers the subcomponent that injects VideoActivityHandhelds and adds its factory to the
 * injector-factory map under VideoActivityHandhelds.class. The key is exact, so a subclass of that
 * activity would not match this entry.
 */
package tv.calvera.androidapp.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.calvera.androidapp.ui.video.VideoActivityHandhelds;

@Module(
    subcomponents =
        AndroidInjectorsModule_ContributesVideoActivityHandhelds.VideoActivityHandheldsSubcomponent.class
)
public abstract class AndroidInjectorsModule_ContributesVideoActivityHandhelds {
  private AndroidInjectorsModule_ContributesVideoActivityHandhelds() {}

  /**
   * Binding the subcomponent's factory as a map value lets the parent component create the
   * subcomponent on demand for each injection.
   */
  @Binds
  @IntoMap
  @ClassKey(VideoActivityHandhelds.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VideoActivityHandheldsSubcomponent.Factory builder);

  @Subcomponent
  public interface VideoActivityHandheldsSubcomponent extends AndroidInjector<VideoActivityHandhelds> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoActivityHandhelds> {}
  }
}
