/*
 * Turns a watch URL into a player media source factory and its stream URL in two steps. First the
 * service resolves the URL asynchronously, then an HTTP data source factory is built for the
 * reply. One of onCreated or onError runs for each reply, inside the service's callback.
 */
package tv.calvera.androidapp.utils

import android.content.Context
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import tv.calvera.api.services.Services

/**
 * Resolves a watch URL into its stream URL; the media requests carry the session's token.
 */
class MediaSourceFactoryFactory(private val services: Services) {
    fun create(
        context: Context,
        url: String,
        onCreated: (MediaSourceFactory, String?) -> Unit,
        onError: (String?) -> Unit
    ) {
        services.calvera.resolveWatchUrl(url) {
            val streamUrl = it.data?.result?.url
            if (it.success && streamUrl != null) {
                val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                // The token is read when the reply arrives, so a login or logout in between
                // decides it; without a token, no header is set.
                services.calvera.authorizationToken?.let { token ->
                    httpDataSourceFactory.setDefaultRequestProperties(mapOf("Authorization" to token))
                }
                onCreated(DefaultMediaSourceFactory(DefaultDataSourceFactory(context, httpDataSourceFactory)), streamUrl)
            } else {
                onError(it.data?.error?.message)
            }
        }
    }
}
