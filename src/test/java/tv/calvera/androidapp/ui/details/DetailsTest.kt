/*
 * Robolectric tests for the game details screen, each run against the server that AppTestSupport
 * starts before every test and stops after it. Most tests launch MainActivity, open game 4416 from
 * the first card of the first home section, and read the views bound in the overlay container. The
 * states helper reduces a video grid to plain strings: "play" where the play icon is visible,
 * otherwise the cell's label. One test points the live CalveraService at its own local HttpServer
 * by reflection, so that a booking changes what the next details fetch returns. The last two tests
 * drive VideoStateFactory and DetailsViewModel directly, with no UI.
 */
package tv.calvera.androidapp.ui.details

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.R
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.video.VideoTestSupport
import tv.calvera.androidapp.utils.Session
import tv.calvera.api.responses.Game
import tv.calvera.api.responses.Video
import tv.calvera.api.services.CalveraService
import tv.calvera.api.services.Services

@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    @Test
    fun detailsShowGameAndEachVideosState() {
        // openGame4416 returns only after the highlights grid has cells, so the detail texts are
        // already bound when the assertions read them.
        val details = openGame4416(AppTestSupport.launch().get())
        assertEquals("2:1", text(details, R.id.text_view_score))
        assertEquals("HIN", text(details, R.id.text_view_team_1))
        assertEquals("TAL", text(details, R.id.text_view_team_2))
        assertEquals("SV Hinterbach – SC Talbrück", text(details, R.id.text_view_description_title))
        assertEquals("Opening win: Hinterbach turns the game around after the break.", text(details, R.id.text_view_description_text))
        assertEquals("Venue", text(details, R.id.text_view_partner_title))
        assertEquals("Sportpark Hinterbach\nAm Sportplatz 1\n12345 Hinterbach", text(details, R.id.text_view_partner_text))
        // For this game the livestream block is hidden while the VOD and highlight sections are
        // shown.
        assertEquals(View.GONE, details.requireViewById<View>(R.id.linear_layout_livestreams).visibility)
        assertEquals("Videos on demand", text(details, R.id.text_view_vod_title))
        // The first VOD cell is playable; the second shows its "Book" label instead of the play
        // icon. The highlights hold a single playable cell.
        assertEquals(listOf("play", "Book"), states(details, R.id.grid_view_vod))
        assertEquals(listOf("play"), states(details, R.id.grid_view_highlights))
    }

    @Test
    fun bookingIsRefusedAsUnpaidByTheStandInAndABookingAnsweredPaidMakesTheVideoPlayable() {
        val activity = AppTestSupport.launch().get()
        val details = openGame4416(activity)
        // Tapping the paid video while logged out gets no booking dialog, only a prompt to log in.
        tapVideo(details, 1)
        AppTestSupport.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Please log in.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        var loggedIn = false
        // The callback runs asynchronously, so the flag is polled until the login reports success.
        activity.session.login("tester@demo.example", "PASSWORD_PLACEHOLDER") { success, _ -> loggedIn = success }
        AppTestSupport.waitFor { loggedIn }
        confirmBooking(details)
        val confirm = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Book video", confirm.title)
        assertEquals("Do you want to book \"Full game\" (SV Hinterbach – SC Talbrück) for EUR 4.99?", confirm.message)
        // After the default server has answered the booking, the paid video still shows "Book":
        // that answer does not make it playable.
        VideoTestSupport.run(1500)
        assertEquals(listOf("play", "Book"), states(details, R.id.grid_view_vod))

        // Only this test's own server answers a booking as paid.
        var paid = false
        // Port 0 lets the OS pick a free port, and base is built from the port actually bound.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${server.address.port}/"
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            val path = exchange.requestURI.path
            val body = when {
                // The canbook answer supplies the confirmation dialog's title and text for this
                // run.
                path == "/videos/5001/canbook" -> """{"result":{"title":"Book video","success":"Book it?"}}"""
                // Reaching /book flips paid, so every later /games/4416 fetch lists a watchUrl for
                // 5001.
                path == "/videos/5001/book" -> """{"result":{"success":"Booked"}}""".also { paid = true }
                // Before the booking, 5001 has a null watchUrl and renders as "Book"; after it,
                // the URL makes the cell render as "play".
                path == "/games/4416" -> """{"result":{"vod":{"videos":[{"id":"4416","type":"free","watchUrl":"${base}watch/4416"},
                    {"id":"5001","type":"pay","watchUrl":${if (paid) "\"${base}watch/5001\"" else "null"}}]}}}"""
                else -> """{"result":{}}"""
            }
            // The Content-Length is the byte length of the body, which is exactly what is then
            // written.
            exchange.sendResponseHeaders(200, body.toByteArray().size.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        // The private baseUrl of the service the activity already holds is overwritten, so its
        // later requests reach this server without relaunching the app.
        CalveraService::class.java.getDeclaredField("baseUrl").apply { isAccessible = true }.set(activity.services.calvera, base)
        confirmBooking(details)
        // The screen reloads after the booking; waiting for both cells to show "play" proves that
        // the refetched watchUrl was used.
        AppTestSupport.waitFor { states(details, R.id.grid_view_vod) == listOf("play", "play") }
        // Those details name no partner: its lines stay empty
        assertEquals("", text(details, R.id.text_view_partner_text))
        // stop(0) closes the server at once, without a grace period.
        server.stop(0)
    }

    @Test
    @Config(qualifiers = "television-xhdpi")
    fun onTvScoresTakeTheirTvSizeAndLeavingDetailsAtOnceKeepsTheTabBar() {
        val activity = VideoTestSupport.openDetails()
        // single() fails the test if there is not exactly one DetailsFragment.
        val details = activity.supportFragmentManager.fragments.filterIsInstance<DetailsFragment>().single().requireView()
        AppTestSupport.waitFor { states(details, R.id.grid_view_highlights).isNotEmpty() }
        // This score view is found in the main fragment container behind the overlay, so it
        // belongs to a home card and not to the details screen.
        val card = activity.binding.fragmentContainer.requireViewById<TextView>(R.id.text_view_score)
        assertEquals(activity.resources.getDimension(R.dimen.game_item_score_text_size_tv), card.textSize)
        assertEquals(activity.resources.getDimension(R.dimen.details_score_text_size_tv), details.requireViewById<TextView>(R.id.text_view_score).textSize)

        // After one back press, and the time given to VideoTestSupport.run, the tab bar and the
        // main container must be visible again.
        activity.onBackPressed()
        VideoTestSupport.run(700)
        assertEquals(View.VISIBLE, activity.binding.tabbar.root.visibility)
        assertEquals(View.VISIBLE, activity.binding.fragmentContainer.visibility)
    }

    @Test
    fun videoStateFollowsItsOrder() {
        // This helper varies only type, notAvailableText and watchUrl; the id is fixed and the
        // last field is null.
        fun state(type: String?, notAvailableText: String?, watchUrl: String?) =
            VideoStateFactory.fromVideo(Video("1", type, notAvailableText, watchUrl, null))
        // The cases show the order of checks: "free" wins even when a note is set; a paid video
        // with a note is BookedNotAvailable even with a URL; without a note, a URL gives Booked
        // and no URL gives Pay. An unknown type, or no video at all, gives NotAvailable.
        assertEquals(EVideoState.Free, state("free", "later", "url"))
        assertEquals(EVideoState.BookedNotAvailable, state("pay", "later", "url"))
        assertEquals(EVideoState.Booked, state("pay", null, "url"))
        assertEquals(EVideoState.Pay, state("pay", null, null))
        assertEquals(EVideoState.NotAvailable, state("other", null, null))
        assertEquals(EVideoState.NotAvailable, VideoStateFactory.fromVideo(null))
    }

    @Test
    fun refreshKeepsTheActiveVideosStateAndPosition() {
        AppTestSupport.setupProviders()
        val services = Services("", false)
        val vm = DetailsViewModel(services, Session(services, RuntimeEnvironment.getApplication()))
        // The active video is the paid 5001, already Booked and at position 42000.
        val active = VideoWithState(Video("5001", "pay", null, "url", null), EVideoState.Booked, 42000L)
        vm.fetchDetails(Game(4416, null, null, null), active)
        AppTestSupport.waitFor { vm.videosVOD.value != null }
        val vod = vm.videosVOD.value!!.map { Triple(it.video.id, it.state, it.currentPosition) }
        // After the fetch, 4416 comes back Free at position 0, while 5001 keeps the Booked state
        // and the 42000 position of the active video.
        assertEquals(listOf(Triple("4416", EVideoState.Free, 0L), Triple("5001", EVideoState.Booked, 42000L)), vod)
    }

    private fun openGame4416(activity: MainActivity): View {
        // Right after launch, the last fragment is the home screen.
        val home = activity.supportFragmentManager.fragments.last().requireView()
        AppTestSupport.waitFor { home.requireViewById<ViewGroup>(R.id.grid_view).childCount > 0 }
        // Each home section cell holds its own grid_view of game cards, so the lookup is done
        // twice: first section, then its first card.
        val section = home.requireViewById<ViewGroup>(R.id.grid_view).getChildAt(0)
        AppTestSupport.tap(section.requireViewById<ViewGroup>(R.id.grid_view).getChildAt(0))
        // Game details are shown in the overlay container, not in the main fragment container.
        val details = activity.requireViewById<View>(R.id.overlay_fragment_container)
        AppTestSupport.waitFor { states(details, R.id.grid_view_highlights).isNotEmpty() }
        return details
    }

    private fun text(root: View, id: Int) = root.requireViewById<TextView>(id).text.toString()

    private fun tapVideo(details: View, index: Int) =
        AppTestSupport.tap(details.requireViewById<ViewGroup>(R.id.grid_view_vod).getChildAt(index).requireViewById(R.id.focusable_view))

    private fun confirmBooking(details: View) {
        tapVideo(details, 1)
        // Waits until the latest dialog is showing, then confirms it with the positive button.
        AppTestSupport.waitFor { ShadowAlertDialog.getLatestAlertDialog().isShowing }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun states(details: View, gridId: Int): List<String> {
        val grid = details.requireViewById<ViewGroup>(gridId)
        return (0 until grid.childCount).map { grid.getChildAt(it) }.map {
            // Label text is read only when the play icon is hidden, so a playable cell always maps
            // to "play", whatever its label says.
            if (it.requireViewById<View>(R.id.image_view_play_icon).visibility == View.VISIBLE) "play" else text(it, R.id.text_view_text)
        }
    }
}
