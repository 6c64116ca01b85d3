// Robolectric shadows of the Cast SDK members that VideoActivityHandhelds calls. They stand in for
// Google Play services' cast module (without it CastContext.getSharedInstance throws) and route the
// calls to CastStandIn, the Chromecast stand-in. Listing a shadow in @Config(shadows = ...) also
// makes Robolectric instrument the class it shadows; Session must be listed too, since
// Shadow.newInstanceOf(CastSession) needs its superclass instrumented.
package tv.calvera.stubs.cast

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

@Implements(value = CastContext::class, isInAndroidSdk = false)
class ShadowCastContext {
    companion object {
        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context?): CastContext = CastStandIn.castContext
    }

    @Implementation
    fun getSessionManager(): SessionManager = CastStandIn.sessionManager

    // CastButtonFactory.setUpMediaRouteButton asks for it.
    @Implementation
    fun getMergedSelector(): MediaRouteSelector = MediaRouteSelector.EMPTY
}

@Implements(value = SessionManager::class, isInAndroidSdk = false)
class ShadowSessionManager {
    @Suppress("UNCHECKED_CAST")
    @Implementation
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>?, sessionClass: Class<T>?) {
        listener ?: return
        if (CastStandIn.listeners.none { it === listener }) {
            CastStandIn.listeners.add(listener as SessionManagerListener<CastSession>)
        }
    }

    @Implementation
    fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>?, sessionClass: Class<*>?) {
        CastStandIn.listeners.removeAll { it === listener }
    }

    @Implementation
    fun getCurrentCastSession(): CastSession? = CastStandIn.session
}

@Implements(value = Session::class, isInAndroidSdk = false)
open class ShadowSession {
    @RealObject
    protected lateinit var realSession: Session

    @Implementation
    fun isConnected(): Boolean = CastStandIn.session === realSession
}

@Implements(value = CastSession::class, isInAndroidSdk = false)
class ShadowCastSession : ShadowSession() {
    @Implementation
    fun getRemoteMediaClient(): RemoteMediaClient? =
        if (CastStandIn.session === realSession) CastStandIn.remoteMediaClient else null
}

@Implements(value = RemoteMediaClient::class, isInAndroidSdk = false)
class ShadowRemoteMediaClient {
    @Implementation
    fun load(mediaInfo: MediaInfo?, options: MediaLoadOptions?): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        CastStandIn.load(mediaInfo, options?.autoplay ?: true, options?.playPosition ?: 0)
        return null
    }

    @Implementation
    fun play(): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        CastStandIn.play()
        return null
    }

    @Implementation
    fun pause(): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        CastStandIn.pause()
        return null
    }

    @Implementation
    fun seek(options: MediaSeekOptions?): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        options?.let { CastStandIn.seek(it.position) }
        return null
    }

    @Implementation
    fun getApproximateStreamPosition(): Long = CastStandIn.position

    @Implementation
    fun isPlaying(): Boolean = CastStandIn.isPlaying
}
