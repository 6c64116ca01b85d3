/*
 * Builds the app's object graph with Dagger. A builder collects the Application and a Context. The
 * component then keeps one shared Services, Session and MediaSourceFactoryFactory, and hands App a
 * DispatchingAndroidInjector that maps each of eleven activity and fragment classes to a provider
 * of a per-screen subcomponent factory. When a screen is injected, its factory creates a
 * subcomponent that fills the screen's fields from the component's shared providers; six of the
 * fragment subcomponents also wrap a view model provider, fed by Services and Session, in a lazily
 * resolved ViewModelFactory. The builder must be completed before build(), and inject(App) must
 * run before the dispatching injector exists for any screen.
 */
package tv.calvera.androidapp.di;

import android.app.Application;
import android.content.Context;

import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import tv.calvera.androidapp.App;
import tv.calvera.androidapp.App_MembersInjector;
import tv.calvera.androidapp.di.AndroidInjectorsModule_ContributesDetailsFragment.DetailsFragmentSubcomponent;
import tv.calvera.androidapp.di.AndroidInjectorsModule_ContributesHomeFragment.HomeFragmentSubcomponent;
import tv.calvera.androidapp.di.AndroidInjectorsModule_ContributesLoginFragment.LoginFragmentSubcomponent;
import tv.calvera.androidapp.di.AndroidInjectorsModule_ContributesMainActivity.MainActivitySubcomponent;
import tv.calvera.androidapp.di.AndroidInjectorsModule_ContributesSearchFragment.SearchFragmentSubcomponent;
import tv.calvera.androidapp.di.AndroidInjectorsModule_ContributesSeasonFragment.SeasonFragmentSubcomponent;
import tv.calvera.androidapp.di.AndroidInjectorsModule_ContributesSettingsFragment.SettingsFragmentSubcomponent;
import tv.calvera.androidapp.di.AndroidInjectorsModule_ContributesSplashActivity.SplashActivitySubcomponent;
import tv.calvera.androidapp.di.AndroidInjectorsModule_ContributesVideoActivityHandhelds.VideoActivityHandheldsSubcomponent;
import tv.calvera.androidapp.di.AndroidInjectorsModule_ContributesVideoActivityTV.VideoActivityTVSubcomponent;
import tv.calvera.androidapp.di.AndroidInjectorsModule_ContributesWebViewFragment.WebViewFragmentSubcomponent;
import tv.calvera.androidapp.ui.MainActivity;
import tv.calvera.androidapp.ui.MainActivity_MembersInjector;
import tv.calvera.androidapp.ui.SplashActivity;
import tv.calvera.androidapp.ui.WebViewFragment;
import tv.calvera.androidapp.ui.details.DetailsFragment;
import tv.calvera.androidapp.ui.details.DetailsFragment_MembersInjector;
import tv.calvera.androidapp.ui.details.DetailsViewModel;
import tv.calvera.androidapp.ui.details.DetailsViewModel_Factory;
import tv.calvera.androidapp.ui.home.HomeFragment;
import tv.calvera.androidapp.ui.home.HomeFragment_MembersInjector;
import tv.calvera.androidapp.ui.home.HomeViewModel;
import tv.calvera.androidapp.ui.home.HomeViewModel_Factory;
import tv.calvera.androidapp.ui.search.SearchFragment;
import tv.calvera.androidapp.ui.search.SearchFragment_MembersInjector;
import tv.calvera.androidapp.ui.search.SearchViewModel;
import tv.calvera.androidapp.ui.search.SearchViewModel_Factory;
import tv.calvera.androidapp.ui.season.SeasonFragment;
import tv.calvera.androidapp.ui.season.SeasonFragment_MembersInjector;
import tv.calvera.androidapp.ui.season.SeasonViewModel;
import tv.calvera.androidapp.ui.season.SeasonViewModel_Factory;
import tv.calvera.androidapp.ui.settings.LoginFragment;
import tv.calvera.androidapp.ui.settings.LoginFragment_MembersInjector;
import tv.calvera.androidapp.ui.settings.LoginViewModel;
import tv.calvera.androidapp.ui.settings.LoginViewModel_Factory;
import tv.calvera.androidapp.ui.settings.SettingsFragment;
import tv.calvera.androidapp.ui.settings.SettingsFragment_MembersInjector;
import tv.calvera.androidapp.ui.settings.SettingsViewModel;
import tv.calvera.androidapp.ui.settings.SettingsViewModel_Factory;
import tv.calvera.androidapp.ui.video.BaseVideoActivity_MembersInjector;
import tv.calvera.androidapp.ui.video.VideoActivityHandhelds;
import tv.calvera.androidapp.ui.video.VideoActivityTV;
import tv.calvera.androidapp.utils.MediaSourceFactoryFactory;
import tv.calvera.androidapp.utils.Session;
import tv.calvera.api.services.Services;

