package tv.calvera.androidapp

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.squareup.picasso.PicassoProvider
import java.io.File
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.SplashActivity

/**
 * Starts the API stand-in from stubs/ and points calvera.api.url at it; does the host's part for
 * the providers that the manifest declares.
 */
object AppTestSupport {
    private var server: Process? = null

    fun startServer(): String {
        stopServer()
        val process = ProcessBuilder("python3", "stubs/api_server.py", "0")
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        server = process
        val port = process.inputStream.bufferedReader().readLine().removePrefix("PORT").trim()
        val url = "http://127.0.0.1:$port/"
        // Must be set before any Services is built, since the base URL is read then.
        System.setProperty("calvera.api.url", url)
        return url
    }

    fun stopServer() {
        server?.destroy()
        server?.waitFor()
        server = null
    }

    fun setupProviders() {
        // The authorities are the application id plus each provider's suffix; Picasso and the
        // process lifecycle need these providers to have run.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "tv.calvera.androidapp.com.squareup.picasso")
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "tv.calvera.androidapp.lifecycle-process")
    }

    /**
     * Runs the main looper while the API's replies arrive on other threads.
     */
    fun waitFor(timeoutMillis: Long = 8000, condition: () -> Boolean) {
        // Wall-clock deadline; each turn runs 10 ms of looper time and sleeps 10 ms of real time,
        // so replies from OkHttp threads get posted and run.
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            // Fails the test rather than spinning when the condition never holds.
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /**
     * The launcher's way in: the splash, its 2 s, then the MainActivity it starts.
     */
    fun launch(): ActivityController<MainActivity> {
        setupProviders()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The splash starts MainActivity after 2 s of looper time; Robolectric records the intent
        // instead of starting it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        val intent = shadowOf(splash.get()).nextStartedActivity
        // Built from that intent, so MainActivity gets whatever the splash passed.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The finished splash goes away, as it does once MainActivity shows.
        splash.pause().stop().destroy()
        return main
    }

    /**
     * The app events the stand-in recorded, as "action videoId".
     */
    fun events(): List<String> {
        val reply = JSONObject(URL(System.getProperty("calvera.api.url") + "events").readText()).getJSONArray("result")
        return (0 until reply.length()).map { reply.getJSONObject(it).let { e -> "${e.getString("action")} ${e.optString("videoId")}" } }
    }

    /**
     * A finger lifted on the view: what setLeanbackGridViewItemClickListener reacts to on phones.
     */
    fun tap(view: View) {
        // Only ACTION_UP, at (1, 1), with no DOWN before it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Runs what the tap posted before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun screenshot(activity: Activity, name: String): File {
        val view: View = activity.window.decorView
        // The decor view must be laid out, as createBitmap throws on a zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        // Relative to the working directory; a screen of the same name is overwritten.
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
