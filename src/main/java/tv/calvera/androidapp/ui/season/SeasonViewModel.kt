package tv.calvera.androidapp.ui.season

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import tv.calvera.androidapp.utils.PicassoImagePreloader
import tv.calvera.androidapp.utils.Session
import tv.calvera.api.responses.GamesSection
import tv.calvera.api.responses.Season
import tv.calvera.api.services.Services

class SeasonViewModel @Inject constructor(private val services: Services, private val session: Session) : ViewModel() {
    val seasons = MutableLiveData<List<Season>>()
    val gamesSections = MutableLiveData<List<GamesSection>>()
    var selectedSeason: Season? = null
    var errorMessage: String? = null

    /**
     * Loads the seasons, then the games of the chosen season, or of the first before any choice.
     */
    fun fetchSeasons() {
        services.calvera.loadSeasons(session.loadLanguage()) { result ->
            errorMessage = result.data?.error?.message
            val seasonList = result.data?.result?.filterNotNull() ?: emptyList()
            seasons.postValue(seasonList)
            val season = seasonList.firstOrNull { it.id == selectedSeason?.id } ?: seasonList.firstOrNull()
            if (season == null) {
                gamesSections.postValue(emptyList())
            } else {
                fetchGamesOfSeason(season)
            }
        }
    }

    fun fetchGamesOfSeason(season: Season) {
        selectedSeason = season
        season.id?.let { seasonId ->
            services.calvera.loadGamesOfSeason(seasonId, session.loadLanguage()) { result ->
                errorMessage = result.data?.error?.message
                val gamesSectionList = result.data?.result?.plays?.filterNotNull() ?: emptyList()
                gamesSections.postValue(gamesSectionList)
                PicassoImagePreloader.preloadTeamLogos(gamesSectionList)
            }
        }
    }
}
