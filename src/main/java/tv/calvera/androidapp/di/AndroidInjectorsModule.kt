/*
 * Lists the activities and fragments that Dagger can inject. For each abstract method marked
 * ContributesAndroidInjector, Dagger generates a subcomponent for the returned type and registers
 * its factory in the DispatchingAndroidInjector that App exposes. A listed class then gets its
 * @Inject members filled when it asks that injector. Types missing from this list have no factory,
 * so injecting them fails at runtime.
 */
package tv.calvera.androidapp.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.SplashActivity
import tv.calvera.androidapp.ui.WebViewFragment
import tv.calvera.androidapp.ui.details.DetailsFragment
import tv.calvera.androidapp.ui.home.HomeFragment
import tv.calvera.androidapp.ui.search.SearchFragment
import tv.calvera.androidapp.ui.season.SeasonFragment
import tv.calvera.androidapp.ui.settings.LoginFragment
import tv.calvera.androidapp.ui.settings.SettingsFragment
import tv.calvera.androidapp.ui.video.VideoActivityHandhelds
import tv.calvera.androidapp.ui.video.VideoActivityTV

@Module
abstract class AndroidInjectorsModule {
    /**
     * Dagger only looks at the return type; the method names are never called.
     */
    @ContributesAndroidInjector
    abstract fun contributesMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun contributesSplashActivity(): SplashActivity

    /**
     * The TV and handheld video screens are separate classes, so each one needs its own entry.
     */
    @ContributesAndroidInjector
    abstract fun contributesVideoActivityTV(): VideoActivityTV

    @ContributesAndroidInjector
    abstract fun contributesVideoActivityHandhelds(): VideoActivityHandhelds

    @ContributesAndroidInjector
    abstract fun contributesHomeFragment(): HomeFragment

    @ContributesAndroidInjector
    abstract fun contributesSeasonFragment(): SeasonFragment

    @ContributesAndroidInjector
    abstract fun contributesDetailsFragment(): DetailsFragment

    @ContributesAndroidInjector
    abstract fun contributesSearchFragment(): SearchFragment

    @ContributesAndroidInjector
    abstract fun contributesSettingsFragment(): SettingsFragment

    @ContributesAndroidInjector
    abstract fun contributesLoginFragment(): LoginFragment

    @ContributesAndroidInjector
    abstract fun contributesWebViewFragment(): WebViewFragment
}
