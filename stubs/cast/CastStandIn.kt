// Stands in for a Chromecast and for Google Play services' cast module, which connects the Cast SDK
// to it; neither exists here. Reached through the shadows in this directory; a run or test uses
// @Config(shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class,
// ShadowCastSession::class, ShadowRemoteMediaClient::class]), then connect() and disconnect().
// State lives in this object for the whole sandbox: call reset() before each test.
package tv.calvera.stubs.cast

import android.os.SystemClock
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.robolectric.shadow.api.Shadow

object CastStandIn {

    class Media(val url: String?, val title: String?, val contentType: String?, val position: Long, val autoplay: Boolean)

    val castContext: CastContext by lazy { Shadow.newInstanceOf(CastContext::class.java) }
    val sessionManager: SessionManager by lazy { Shadow.newInstanceOf(SessionManager::class.java) }
    val remoteMediaClient: RemoteMediaClient by lazy { Shadow.newInstanceOf(RemoteMediaClient::class.java) }

    internal val listeners = mutableListOf<SessionManagerListener<CastSession>>()

    /** The connected session, null while disconnected. */
    var session: CastSession? = null
        private set
    val isConnected: Boolean get() = session != null

    /** Every media the player loaded, oldest first. */
    val loads = mutableListOf<Media>()
    val media: Media? get() = loads.lastOrNull()

    var isPlaying = false
        private set
    private var basePosition = 0L
    private var playingSince = 0L

    /** The playback position in ms; it advances with the (Robolectric) clock while playing. */
    val position: Long
        get() = if (isPlaying) basePosition + SystemClock.uptimeMillis() - playingSince else basePosition

    /** Connects the device: the registered listeners get onSessionStarted. */
    fun connect(): CastSession {
        session?.let { return it }
        val newSession = Shadow.newInstanceOf(CastSession::class.java)
        session = newSession
        listeners.toList().forEach {
            it.onSessionStarting(newSession)
            it.onSessionStarted(newSession, "cast-stand-in")
        }
        return newSession
    }

    /** Ends the session: onSessionEnding while still connected, then onSessionEnded. */
    fun disconnect() {
        val oldSession = session ?: return
        listeners.toList().forEach { it.onSessionEnding(oldSession) }
        pause()
        session = null
        listeners.toList().forEach { it.onSessionEnded(oldSession, 0) }
    }

    fun reset() {
        session = null
        listeners.clear()
        loads.clear()
        isPlaying = false
        basePosition = 0
    }

    internal fun load(mediaInfo: MediaInfo?, autoplay: Boolean, position: Long) {
        loads.add(
            Media(
                mediaInfo?.contentId,
                mediaInfo?.metadata?.getString(MediaMetadata.KEY_TITLE),
                mediaInfo?.contentType,
                position,
                autoplay
            )
        )
        isPlaying = false
        basePosition = position
        if (autoplay) play()
    }

    internal fun play() {
        if (isPlaying || media == null) return
        playingSince = SystemClock.uptimeMillis()
        isPlaying = true
    }

    internal fun pause() {
        basePosition = position
        isPlaying = false
    }

    internal fun seek(newPosition: Long) {
        basePosition = newPosition.coerceAtLeast(0)
        playingSince = SystemClock.uptimeMillis()
    }
}
