package tv.calvera.androidapp.ui.season

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import tv.calvera.androidapp.R
import tv.calvera.androidapp.databinding.FragmentSeasonBinding
import tv.calvera.androidapp.di.ViewModelFactory
import tv.calvera.androidapp.ui.InjectableFragment
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.shared.CustomPickerDialog
import tv.calvera.androidapp.ui.shared.GamesSectionsAdapter

class SeasonFragment : InjectableFragment() {
  private var _binding: FragmentSeasonBinding? = null
  private val binding get() = _binding!!
  private lateinit var gamesSectionsAdapter: GamesSectionsAdapter
  @Inject
  lateinit var vmFactory: ViewModelFactory<SeasonViewModel>
  private lateinit var vm: SeasonViewModel

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentSeasonBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar()
    gamesSectionsAdapter = GamesSectionsAdapter(vm.gamesSections)
    binding.gridView.adapter = gamesSectionsAdapter
    bind(vm.gamesSections) {
      binding.gridView.removeAllViews()
      gamesSectionsAdapter.notifyDataSetChanged()
      if (it.isEmpty()) {
        binding.gridViewEmptyView.visibility = View.VISIBLE
        binding.gridView.visibility = View.GONE
      } else {
        binding.gridViewEmptyView.visibility = View.GONE
        binding.gridView.visibility = View.VISIBLE
      }
      handleErrors()
      setupToolbar()
      binding.pullToRefreshLayout.isRefreshing = false
      binding.progressBar.visibility = View.GONE
    }
    gamesSectionsAdapter.onGameSelected = { openDetails(it) }
    loadData()
    binding.pullToRefreshLayout.setOnRefreshListener {
      loadData(true)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    vm = ViewModelProviders.of(this, vmFactory).get(SeasonViewModel::class.java)
  }

  override fun onFocusGained() {
    super.onFocusGained()
    setupToolbar()
  }

  private fun loadData(avoidProgressbar: Boolean = false) {
    if (!avoidProgressbar) binding.progressBar.visibility = View.VISIBLE
    vm.fetchSeasons()
  }

  private fun setupToolbar() {
    (activity as? MainActivity)?.setupToolbar(vm.selectedSeason?.name ?: "") { openSeasonPicker() }
  }

  private fun openSeasonPicker() {
    CustomPickerDialog(requireContext(), getString(R.string.season), vm.seasons.value ?: emptyList(), { it.name }, vm.selectedSeason).apply {
      onSelected = {
        binding.progressBar.visibility = View.VISIBLE
        vm.fetchGamesOfSeason(it)
      }
    }.show()
  }

  private fun handleErrors() {
    val errorMessage = vm.errorMessage
    if (errorMessage == null) {
      binding.textViewError.visibility = View.GONE
    } else {
      binding.textViewError.visibility = View.VISIBLE
      binding.textViewError.text = errorMessage
    }
  }
}
