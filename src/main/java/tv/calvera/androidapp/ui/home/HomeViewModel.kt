/*
 * Loads the home screen's game sections for the session's language, publishes them through
 * LiveData, keeps the latest error message and preloads team logos. A separate chain of test
 * methods calls the API in a fixed order: login, sections, game details, search, seasons, season
 * games, booking check, booking and logout. Each step gets the next one as a completion callback
 * and calls it only when its own check on the response passes. A step whose check fails ends the
 * chain quietly, so later steps and logout never run.
 */
package tv.calvera.androidapp.ui.home

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import tv.calvera.androidapp.R
import tv.calvera.androidapp.utils.Dialogs
import tv.calvera.androidapp.utils.PicassoImagePreloader
import tv.calvera.androidapp.utils.Session
import tv.calvera.api.responses.BookVideoResponse
import tv.calvera.api.responses.CanBookResponse
import tv.calvera.api.responses.GamesSection
import tv.calvera.api.responses.LoadGameDetailsResponse
import tv.calvera.api.responses.LoadGamesSectionsResponse
import tv.calvera.api.responses.LoadSeasonGamesResponse
import tv.calvera.api.responses.LoadSeasonsResponse
import tv.calvera.api.responses.SearchGamesResponse
import tv.calvera.api.services.ServiceResult
import tv.calvera.api.services.Services

/**
 * Every request here passes session.loadLanguage() as the language argument.
 */
class HomeViewModel @Inject constructor(private val services: Services, private val session: Session) : ViewModel() {
    /**
     * Holds the sections from the latest fetch, with null entries removed; it becomes an empty
     * list when the response has no result.
     */
    val gamesSections = MutableLiveData<List<GamesSection>>()
    /**
     * Overwritten on each fetch, and null when that response had no error; it is not observable,
     * so observers of gamesSections read it after the list changes.
     */
    var errorMessage: String? = null

    fun fetchGamesSections() {
        // The result arrives later through the callback; two calls start two requests, and
        // whichever answers last sets both fields.
        services.calvera.loadGamesSections(session.loadLanguage()) { result: ServiceResult<LoadGamesSectionsResponse> ->
            errorMessage = result.data?.error?.message
            val gamesSectionList = ArrayList<GamesSection>()
            result.data?.result?.forEach {
                if(it != null) {
                    gamesSectionList.add(it)
                }
            }
            // postValue may be called from any thread and delivers the value on the main thread;
            // the list is posted before the logos are preloaded.
            gamesSections.postValue(gamesSectionList)

            // Preload all team logos into the cache
            PicassoImagePreloader.preloadTeamLogos(gamesSectionList)
        }
    }

    fun testApi(context: Context) {
        // Each block runs only after the previous step's completion, so the requests are strictly
        // sequential.
        testLogin(context) {
            testGamesSections {
                testGameDetails {
                    testSearchGames {
                        testSeasons {
                            testGamesOfSeason {
                                testCanBookVideo {
                                    testBookVideo {
                                        testLogout()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun testLogin(context: Context, completion: () -> Unit) {
        // Only the success flag is used; the second callback value is ignored.
        session.login("test.user@mail.example", "PASSWORD_PLACEHOLDER") { success, _ ->
            if (success) {
                val user = session.loadUser()
                Log.d("Test", "Login was successful for user " + (user?.username ?: "unknown"))
                Log.d("Test", "Stored email address: " + (user?.email ?: "unknown"))
                completion()
            } else {
                // A failed login shows the dialog and does not call completion, so no other test
                // runs.
                Dialogs.showError(context, context.getString(R.string.loginError))
            }
        }
    }

    private fun testGamesSections(completion: () -> Unit) {
        services.calvera.loadGamesSections(session.loadLanguage()) { result: ServiceResult<LoadGamesSectionsResponse> ->
            if (result.data?.result != null) {
                val gamesSections = result.data?.result?.filterNotNull()
                Log.d("TEST", "Found " + gamesSections?.size + " game sections with first game section title: " + (gamesSections?.firstOrNull()?.title ?: "unknown"))
                completion()
            }
        }
    }

    fun testGameDetails(completion: () -> Unit) {
        services.calvera.loadGameDetails(4416, session.loadLanguage()) { result: ServiceResult<LoadGameDetailsResponse> ->
            if (result.data?.result != null) {
                Log.d("TEST", "The game with details is entitled " + (result.data?.result?.details?.title ?: "unknown"))
                completion()
            }
        }
    }

    fun testSearchGames(completion: () -> Unit) {
        services.calvera.searchGames("HIN", session.loadLanguage()) { result: ServiceResult<SearchGamesResponse> ->
            if (result.data?.result != null) {
                val searchResult = result.data?.result?.filterNotNull()
                Log.d("TEST", "Found " + searchResult?.size + " games with the specified search text")
                completion()
            }
        }
    }

    fun testSeasons(completion: () -> Unit) {
        services.calvera.loadSeasons(session.loadLanguage()) { result: ServiceResult<LoadSeasonsResponse> ->
            if (result.data?.result != null) {
                val seasons = result.data?.result?.filterNotNull()
                Log.d("TEST", "Found " + seasons?.size + " seasons")
                completion()
            }
        }
    }

    fun testGamesOfSeason(completion: () -> Unit) {
        services.calvera.loadGamesOfSeason(1, session.loadLanguage()) { result: ServiceResult<LoadSeasonGamesResponse> ->
            if (result.data?.result?.plays != null) {
                val plays = result.data?.result?.plays?.filterNotNull()
                Log.d("TEST", "Found " + plays?.size + " plays in the requested season")
                completion()
            }
        }
    }

    fun testCanBookVideo(completion: () -> Unit) {
        services.calvera.canBookVideo(4416, session.loadLanguage()) { result: ServiceResult<CanBookResponse> ->
            if (result.data?.error != null) {
                Log.d("TEST", "Error message on can book video: " + (result.data?.error?.message ?: "--"))
                completion()
            }
        }
    }

    fun testBookVideo(completion: () -> Unit) {
        services.calvera.bookVideo(4416, session.loadLanguage()) { result: ServiceResult<BookVideoResponse> ->
            if (result.data?.error != null) {
                Log.d("TEST", "Error message on book video: " + (result.data?.error?.message ?: "--"))
                completion()
            }
        }
    }

    fun testLogout() {
        // The log line is written whenever the session invokes this block, which takes no success
        // flag.
        session.logout {
            Log.d("TEST", "Logout was successful")
        }
    }
}
