package tv.calvera.androidapp.ui.video

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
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
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val base = "http://127.0.0.1:${server.address.port}/"

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun streamRefusedWith403ShowsTheDialogAndOkCloses() {
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            val path = exchange.requestURI.path
            val (code, body) = when {
                path.startsWith("/watch/") -> 200 to """{"result":{"url":"${base}media/7.wav"}}"""
                path.startsWith("/media/") -> 403 to """{"error":{"message":"no rights"}}"""
                else -> 200 to """{"result":{}}"""
            }
            exchange.sendResponseHeaders(code, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        System.setProperty("calvera.api.url", base)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivityHandhelds::class.java)
        VideoExtra.fromVideo(Video("7", "free", null, "${base}watch/7", null), "HIN vs. TAL", 0).putDataToIntent(intent)
        val activity = Robolectric.buildActivity(VideoActivityHandhelds::class.java, intent).setup().get()

        AppTestSupport.waitFor(10_000) { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.error_403), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
