/*
 * Builds the Dagger graph when the process starts, injects the application, then creates one
 * process-wide lifecycle listener and keeps it in the companion so other code can reach it.
 */
package tv.calvera.androidapp

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import tv.calvera.androidapp.di.DaggerAppComponent

class App : Application(), HasAndroidInjector {
    companion object {
        /**
         * Null until onCreate reaches the let block; AppModule.providesServices binds Services to
         * it only if it is already set at that moment.
         */
        var lifecycleListener: AppLifecycleListener? = null
    }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate() {
        super.onCreate()
        DaggerAppComponent.builder()
            .application(this)
            .injectApplicationContext(this)
            .build()
            .inject(this)

        // The listener is created once per process, before any activity or fragment exists, and
        // watches the whole process rather than single activities.
        AppLifecycleListener().let {
            ProcessLifecycleOwner.get().lifecycle.addObserver(it)
            lifecycleListener = it
        }
    }
}
