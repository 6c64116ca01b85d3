/*
 * Shared steps for the video tests. They open game 4416's details from Home, tap its first video
 * to capture the intent, then build the video activity from that intent and wait until playback is
 * ready. The player is read by reflection from BaseVideoActivity's player field. run advances the
 * Robolectric main looper and real time together in 10 ms steps, since work happens both on the
 * looper and on other threads.
 */
package tv.calvera.androidapp.ui.video

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.R
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.details.DetailsFragment
import tv.calvera.androidapp.utils.DeviceInfo

object VideoTestSupport {
    private fun firstChild(root: View, id: Int): View {
        val grid = root.findViewById<ViewGroup>(id)
        AppTestSupport.waitFor { grid.childCount > 0 }
        return grid.getChildAt(0)
    }

    private fun tap(view: View) {
        // Handhelds go through AppTestSupport.tap; on TV a plain performClick is followed by
        // idling the main looper.
        if (!DeviceInfo.isTV(view.context)) return AppTestSupport.tap(view)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps Home's first game card, game 4416. */
    fun openDetails(): MainActivity {
        val main = AppTestSupport.launch().get()
        // The outer grid's first child holds its own grid_view, and that inner grid's first child
        // is the card that gets tapped.
        tap(firstChild(firstChild(main.window.decorView, R.id.grid_view), R.id.grid_view))
        return main
    }

    /** Taps the first VOD, the free video 4416; returns the intent DetailsFragment started. */
    fun tapVideo(main: MainActivity): Intent {
        // single() throws unless exactly one DetailsFragment is in the manager.
        val details = main.supportFragmentManager.fragments.filterIsInstance<DetailsFragment>().single()
        tap(firstChild(details.requireView(), R.id.grid_view_vod).findViewById(R.id.focusable_view))
        // nextStartedActivity removes the intent from the shadow's queue, and gives null if no
        // activity was started.
        return shadowOf(main).nextStartedActivity
    }

    /**
     * The field is declared on BaseVideoActivity itself and is null until the activity has built
     * its player.
     */
    fun player(activity: BaseVideoActivity<*>): SimpleExoPlayer? =
        BaseVideoActivity::class.java.getDeclaredField("player").run {
            isAccessible = true
            get(activity) as SimpleExoPlayer?
        }

    /** Builds the player from the intent, without audio so the position follows the looper's clock. */
    fun <T : BaseVideoActivity<*>> play(type: Class<T>, intent: Intent): ActivityController<T> {
        val controller = Robolectric.buildActivity(type, intent).setup()
        AppTestSupport.waitFor { player(controller.get()) != null }
        val player = player(controller.get())!!
        val selector = player.trackSelector as DefaultTrackSelector
        selector.setParameters(selector.buildUponParameters().setRendererDisabled(1, true))
        val seekBar = controller.get().findViewById<SeekBar>(R.id.seek_bar)
        // Waiting for a seek bar max above 0 as well as READY means callers start with the seek
        // bar already sized.
        AppTestSupport.waitFor { player.playbackState == Player.STATE_READY && seekBar.max > 0 }
        return controller
    }

    fun run(millis: Long) {
        // millis is cut to whole 10 ms steps: run(15) makes one step, and anything under 10 makes
        // none.
        repeat((millis / 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
