/*
 * Shows one game's details: the score, the teams, the description, the partner and three
 * horizontal rows of videos (livestreams, VOD, highlights). onViewCreated connects the view
 * model's LiveData to the row adapters and to refreshViews. Each loadData then asks
 * vm.fetchDetails for the game, and the results arrive through those observers. Clicking a video
 * either plays it in a video activity launched for a result or starts booking it. The position
 * returned from playback is stored in activeVideoWithState, which later loadData calls pass back
 * to fetchDetails. On TV the fragment hides the main activity's tab bar and container while it is
 * shown, and it offers focus helpers for moving between video rows.
 */
package tv.calvera.androidapp.ui.details

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import com.squareup.picasso.Picasso
import javax.inject.Inject
import tv.calvera.androidapp.App
import tv.calvera.androidapp.R
import tv.calvera.androidapp.databinding.FragmentDetailsBinding
import tv.calvera.androidapp.di.ViewModelFactory
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.OverlayFragment
import tv.calvera.androidapp.ui.video.ActivityResultVideo
import tv.calvera.androidapp.ui.video.VideoActivityHandhelds
import tv.calvera.androidapp.ui.video.VideoActivityTV
import tv.calvera.androidapp.ui.video.VideoExtra
import tv.calvera.androidapp.utils.DeviceInfo
import tv.calvera.androidapp.utils.DeviceInfo.isTV
import tv.calvera.androidapp.utils.Dialogs
import tv.calvera.androidapp.utils.MediaSourceFactoryFactory
import tv.calvera.api.responses.Game
import tv.calvera.api.responses.GameDetails
import tv.calvera.api.responses.VideoInfo

/**
 * When game is null, loadData never calls fetchDetails, so no details are shown.
 */
class DetailsFragment(private val game: Game? = null) : OverlayFragment() {
    private lateinit var videoAdapterLivestreams: VideoListAdapter
    private lateinit var videoAdapterHighlights: VideoListAdapter
    private lateinit var videoAdapterVOD: VideoListAdapter
    /**
     * Stays null until onViewCreated reads the current orientation. onConfigurationChanged
     * compares against it, so only a real change reruns the layout adjustments.
     */
    private var orientationIsPortrait: Boolean? = null

    /**
     * Holds the video most recently started by playVideo. handleVideoActivityResult writes the
     * returned position into it, and every loadData passes it to fetchDetails.
     */
    private var activeVideoWithState: VideoWithState? = null

    private var _binding: FragmentDetailsBinding? = null
    /**
     * Valid only from onCreateView to onDestroyView. Reading it outside that throws.
     */
    private val binding get() = _binding!!

    /**
     * Must be injected before onAttach runs, because onAttach reads it to build vm.
     */
    @Inject
    lateinit var vmFactory: ViewModelFactory<DetailsViewModel>

    @Inject
    lateinit var mediaSourceFactoryFactory: MediaSourceFactoryFactory

    /**
     * Created in onAttach, so it exists before onViewCreated binds its LiveData.
     */
    internal lateinit var vm: DetailsViewModel

