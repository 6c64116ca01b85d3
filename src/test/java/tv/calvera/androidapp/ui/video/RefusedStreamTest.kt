/*
 * Runs VideoActivityHandhelds against a JDK HttpServer on an ephemeral port, so each test decides
 * how the media request is answered. Requests to /watch/ get a JSON result pointing at
 * base/media/7.wav, requests to /media/ get the lambda's answer, and everything else gets an empty
 * result. The app is pointed at this server through the calvera.api.url system property. One test
 * checks that a 403 shows the error_403 dialog and OK finishes the activity. The other checks that
 * after a 500 the play circle retries the stream.
 */
package tv.calvera.androidapp.ui.video

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.exoplayer2.Player
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.R
import tv.calvera.api.responses.Video

@RunWith(RobolectricTestRunner::class)
class RefusedStreamTest {
    /**
     * Port 0 lets the system pick a free port; base is built from the port actually bound.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val base = "http://127.0.0.1:${server.address.port}/"

    @After
    fun tearDown() {
        server.stop(0)
        AppTestSupport.stopServer()
    }

    /** Plays video 7, whose watch URL this server resolves and whose stream media() answers. */
    private fun play(media: () -> Pair<Int, ByteArray>): VideoActivityHandhelds {
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            val path = exchange.requestURI.path
            val (code, body) = when {
                path.startsWith("/watch/") -> 200 to """{"result":{"url":"${base}media/7.wav"}}""".toByteArray()
                path.startsWith("/media/") -> media()
                else -> 200 to """{"result":{}}""".toByteArray()
            }
            // With a length of 0, as for the empty 500 body, HttpServer uses chunked encoding.
            // Closing the stream after writing nothing ends that empty body.
            exchange.sendResponseHeaders(code, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // Set before the activity is built, so requests made during setup already go to this
        // server.
        System.setProperty("calvera.api.url", base)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivityHandhelds::class.java)
        // Video "7" has its watch URL on this server and starts at position 0.
        VideoExtra.fromVideo(Video("7", "free", null, "${base}watch/7", null), "HIN vs. TAL", 0).putDataToIntent(intent)
        return Robolectric.buildActivity(VideoActivityHandhelds::class.java, intent).setup().get()
    }

    @Test
    fun streamRefusedWith403ShowsTheDialogAndOkCloses() {
        val activity = play { 403 to """{"error":{"message":"no rights"}}""".toByteArray() }

        // The stream is fetched off the main thread, so the dialog is polled for up to 10 s.
        AppTestSupport.waitFor(10_000) { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.error_403), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun afterAnotherStreamErrorTheCirclePlaysTheStreamOnceItIsBack() {
        // startServer returns the stub server's base URL. Once the stream is no longer broken, the
        // lambda proxies that server's 4416.wav bytes as video 7's media.
        val stub = AppTestSupport.startServer()
        var broken = true
        val activity = play { if (broken) 500 to ByteArray(0) else 200 to URL("${stub}media/4416.wav").readBytes() }
        AppTestSupport.waitFor { VideoTestSupport.player(activity) != null }
        val player = VideoTestSupport.player(activity)!!
        // After the 500 answer the player settles in STATE_IDLE, which the test uses as its sign
        // that the stream error was handled.
        AppTestSupport.waitFor(10_000) { player.playbackState == Player.STATE_IDLE }

        // broken is cleared before the tap, so the retry triggered by the circle fetches real
        // media.
        broken = false
        activity.findViewById<View>(R.id.play_circle).performClick()
        // Both READY and ENDED are accepted, since the short media may already have finished when
        // the state is checked.
        AppTestSupport.waitFor { player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED }
    }
}