/**
 * Both warnings are suppressed for the raw (Provider) casts in the injector map, where each typed
 * factory provider is widened to the map's wildcard value type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Each of the eleven factory-provider fields returns a new subcomponent factory on every get().
  // They are assigned once in initialize and read only when the injector map is built.
  private Provider<MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  private Provider<VideoActivityHandheldsSubcomponent.Factory> videoActivityHandheldsSubcomponentFactoryProvider;

  private Provider<VideoActivityTVSubcomponent.Factory> videoActivityTVSubcomponentFactoryProvider;

  private Provider<HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;

  private Provider<SeasonFragmentSubcomponent.Factory> seasonFragmentSubcomponentFactoryProvider;

  private Provider<SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;

  private Provider<SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

  private Provider<LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

  private Provider<WebViewFragmentSubcomponent.Factory> webViewFragmentSubcomponentFactoryProvider;

  private Provider<DetailsFragmentSubcomponent.Factory> detailsFragmentSubcomponentFactoryProvider;

  // Wrapped in DoubleCheck in initialize, so every screen and view model that asks for Services
  // gets the same instance for the life of this component.
  private Provider<Services> providesServicesProvider;

  // Returns the Context passed to the builder, as the same object each time; only the Session
  // provider consumes it.
  private Provider<Context> injectApplicationContextProvider;

  // Cached on first get(), built from the shared Services and Context providers, then reused by
  // MainActivity and every view model provider.
  private Provider<Session> providesSessionProvider;

  // Cached on first get(), built from the shared Services provider, then reused by both video
  // activities and DetailsFragment.
  private Provider<MediaSourceFactoryFactory> providesMediaSourceFactoryFactoryProvider;

  // Self reference passed to each factory created in the anonymous providers below; inside those
  // anonymous classes a bare this would be the provider, not the component.
  private final DaggerAppComponent appComponent = this;

  // Private so construction goes only through Builder.build(), which has already checked both
  // required inputs for null.
  private DaggerAppComponent(AppModule appModule, Application applicationParam,
      Context injectApplicationContextParam) {

    // Every provider field is assigned here before the constructor returns, so inject and the
    // subcomponents never read an unassigned provider.
    initialize(appModule, applicationParam, injectApplicationContextParam);
  }

  // Callers chain application(...) and injectApplicationContext(...), then build(); build() throws
  // IllegalStateException if either setter was skipped.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Builds a new immutable map on each call, from screen class to that screen's subcomponent
  // factory provider. The size hint of 11 matches the eleven put calls; ImmutableMap's build()
  // throws IllegalArgumentException if the same class is put twice, so a duplicated screen fails
  // at injection time.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Each raw cast only widens the static type; at runtime the provider still returns the factory
    // for the class it is keyed under.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(11)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider)
        .put(VideoActivityHandhelds.class, (Provider) videoActivityHandheldsSubcomponentFactoryProvider)
        .put(VideoActivityTV.class, (Provider) videoActivityTVSubcomponentFactoryProvider)
        .put(HomeFragment.class, (Provider) homeFragmentSubcomponentFactoryProvider)
        .put(SeasonFragment.class, (Provider) seasonFragmentSubcomponentFactoryProvider)
        .put(SearchFragment.class, (Provider) searchFragmentSubcomponentFactoryProvider)
        .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider)
        .put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider)
        .put(WebViewFragment.class, (Provider) webViewFragmentSubcomponentFactoryProvider)
        .put(DetailsFragment.class, (Provider) detailsFragmentSubcomponentFactoryProvider)
        .build();
  }

  // DispatchingAndroidInjector finds the entry for the exact runtime class of the object being
  // injected, asks that provider for a factory, creates a subcomponent with the object and calls
  // its inject. The second, string-keyed map is empty, so lookups rest only on the class map; an
  // object whose class has no entry is refused by the injector.
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  // Order matters at the end of this method: Services is assigned before the Session and
  // media-source providers that take it as an argument, and the Context provider before Session.
  // Reordering them would pass a null provider into those factories.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModule, final Application applicationParam,
      final Context injectApplicationContextParam) {
    // The anonymous provider does no caching and builds a new factory on each get(); as inner
    // classes, the factories and their subcomponents reach the shared providers through
    // DaggerAppComponent.this.
    this.mainActivitySubcomponentFactoryProvider = new Provider<AndroidInjectorsModule_ContributesMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public AndroidInjectorsModule_ContributesMainActivity.MainActivitySubcomponent.Factory get(
          ) {
        return new MainActivitySubcomponentFactory(appComponent);
      }
    };
    this.splashActivitySubcomponentFactoryProvider = new Provider<AndroidInjectorsModule_ContributesSplashActivity.SplashActivitySubcomponent.Factory>() {
      @Override
      public AndroidInjectorsModule_ContributesSplashActivity.SplashActivitySubcomponent.Factory get(
          ) {
        return new SplashActivitySubcomponentFactory(appComponent);
      }
    };
    // Handheld and TV video activities get separate keys and factories because lookup is by exact
    // class, even though both subcomponents inject the same two fields.
    this.videoActivityHandheldsSubcomponentFactoryProvider = new Provider<AndroidInjectorsModule_ContributesVideoActivityHandhelds.VideoActivityHandheldsSubcomponent.Factory>() {
      @Override
      public AndroidInjectorsModule_ContributesVideoActivityHandhelds.VideoActivityHandheldsSubcomponent.Factory get(
          ) {
        return new VideoActivityHandheldsSubcomponentFactory(appComponent);
      }
    };
    this.videoActivityTVSubcomponentFactoryProvider = new Provider<AndroidInjectorsModule_ContributesVideoActivityTV.VideoActivityTVSubcomponent.Factory>() {
      @Override
      public AndroidInjectorsModule_ContributesVideoActivityTV.VideoActivityTVSubcomponent.Factory get(
          ) {
        return new VideoActivityTVSubcomponentFactory(appComponent);
      }
    };
    // Fragment entries follow the same pattern; a fragment subclass would need its own entry,
    // since the injector matches the exact class and not a superclass.
    this.homeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjectorsModule_ContributesHomeFragment.HomeFragmentSubcomponent.Factory>() {
      @Override
      public AndroidInjectorsModule_ContributesHomeFragment.HomeFragmentSubcomponent.Factory get(
          ) {
        return new HomeFragmentSubcomponentFactory(appComponent);
      }
    };
    this.seasonFragmentSubcomponentFactoryProvider = new Provider<AndroidInjectorsModule_ContributesSeasonFragment.SeasonFragmentSubcomponent.Factory>() {
      @Override
      public AndroidInjectorsModule_ContributesSeasonFragment.SeasonFragmentSubcomponent.Factory get(
          ) {
        return new SeasonFragmentSubcomponentFactory(appComponent);
      }
    };
    this.searchFragmentSubcomponentFactoryProvider = new Provider<AndroidInjectorsModule_ContributesSearchFragment.SearchFragmentSubcomponent.Factory>() {
      @Override
      public AndroidInjectorsModule_ContributesSearchFragment.SearchFragmentSubcomponent.Factory get(
          ) {
        return new SearchFragmentSubcomponentFactory(appComponent);
      }
    };
    this.settingsFragmentSubcomponentFactoryProvider = new Provider<AndroidInjectorsModule_ContributesSettingsFragment.SettingsFragmentSubcomponent.Factory>() {
      @Override
      public AndroidInjectorsModule_ContributesSettingsFragment.SettingsFragmentSubcomponent.Factory get(
          ) {
        return new SettingsFragmentSubcomponentFactory(appComponent);
      }
    };
    this.loginFragmentSubcomponentFactoryProvider = new Provider<AndroidInjectorsModule_ContributesLoginFragment.LoginFragmentSubcomponent.Factory>() {
      @Override
      public AndroidInjectorsModule_ContributesLoginFragment.LoginFragmentSubcomponent.Factory get(
          ) {
        return new LoginFragmentSubcomponentFactory(appComponent);
      }
    };
    this.webViewFragmentSubcomponentFactoryProvider = new Provider<AndroidInjectorsModule_ContributesWebViewFragment.WebViewFragmentSubcomponent.Factory>() {
      @Override
      public AndroidInjectorsModule_ContributesWebViewFragment.WebViewFragmentSubcomponent.Factory get(
          ) {
        return new WebViewFragmentSubcomponentFactory(appComponent);
      }
    };
    this.detailsFragmentSubcomponentFactoryProvider = new Provider<AndroidInjectorsModule_ContributesDetailsFragment.DetailsFragmentSubcomponent.Factory>() {
      @Override
      public AndroidInjectorsModule_ContributesDetailsFragment.DetailsFragmentSubcomponent.Factory get(
          ) {
        return new DetailsFragmentSubcomponentFactory(appComponent);
      }
    };
    // DoubleCheck.provider caches the first value from the module factory behind double-checked
    // locking, so Services is a single instance per component and is created on the first get(),
    // not here.
    this.providesServicesProvider = DoubleCheck.provider(AppModule_ProvidesServicesFactory.create(appModule));
    // InstanceFactory hands back the builder's Context on every get().
    this.injectApplicationContextProvider = InstanceFactory.create(injectApplicationContextParam);
    // Session's module factory receives the providers themselves, not their values, so Services
    // and Context are resolved only when Session is first requested; DoubleCheck then keeps that
    // one Session.
    this.providesSessionProvider = DoubleCheck.provider(AppModule_ProvidesSessionFactory.create(appModule, providesServicesProvider, injectApplicationContextProvider));
    // Same lazy, cached pattern for the media source factory, which takes only Services.
    this.providesMediaSourceFactoryFactoryProvider = DoubleCheck.provider(AppModule_ProvidesMediaSourceFactoryFactoryFactory.create(appModule, providesServicesProvider));
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  // Each call builds a new map and a new DispatchingAndroidInjector, so injecting App twice gives
  // it a second, equivalent injector; the shared objects stay the same because they live in this
  // component's cached providers.
  private App injectApp(App instance) {
    // The injector is built here at call time, after initialize, so every factory provider in the
    // map is already assigned.
    App_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Holds the two required inputs. The setters reject null at once with NullPointerException, and
  // build() rejects an unset input with IllegalStateException naming the missing type.
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private Context injectApplicationContext;

    @Override
    public DaggerAppComponent.Builder application(Application application) {
      // Checking at set time makes a null fail in the caller's chain rather than later inside
      // build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public DaggerAppComponent.Builder injectApplicationContext(Context context) {
      // Same null check as application(); the value stored here becomes the Context that Session
      // is built with.
      this.injectApplicationContext = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public AppComponent build() {
      // Both requirements are checked before construction, so the component is never created with
      // a missing input.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(injectApplicationContext, Context.class);
      // A new AppModule is made for each component, so the cached providers of this component all
      // call into this one module instance.
      return new DaggerAppComponent(new AppModule(), application, injectApplicationContext);
    }
  }

  // Reached through MainActivity's map entry. create() rejects a null activity and returns a new
  // subcomponent for each activity passed in.
  private final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Factory {
    private MainActivitySubcomponentFactory(DaggerAppComponent appComponent) {
    }

    @Override
    public MainActivitySubcomponent create(MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(arg0);
    }
  }

  // Keeps no state of its own; each inject pulls Session and Services from the parent's cached
  // providers, so every MainActivity shares the same two objects.
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private MainActivitySubcomponentImpl(MainActivity mainActivityParam) {

    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Both values come from DoubleCheck providers, so whichever of these calls causes Services
      // to be created first, the other line receives that same object.
      MainActivity_MembersInjector.injectSession(instance, DaggerAppComponent.this.providesSessionProvider.get());
      MainActivity_MembersInjector.injectServices(instance, DaggerAppComponent.this.providesServicesProvider.get());
      return instance;
    }
  }

  // Same create pattern as the other factories: a null activity is rejected before a subcomponent
  // is built.
  private final class SplashActivitySubcomponentFactory implements SplashActivitySubcomponent.Factory {
    private SplashActivitySubcomponentFactory(DaggerAppComponent appComponent) {
    }

    @Override
    public SplashActivitySubcomponent create(SplashActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SplashActivitySubcomponentImpl(arg0);
    }
  }

  // Its inject does nothing, yet SplashActivity still needs this subcomponent and its map entry so
  // that dispatching injection of it finds a factory instead of being refused.
  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private final SplashActivitySubcomponentImpl splashActivitySubcomponentImpl = this;

    private SplashActivitySubcomponentImpl(SplashActivity splashActivityParam) {

    }

    @Override
    public void inject(SplashActivity arg0) {
    }
  }

  // Reached through the handheld video activity's map entry; each activity instance gets its own
  // subcomponent.
  private final class VideoActivityHandheldsSubcomponentFactory implements VideoActivityHandheldsSubcomponent.Factory {
    private VideoActivityHandheldsSubcomponentFactory(DaggerAppComponent appComponent) {
    }

    @Override
    public VideoActivityHandheldsSubcomponent create(VideoActivityHandhelds arg0) {
      Preconditions.checkNotNull(arg0);
      return new VideoActivityHandheldsSubcomponentImpl(arg0);
    }
  }

  // Both video subcomponents set the same two fields through BaseVideoActivity_MembersInjector, so
  // handheld and TV players share one media source factory and one Services.
  private final class VideoActivityHandheldsSubcomponentImpl implements VideoActivityHandheldsSubcomponent {
    private final VideoActivityHandheldsSubcomponentImpl videoActivityHandheldsSubcomponentImpl = this;

    private VideoActivityHandheldsSubcomponentImpl(VideoActivityHandhelds videoActivityHandheldsParam) {

    }

    @Override
    public void inject(VideoActivityHandhelds arg0) {
      injectVideoActivityHandhelds(arg0);
    }

    private VideoActivityHandhelds injectVideoActivityHandhelds(VideoActivityHandhelds instance) {
      // The media source factory is resolved here at injection time; if no earlier screen asked
      // for it, this get() creates and caches it for the whole component.
      BaseVideoActivity_MembersInjector.injectMediaSourceFactoryFactory(instance, DaggerAppComponent.this.providesMediaSourceFactoryFactoryProvider.get());
      BaseVideoActivity_MembersInjector.injectServices(instance, DaggerAppComponent.this.providesServicesProvider.get());
      return instance;
    }
  }

  private final class VideoActivityTVSubcomponentFactory implements VideoActivityTVSubcomponent.Factory {
    private VideoActivityTVSubcomponentFactory(DaggerAppComponent appComponent) {
    }

    @Override
    public VideoActivityTVSubcomponent create(VideoActivityTV arg0) {
      Preconditions.checkNotNull(arg0);
      return new VideoActivityTVSubcomponentImpl(arg0);
    }
  }

  // Mirrors the handheld subcomponent; a change to the base activity's injected fields has to be
  // made in both injection methods.
  private final class VideoActivityTVSubcomponentImpl implements VideoActivityTVSubcomponent {
    private final VideoActivityTVSubcomponentImpl videoActivityTVSubcomponentImpl = this;

    private VideoActivityTVSubcomponentImpl(VideoActivityTV videoActivityTVParam) {

    }

    @Override
    public void inject(VideoActivityTV arg0) {
      injectVideoActivityTV(arg0);
    }

    private VideoActivityTV injectVideoActivityTV(VideoActivityTV instance) {
      BaseVideoActivity_MembersInjector.injectMediaSourceFactoryFactory(instance, DaggerAppComponent.this.providesMediaSourceFactoryFactoryProvider.get());
      // Same cached Services as every other screen, not a per-activity copy.
      BaseVideoActivity_MembersInjector.injectServices(instance, DaggerAppComponent.this.providesServicesProvider.get());
      return instance;
    }
  }

  // Reached through HomeFragment's map entry; create() rejects null and builds a new subcomponent,
  // and so a new view model provider, per fragment instance.
  private final class HomeFragmentSubcomponentFactory implements HomeFragmentSubcomponent.Factory {
    private HomeFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
    }

    @Override
    public HomeFragmentSubcomponent create(HomeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HomeFragmentSubcomponentImpl(arg0);
    }
  }

  // Created per fragment injection. Its constructor captures a view model provider over the
  // parent's Services and Session providers, which is not wrapped in DoubleCheck here.
  private final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
    private final HomeFragmentSubcomponentImpl homeFragmentSubcomponentImpl = this;

    /**
     * Not cached at this level; a single HomeViewModel per factory comes only from the lazy
     * wrapper in viewModelFactoryOfHomeViewModel.
     */
    private Provider<HomeViewModel> homeViewModelProvider;

    private HomeFragmentSubcomponentImpl(HomeFragment homeFragmentParam) {

      // Runs in the constructor so the view model provider is set before inject can read it.
      initialize(homeFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private ViewModelFactory<HomeViewModel> viewModelFactoryOfHomeViewModel() {
      // DoubleCheck.lazy resolves the provider on the first Lazy.get() and returns that same
      // object afterwards, so each ViewModelFactory holds at most one HomeViewModel, built only
      // when first asked for.
      return new ViewModelFactory<HomeViewModel>(DoubleCheck.lazy(homeViewModelProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeFragment homeFragmentParam) {
      // The parent providers are passed unresolved, so building this provider creates neither
      // Services nor Session.
      this.homeViewModelProvider = HomeViewModel_Factory.create(DaggerAppComponent.this.providesServicesProvider, DaggerAppComponent.this.providesSessionProvider);
    }

    @Override
    public void inject(HomeFragment arg0) {
      injectHomeFragment(arg0);
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      // A new ViewModelFactory with its own lazy holder is made on each inject call, so
      // reinjecting the same fragment does not reuse the previous holder.
      HomeFragment_MembersInjector.injectVmFactory(instance, viewModelFactoryOfHomeViewModel());
      return instance;
    }
  }

  // Same create pattern: null is rejected and each SeasonFragment gets its own subcomponent.
  private final class SeasonFragmentSubcomponentFactory implements SeasonFragmentSubcomponent.Factory {
    private SeasonFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
    }

    @Override
    public SeasonFragmentSubcomponent create(SeasonFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SeasonFragmentSubcomponentImpl(arg0);
    }
  }

  private final class SeasonFragmentSubcomponentImpl implements SeasonFragmentSubcomponent {
    private final SeasonFragmentSubcomponentImpl seasonFragmentSubcomponentImpl = this;

    /**
     * Not cached here; caching comes from the lazy wrapper, one per ViewModelFactory.
     */
    private Provider<SeasonViewModel> seasonViewModelProvider;

    private SeasonFragmentSubcomponentImpl(SeasonFragment seasonFragmentParam) {

      initialize(seasonFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private ViewModelFactory<SeasonViewModel> viewModelFactoryOfSeasonViewModel() {
      // The Lazy resolves SeasonViewModel once per factory, on its first get().
      return new ViewModelFactory<SeasonViewModel>(DoubleCheck.lazy(seasonViewModelProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SeasonFragment seasonFragmentParam) {
      // Same two dependencies as the home view model, passed as providers so nothing is resolved
      // until the lazy holder asks.
      this.seasonViewModelProvider = SeasonViewModel_Factory.create(DaggerAppComponent.this.providesServicesProvider, DaggerAppComponent.this.providesSessionProvider);
    }

    @Override
    public void inject(SeasonFragment arg0) {
      injectSeasonFragment(arg0);
    }

    /**
     * Only the factory is injected; the view model itself is not built during injection.
     */
    private SeasonFragment injectSeasonFragment(SeasonFragment instance) {
      SeasonFragment_MembersInjector.injectVmFactory(instance, viewModelFactoryOfSeasonViewModel());
      return instance;
    }
  }

  // Reached through SearchFragment's map entry; each fragment instance gets a new subcomponent.
  private final class SearchFragmentSubcomponentFactory implements SearchFragmentSubcomponent.Factory {
    private SearchFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
    }

    @Override
    public SearchFragmentSubcomponent create(SearchFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SearchFragmentSubcomponentImpl(arg0);
    }
  }

  private final class SearchFragmentSubcomponentImpl implements SearchFragmentSubcomponent {
    private final SearchFragmentSubcomponentImpl searchFragmentSubcomponentImpl = this;

    private Provider<SearchViewModel> searchViewModelProvider;

    private SearchFragmentSubcomponentImpl(SearchFragment searchFragmentParam) {

      initialize(searchFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private ViewModelFactory<SearchViewModel> viewModelFactoryOfSearchViewModel() {
      // One lazily resolved SearchViewModel per factory, created on first get().
      return new ViewModelFactory<SearchViewModel>(DoubleCheck.lazy(searchViewModelProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SearchFragment searchFragmentParam) {
      // The shared Services and Session providers are captured unresolved, as in the other
      // fragment subcomponents.
      this.searchViewModelProvider = SearchViewModel_Factory.create(DaggerAppComponent.this.providesServicesProvider, DaggerAppComponent.this.providesSessionProvider);
    }

    @Override
    public void inject(SearchFragment arg0) {
      injectSearchFragment(arg0);
    }

    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectVmFactory(instance, viewModelFactoryOfSearchViewModel());
      return instance;
    }
  }

  // Reached through SettingsFragment's map entry; create() rejects null before building.
  private final class SettingsFragmentSubcomponentFactory implements SettingsFragmentSubcomponent.Factory {
    private SettingsFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
    }

    @Override
    public SettingsFragmentSubcomponent create(SettingsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SettingsFragmentSubcomponentImpl(arg0);
    }
  }

  private final class SettingsFragmentSubcomponentImpl implements SettingsFragmentSubcomponent {
    private final SettingsFragmentSubcomponentImpl settingsFragmentSubcomponentImpl = this;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private SettingsFragmentSubcomponentImpl(SettingsFragment settingsFragmentParam) {

      initialize(settingsFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private ViewModelFactory<SettingsViewModel> viewModelFactoryOfSettingsViewModel() {
      // Lazy holder per factory, so the settings view model is built only when first requested.
      return new ViewModelFactory<SettingsViewModel>(DoubleCheck.lazy(settingsViewModelProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingsFragment settingsFragmentParam) {
      // Services and Session are the same cached instances every other screen sees, so state held
      // in Session is shared with this view model.
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(DaggerAppComponent.this.providesServicesProvider, DaggerAppComponent.this.providesSessionProvider);
    }

    @Override
    public void inject(SettingsFragment arg0) {
      injectSettingsFragment(arg0);
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectVmFactory(instance, viewModelFactoryOfSettingsViewModel());
      return instance;
    }
  }

  // Reached through LoginFragment's map entry; create() rejects null before building.
  private final class LoginFragmentSubcomponentFactory implements LoginFragmentSubcomponent.Factory {
    private LoginFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
    }

    @Override
    public LoginFragmentSubcomponent create(LoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LoginFragmentSubcomponentImpl(arg0);
    }
  }

  private final class LoginFragmentSubcomponentImpl implements LoginFragmentSubcomponent {
    private final LoginFragmentSubcomponentImpl loginFragmentSubcomponentImpl = this;

    private Provider<LoginViewModel> loginViewModelProvider;

    private LoginFragmentSubcomponentImpl(LoginFragment loginFragmentParam) {

      initialize(loginFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private ViewModelFactory<LoginViewModel> viewModelFactoryOfLoginViewModel() {
      // Lazy holder per factory; the login view model is created on first request, not at
      // injection.
      return new ViewModelFactory<LoginViewModel>(DoubleCheck.lazy(loginViewModelProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginFragment loginFragmentParam) {
      // Login uses the same shared Session as the other screens, so anything the view model writes
      // to it is visible app-wide through this component.
      this.loginViewModelProvider = LoginViewModel_Factory.create(DaggerAppComponent.this.providesServicesProvider, DaggerAppComponent.this.providesSessionProvider);
    }

    @Override
    public void inject(LoginFragment arg0) {
      injectLoginFragment(arg0);
    }

    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectVmFactory(instance, viewModelFactoryOfLoginViewModel());
      return instance;
    }
  }

  // Reached through WebViewFragment's map entry; each fragment gets its own subcomponent.
  private final class WebViewFragmentSubcomponentFactory implements WebViewFragmentSubcomponent.Factory {
    private WebViewFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
    }

    @Override
    public WebViewFragmentSubcomponent create(WebViewFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new WebViewFragmentSubcomponentImpl(arg0);
    }
  }

  // Its inject does nothing; the subcomponent and map entry exist so that dispatching injection of
  // WebViewFragment finds a factory.
  private final class WebViewFragmentSubcomponentImpl implements WebViewFragmentSubcomponent {
    private final WebViewFragmentSubcomponentImpl webViewFragmentSubcomponentImpl = this;

    private WebViewFragmentSubcomponentImpl(WebViewFragment webViewFragmentParam) {

    }

    @Override
    public void inject(WebViewFragment arg0) {
    }
  }

  // Reached through DetailsFragment's map entry; create() rejects null before building.
  private final class DetailsFragmentSubcomponentFactory implements DetailsFragmentSubcomponent.Factory {
    private DetailsFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
    }

    @Override
    public DetailsFragmentSubcomponent create(DetailsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new DetailsFragmentSubcomponentImpl(arg0);
    }
  }

  // The only fragment subcomponent that injects a second dependency besides its view model
  // factory.
  private final class DetailsFragmentSubcomponentImpl implements DetailsFragmentSubcomponent {
    private final DetailsFragmentSubcomponentImpl detailsFragmentSubcomponentImpl = this;

    private Provider<DetailsViewModel> detailsViewModelProvider;

    private DetailsFragmentSubcomponentImpl(DetailsFragment detailsFragmentParam) {

      initialize(detailsFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private ViewModelFactory<DetailsViewModel> viewModelFactoryOfDetailsViewModel() {
      // Lazy holder per factory, so DetailsViewModel is built only when first requested.
      return new ViewModelFactory<DetailsViewModel>(DoubleCheck.lazy(detailsViewModelProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DetailsFragment detailsFragmentParam) {
      // Same unresolved Services and Session providers as the other fragment view models.
      this.detailsViewModelProvider = DetailsViewModel_Factory.create(DaggerAppComponent.this.providesServicesProvider, DaggerAppComponent.this.providesSessionProvider);
    }

    @Override
    public void inject(DetailsFragment arg0) {
      injectDetailsFragment(arg0);
    }

    private DetailsFragment injectDetailsFragment(DetailsFragment instance) {
      DetailsFragment_MembersInjector.injectVmFactory(instance, viewModelFactoryOfDetailsViewModel());
      // Unlike the view model, the media source factory is resolved eagerly here, so the first
      // DetailsFragment injection creates it if no video activity has already done so.
      DetailsFragment_MembersInjector.injectMediaSourceFactoryFactory(instance, DaggerAppComponent.this.providesMediaSourceFactoryFactoryProvider.get());
      return instance;
    }
  }
}