    /**
     * Registered as a property initializer, so it is set up while the fragment is constructed,
     * before it is created. Only results with ActivityResultVideo.resultCode and a non-null intent
     * are handled. Any other result is ignored.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == ActivityResultVideo.resultCode) {
            it.data?.let { data ->
                handleVideoActivityResult(ActivityResultVideo.fromIntent(data))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = FragmentDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On TV the match-result and logo layout is applied once at start. On handhelds it is
        // applied only when onConfigurationChanged sees the orientation change.
        if (isTV(requireContext())) {
            onOrientationChanged()
        }

        orientationIsPortrait = DeviceInfo.isOrientationPortrait(requireContext())
        setupToolbar()
        // Each row gets its own adapter over the matching LiveData list. bindVideoListAdapter
        // attaches the adapter to its grid and routes clicks to handleVideoClicked.
        videoAdapterLivestreams = VideoListAdapter(vm.videosLivestream)
        bindVideoListAdapter(vm.videosLivestream, videoAdapterLivestreams, binding.gridViewLivestreams)
        videoAdapterVOD = VideoListAdapter(vm.videosVOD)
        bindVideoListAdapter(vm.videosVOD, videoAdapterVOD, binding.gridViewVod)
        videoAdapterHighlights = VideoListAdapter(vm.videosHighlights)
        bindVideoListAdapter(vm.videosHighlights, videoAdapterHighlights, binding.gridViewHighlights)

        // Each new details value repaints every section and stops the pull-to-refresh spinner
        // started by a swipe.
        bind(vm.gameDetails) {
            refreshViews(it)
            binding.pullToRefreshLayout.isRefreshing = false
        }

        // onResume also calls loadData, so on first display fetchDetails is requested here and
        // again right after in onResume.
        loadData()

        binding.pullToRefreshLayout.setOnRefreshListener {
            loadData()
        }

        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it twice.
        if (isTV(binding.root.context)) {
            val textDimen = binding.root.context.resources.getDimension(R.dimen.details_score_text_size_tv)
            binding.textViewScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDimen)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        vm = ViewModelProviders.of(this, vmFactory).get(DetailsViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()

        // re-fetch the view data in case playback position changed
        loadData()
    }

    override fun onStop() {
        // Restores the tab bar and container that refreshViews hides on TV after its 600 ms delay.
        if (isTV(requireContext())) {
            (activity as? MainActivity)?.binding?.let {
                it.tabbar.root.visibility = View.VISIBLE
                it.fragmentContainer.visibility = View.VISIBLE
            }
        }
        super.onStop()
    }

    internal fun loadData() {
        setupToolbar()
        game?.let { vm.fetchDetails(it, activeVideoWithState) }
    }

    private fun handleVideoClicked(videoWithState: VideoWithState) {
        // Free and Booked videos play, and Pay videos go through booking. Any other state does
        // nothing on click.
        when (videoWithState.state) {
            EVideoState.Free, EVideoState.Booked -> playVideo(videoWithState)
            EVideoState.Pay -> bookVideo(videoWithState)
            else -> { }
        }
    }

    private fun playVideo(videoWithState: VideoWithState) {
        // Set for the duration of playback and cleared again in handleVideoActivityResult.
        App.lifecycleListener?.video = videoWithState.video
        activeVideoWithState = videoWithState
        // The title is built from the teams' short names, for example "ABC vs. XYZ". A missing
        // name becomes an empty string, so the title can be as bare as " vs. ". Playback starts at
        // the video's stored currentPosition.
        val videoExtra = VideoExtra.fromVideo(videoWithState.video, "${vm.gameDetails.value?.homeTeam?.shortName ?: ""} vs. ${vm.gameDetails.value?.guestTeam?.shortName ?: ""}", videoWithState.currentPosition)
        // The video activity class is chosen by device type.
        val intent = Intent(requireContext(), if (isTV(requireContext())) VideoActivityTV::class.java else VideoActivityHandhelds::class.java)
        videoExtra.putDataToIntent(intent)
        activityResultLauncher.launch(intent)
    }

    private fun bookVideo(videoWithState: VideoWithState) {
        // Booking takes two steps. If canBookVideo reports an error, its message (or empty text)
        // is shown. Otherwise a confirmation dialog shows the result's success text, titled with
        // the result's title or R.string.book. Only confirming calls bookVideo, whose callback
        // reloads the data so the video's new state appears.
        vm.canBookVideo(videoWithState) {
            it.error?.let { error ->
                Dialogs.showError(requireContext(), error.message ?: "")
            } ?: run {
                Dialogs.showDefaultWithCancel(requireContext(), it.result?.success ?: "", it.result?.title ?: getString(R.string.book)) {
                    vm.bookVideo(videoWithState) {
                        loadData()
                    }
                }
            }
        }
    }

    private fun handleVideoActivityResult(result: ActivityResultVideo) {
        App.lifecycleListener?.video = null
        // Only the stored object's position changes here. The refreshed list comes from the
        // loadData that runs when the fragment resumes.
        activeVideoWithState?.currentPosition = result.position
    }

    private fun bindVideoListAdapter(data: LiveData<List<VideoWithState>>, adapter: VideoListAdapter, gridView: HorizontalGridView) {
        gridView.adapter = adapter

        // Every emission of the list redraws the whole row.
        bind(data) {
            adapter.notifyDataSetChanged()
        }
        adapter.onVideoSelected = {
            handleVideoClicked(it)
        }
    }

    private fun refreshViews(gameDetails: GameDetails) {
        refreshMatchResult(gameDetails)
        refreshDescription(gameDetails)
        refreshVideos(gameDetails)
        refreshPartner(gameDetails)
        // Focus is requested again after every refresh, not only the first.
        highlightFirstVideo()

        if (isTV(requireContext())) {
            // On TV the tab bar and main container are hidden 600 ms after the data is shown,
            // unless the fragment has stopped by then. onStop makes them visible again. The safe
            // cast skips this if the fragment is no longer in a MainActivity.
            Handler(Looper.getMainLooper()).postDelayed({
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) (activity as? MainActivity)?.binding?.let {
                    it.tabbar.root.visibility = View.GONE
                    it.fragmentContainer.visibility = View.GONE
                }
            }, 600)
        }
    }

    private fun refreshMatchResult(gameDetails: GameDetails) {
        // Missing score fields fall back to "-:-" and empty text.
        binding.textViewScore.text = gameDetails.score?.current ?: "-:-"
        binding.textViewDate.text = gameDetails.score?.additionalInfo ?: ""
        binding.textViewTeam1.text = gameDetails.homeTeam?.shortName ?: ""
        binding.textViewTeam2.text = gameDetails.guestTeam?.shortName ?: ""
        // A logo is only loaded when a URL exists. Otherwise the image view keeps whatever it
        // already shows.
        gameDetails.homeTeam?.logoUrl?.let {
            Picasso.get().load(it).placeholder(R.drawable.dummy_preview_team_logo).noFade().into(binding.imageViewTeamLogo1)
        }
        gameDetails.guestTeam?.logoUrl?.let {
            Picasso.get().load(it).placeholder(R.drawable.dummy_preview_team_logo).noFade().into(binding.imageViewTeamLogo2)
        }
    }

    private fun refreshDescription(gameDetails: GameDetails) {
        binding.textViewDescriptionTitle.text = gameDetails.details?.title ?: "--"
        binding.textViewDescriptionText.text = gameDetails.details?.description ?: "--"
    }

    private fun refreshVideos(gameDetails: GameDetails) {
        refreshVideoByType(gameDetails.live, binding.linearLayoutLivestreams, binding.textViewLivestreamsTitle)
        refreshVideoByType(gameDetails.vod, binding.linearLayoutVod, binding.textViewVodTitle)
        refreshVideoByType(gameDetails.highlights, binding.linearLayoutHighlights, binding.textViewHighlightsTitle)
    }

    /**
     * A null section hides the whole container. A present section with no title shows an empty
     * title.
     */
    private fun refreshVideoByType(info: VideoInfo?, container: LinearLayout, titleView: TextView) {
        if (info == null) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        titleView.text = info.title ?: ""
    }

