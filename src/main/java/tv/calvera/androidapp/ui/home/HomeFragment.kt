/*
 * Shows game sections from HomeViewModel in a grid, switching to an empty view when there are none
 * and showing any error text. The view model is set in onAttach, before a view exists, so
 * onViewCreated can build the adapter from vm.gamesSections and subscribe to it through bind.
 * Every load calls fetchGamesSections, and the bound callback then refreshes the grid and hides
 * both loading indicators.
 */
package tv.calvera.androidapp.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import tv.calvera.androidapp.databinding.FragmentHomeBinding
import tv.calvera.androidapp.di.ViewModelFactory
import tv.calvera.androidapp.ui.InjectableFragment
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.shared.GamesSectionsAdapter
import tv.calvera.api.responses.Game
import tv.calvera.api.responses.GamesSection

class HomeFragment : InjectableFragment() {
  private var _binding: FragmentHomeBinding? = null
  /**
   * Throws if read while _binding is null, before onCreateView or after onDestroyView.
   */
  private val binding get() = _binding!!
  private lateinit var gamesSectionsAdapter: GamesSectionsAdapter
  @Inject
  lateinit var vmFactory: ViewModelFactory<HomeViewModel>
  /**
   * Assigned in onAttach, which the fragment lifecycle runs before onViewCreated reads it.
   */
  private lateinit var vm: HomeViewModel


  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentHomeBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar()
    gamesSectionsAdapter =
      GamesSectionsAdapter(vm.gamesSections)
    binding.gridView.adapter = gamesSectionsAdapter
    bind(vm.gamesSections) {
      binding.gridView.removeAllViews()
      gamesSectionsAdapter.notifyDataSetChanged()
      // empty view
      if(it.isEmpty()) {
        binding.gridViewEmptyView.visibility = View.VISIBLE
        binding.gridView.visibility = View.GONE
      } else {
        binding.gridViewEmptyView.visibility = View.GONE
        binding.gridView.visibility = View.VISIBLE
      }
      handleErrors()
      // Stops the pull-to-refresh animation. The progress bar is hidden whether or not loadData
      // showed it.
      binding.pullToRefreshLayout.isRefreshing = false
      binding.progressBar.visibility = View.GONE
    }
    gamesSectionsAdapter.apply {
      onGameSelected = {
        openDetails(it)
      }
    }
    loadData()
    binding.pullToRefreshLayout.setOnRefreshListener {
      loadData(true)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the reference to the destroyed view hierarchy, so any later read of binding throws
    // until onCreateView runs again.
    _binding = null
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    vm = ViewModelProviders.of(this, vmFactory).get(HomeViewModel::class.java)
  }

  override fun onResume() {
    super.onResume()
    // Together with the call in onViewCreated, the first display of the view starts two fetches.
    loadData()
  }

  override fun onFocusGained() {
    super.onFocusGained()
    setupToolbar()
    loadData()
  }

  /**
   * Pull-to-refresh passes true because the refresh layout shows its own indicator.
   */
  private fun loadData(avoidProgressbar: Boolean = false) {
    if(!avoidProgressbar) binding.progressBar.visibility = View.VISIBLE
    vm.fetchGamesSections()
  }

  private fun setupToolbar() {
    (activity as? MainActivity)?.let {
      it.setupToolbar(null)
    }
  }

  private fun handleErrors() {
    // Read once into a local so the null check covers the same value that is put into the text
    // view.
    val errorMessage = vm.errorMessage
    if (errorMessage == null) {
      binding.textViewError.visibility = View.GONE
    } else {
      binding.textViewError.visibility = View.VISIBLE
      binding.textViewError.text = errorMessage
    }
  }
}
