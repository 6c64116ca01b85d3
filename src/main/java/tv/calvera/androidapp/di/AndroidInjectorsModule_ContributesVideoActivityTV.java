/*
 * Registers the subcomponent that injects VideoActivityTV and adds its factory to the
 * injector-factory map keyed by VideoActivityTV.class, separate from the handheld video activity's
 * own entry.
 */
package tv.calvera.androidapp.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.calvera.androidapp.ui.video.VideoActivityTV;

@Module(
    subcomponents =
        AndroidInjectorsModule_ContributesVideoActivityTV.VideoActivityTVSubcomponent.class
)
public abstract class AndroidInjectorsModule_ContributesVideoActivityTV {
  private AndroidInjectorsModule_ContributesVideoActivityTV() {}

  @Binds
  @IntoMap
  @ClassKey(VideoActivityTV.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VideoActivityTVSubcomponent.Factory builder);

  /**
   * The nested Factory is what the map holds, and calling it yields an injector bound to one
   * activity instance.
   */
  @Subcomponent
  public interface VideoActivityTVSubcomponent extends AndroidInjector<VideoActivityTV> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoActivityTV> {}
  }
}
