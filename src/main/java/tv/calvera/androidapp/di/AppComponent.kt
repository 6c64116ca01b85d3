package tv.calvera.androidapp.di

import android.app.Application
import android.content.Context
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton
import tv.calvera.androidapp.App

/**
 * The application's singleton graph; DaggerAppComponent is its generated implementation.
 */
@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, AndroidInjectorsModule::class])
interface AppComponent {
    fun inject(app: App)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        @BindsInstance
        fun injectApplicationContext(context: Context): Builder

        fun build(): AppComponent
    }
}
