/*
 * Provides app-wide singletons: one Services client, and a Session and a MediaSourceFactoryFactory
 * that are both built on it. Asking for either dependent first creates Services.
 */
package tv.calvera.androidapp.di

import android.content.Context
import android.os.Build
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tv.calvera.androidapp.App
import tv.calvera.androidapp.BuildConfig
import tv.calvera.androidapp.utils.MediaSourceFactoryFactory
import tv.calvera.androidapp.utils.Session
import tv.calvera.api.services.Services

@Module
class AppModule {
    @Singleton
    @Provides
    fun providesServices(): Services {
        // The second argument is true only for the staging build flavor.
        val instance = Services("https://dev.videoplatform.example/v2/app/", BuildConfig.FLAVOR == "staging")
        // If App.onCreate has not set the listener yet, this call is skipped and the listener
        // never gets Services.
        App.lifecycleListener?.bindServices(instance)
        return instance
    }

    @Singleton
    @Provides
    fun providesSession(services: Services, context: Context): Session {
        val session = Session(services, context)

        // For example, manufacturer M and model X give "M X".
        val device = "${Build.MANUFACTURER} ${Build.MODEL}"
        // Runs once because Session is a singleton. It reports the new Session's device id
        // together with that name.
        services.setDevice(session.deviceID, device)

        return session
    }

    @Singleton
    @Provides
    fun providesMediaSourceFactoryFactory(services: Services): MediaSourceFactoryFactory {
        return MediaSourceFactoryFactory(services)
    }
}
