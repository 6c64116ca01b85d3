/*
 * Keeps the latest search phrase and runs it through services.calvera.searchGames in the session's
 * language, publishing the sections in gamesSections. Results are sent with postValue, so the
 * callback does not have to run on the main thread. Failures are posted as an empty list plus one
 * of two flags, networkError or searchError, which the fragment reads to pick its message.
 */
package tv.calvera.androidapp.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import tv.calvera.androidapp.utils.PicassoImagePreloader
import tv.calvera.androidapp.utils.Session
import tv.calvera.api.responses.GamesSection
import tv.calvera.api.responses.SearchGamesResponse
import tv.calvera.api.services.ServiceResult
import tv.calvera.api.services.Services

class SearchViewModel @Inject constructor(private val services: Services, private val session: Session): ViewModel() {
    val gamesSections = MutableLiveData<List<GamesSection>>()
    private var searchPhrase: String? = null
    var networkError = false
    var searchError = false

    /**
     * Does nothing until updateSearchText has set a non-null phrase.
     */
    fun fetchData() {
        searchPhrase()
    }

    /**
     * A null argument clears the phrase, so later searches are skipped; only non-null text is
     * saved to the session.
     */
    fun updateSearchText(searchText: String?) {
        searchPhrase = searchText
        if (searchText != null) {
            session.storeSearchText(searchText)
        }
        searchPhrase()
    }

    private fun searchPhrase() {
        searchPhrase?.let {
            services.calvera.searchGames(it, session.loadLanguage()) { webResult: ServiceResult<SearchGamesResponse?> ->
                if (webResult.data != null && webResult.data.result != null) {
                    val gamesSectionsResult = webResult.data.result.filterNotNull()
                    gamesSections.postValue(gamesSectionsResult)
                    PicassoImagePreloader.preloadTeamLogos(gamesSectionsResult)
                    networkError = false
                    searchError = false
                }

                // A failure with neither data nor status is treated as a network error. A case
                // such as success false, data null and status 404 matches neither branch, so
                // nothing is posted and the previous list stays.
                if (!webResult.success && webResult.data == null && webResult.status == null) {
                    // network error
                    gamesSections.postValue(emptyList())
                    networkError = true
                    searchError = false
                } else {
                    val error = if (webResult.data != null) webResult.data.error?.message else null
                    if (error != null) {
                        // invalid request
                        gamesSections.postValue(emptyList())
                        networkError = false
                        searchError = true
                    }
                }
            }
        }
    }
}
