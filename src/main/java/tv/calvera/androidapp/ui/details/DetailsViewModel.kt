/*
 * Loads a game's details and publishes them as LiveData: the details themselves plus live,
 * on-demand and highlight lists, with each video paired with a display state. fetchDetails drives
 * the flow from the response through postVideos into createVideosWithState. canBookVideo and
 * bookVideo query or perform a booking for one video and answer through callbacks. Every request
 * sends the session's stored language.
 */
package tv.calvera.androidapp.ui.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import tv.calvera.androidapp.utils.PicassoImagePreloader
import tv.calvera.androidapp.utils.Session
import tv.calvera.api.responses.CanBookResponse
import tv.calvera.api.responses.Game
import tv.calvera.api.responses.GameDetails
import tv.calvera.api.responses.Video
import tv.calvera.api.responses.VideoInfo
import tv.calvera.api.services.Services

class DetailsViewModel @Inject constructor(private val services: Services, private val session: Session): ViewModel() {

    val gameDetails: MutableLiveData<GameDetails> = MutableLiveData()
    val videosLivestream: MutableLiveData<List<VideoWithState>> = MutableLiveData()
    val videosVOD: MutableLiveData<List<VideoWithState>> = MutableLiveData()
    val videosHighlights: MutableLiveData<List<VideoWithState>> = MutableLiveData()

    fun fetchDetails(game: Game, activeVideoWithState: VideoWithState?) {
        game.id?.let {
            fetchDetails(it, activeVideoWithState)
        }
    }

    private fun fetchDetails(gameID: Int, activeVideoWithState: VideoWithState?) {
        services.calvera.loadGameDetails(gameID, session.loadLanguage()) {
            // A response without data or result is ignored, so earlier values stay posted.
            it.data?.result?.let { gameDetails ->
                postVideos(gameDetails, activeVideoWithState)
                this.gameDetails.postValue(gameDetails)
                PicassoImagePreloader.preloadVideoPreviewImages(gameDetails)
            }
        }
    }

    private fun postVideos(gameDetails: GameDetails, activeVideoWithState: VideoWithState?) {
        postVideos(videosLivestream, gameDetails.live, activeVideoWithState)
        postVideos(videosVOD, gameDetails.vod, activeVideoWithState)
        postVideos(videosHighlights, gameDetails.highlights, activeVideoWithState)
    }

    /**
     * A null category or video list posts nothing and keeps the earlier value; null entries inside
     * the list are dropped.
     */
    private fun postVideos(liveData: MutableLiveData<List<VideoWithState>>, videoInfo: VideoInfo?, activeVideoWithState: VideoWithState?) {
        videoInfo?.videos?.filterNotNull()?.let {
            liveData.postValue(createVideosWithState(it, activeVideoWithState))
        }
    }

    private fun createVideosWithState(videos: List<Video>, activeVideoWithState: VideoWithState?): List<VideoWithState> {
        val listVideosWithState: MutableList<VideoWithState> = mutableListOf()
        videos.forEach { video ->
            var state = VideoStateFactory.fromVideo(video)
            var currentPosition = 0L
            // On reload, the video with the active video's id keeps its state and position; e.g.
            // active id 7, Booked at 5000, stays Booked at 5000 even if the factory says Pay,
            // while other videos start at 0.
            activeVideoWithState?.let { activeVideo ->
                if (video.id == activeVideo.video.id) {
                    state = activeVideo.state
                    currentPosition = activeVideo.currentPosition
                }
            }
            listVideosWithState.add(VideoWithState(video, state, currentPosition))
        }
        return listVideosWithState
    }

    /**
     * Without a video id no request is sent, and a response without data never calls back.
     */
    fun canBookVideo(videoWithState: VideoWithState, callback: (CanBookResponse) -> Unit) {
        videoWithState.video.id?.let { videoID ->
            services.calvera.canBookVideo(videoID.toInt(), session.loadLanguage()) {
                it.data?.let(callback)
            }
        }
    }

    /**
     * The callback fires only when the response has a result, and it gets no value.
     */
    fun bookVideo(videoWithState: VideoWithState, callback: () -> Unit) {
        videoWithState.video.id?.let { videoID ->
            services.calvera.bookVideo(videoID.toInt(), session.loadLanguage()) {
                it.data?.result?.let {
                    callback()
                }
            }
        }
    }

    fun testDetails() {
        session.login("tester@demo.example", "PASSWORD_PLACEHOLDER") { session, apiException ->
            fetchDetails(4416, null)
        }
    }

}