    private fun refreshPartner(gameDetails: GameDetails) {
        val partner = gameDetails.partner
        // A null partner or title leaves the title view empty.
        binding.textViewPartnerTitle.text = partner?.title
        // The partner text has one line each for the name, street and city that are given, in that
        // order.
        binding.textViewPartnerText.text = listOfNotNull(partner?.name, partner?.adress?.street, partner?.adress?.city).joinToString("\n")
    }

    private fun setupToolbar() {
        (activity as? MainActivity)?.setupToolbar(getString(R.string.gameInfo))
    }

    /**
     * Rotation or any other handled configuration change refreshes the toolbar. The layout is
     * adjusted only when the orientation actually differs from the stored one.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupToolbar()
        DeviceInfo.isOrientationPortrait(requireContext()).let {
            if (it != orientationIsPortrait) {
                orientationIsPortrait = it
                onOrientationChanged()
            }
        }
    }

    private fun onOrientationChanged() {
        orientationLoadLayoutMatchResult()
        orientationLoadLayoutTeamLogo(binding.imageViewTeamLogo1)
        orientationLoadLayoutTeamLogo(binding.imageViewTeamLogo2)
    }

    private fun orientationLoadLayoutMatchResult() {
        val layoutParams = binding.constraintLayoutMatchResult.layoutParams
        // The height is picked by device type, TV or not, not by orientation. So on a given device
        // every call sets the same value.
        layoutParams.height = resources.getDimensionPixelSize(if (isTV(requireContext())) R.dimen.details_match_result_height_tv else R.dimen.details_match_result_height )
        binding.constraintLayoutMatchResult.layoutParams = layoutParams
    }

    private fun orientationLoadLayoutTeamLogo(imageView: ImageView) {
        val layoutParams = imageView.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            // The same margin is applied on all four sides. Logos whose parent is not a
            // ConstraintLayout are left unchanged.
            val margin = resources.getDimensionPixelSize(R.dimen.details_game_card_image_margin)
            layoutParams.setMargins(margin, margin, margin, margin)
            imageView.layoutParams = layoutParams
        }
    }

    /**
     * Focus goes to the first present section in the order livestreams, VOD, highlights. With none
     * present, nothing is focused.
     */
    fun highlightFirstVideo() {
        if (vm.gameDetails.value?.live != null) {
            binding.gridViewLivestreams.requestFocus()
        } else if (vm.gameDetails.value?.vod != null) {
            binding.gridViewVod.requestFocus()
        } else if (vm.gameDetails.value?.highlights != null) {
            binding.gridViewHighlights.requestFocus()
        }
    }

    /**
     * Moves the focus from the focused video row to the visible row above it.
     * Returns true when the focus request was successful
     */
    fun focusAboveVideoIfNeeded() : Boolean {
        // The rows run top to bottom as livestreams, VOD, highlights. A focused livestream row has
        // nothing above it, so it returns false. From VOD, focus moves to livestreams if they
        // exist. From highlights, it moves to livestreams, or else to VOD. In every other case,
        // including when no row has focus, the result is false.
        return when {
            vm.gameDetails.value?.live != null && binding.gridViewLivestreams.hasFocus() -> {
                false
            }
            vm.gameDetails.value?.vod != null && binding.gridViewVod.hasFocus() -> {
                // The result is the return value of requestFocus. If there are no livestreams, the
                // let does not run and the elvis operator yields false.
                vm.gameDetails.value?.live?.let {
                    // Focus livestream gridView
                    binding.gridViewLivestreams.requestFocus()
                } ?: false
            }
            vm.gameDetails.value?.highlights != null && binding.gridViewHighlights.hasFocus() -> {
                when {
                    vm.gameDetails.value?.live != null -> {
                        // Focus livestream gridView
                        binding.gridViewLivestreams.requestFocus()
                    }
                    vm.gameDetails.value?.vod != null -> {
                        // Focus vod gridView
                        binding.gridViewVod.requestFocus()
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}
