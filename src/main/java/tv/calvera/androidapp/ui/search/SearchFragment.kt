/*
 * Runs a search screen whose query box is the EditText in the hosting MainActivity's header, not a
 * view in this fragment's layout. Typed text of two or more characters, or the keyboard's done
 * action, goes to SearchViewModel, which runs the query and posts a list of sections back. An
 * observer on that list switches between the intro panel, the results grid and an error message.
 * It also rewires D-pad focus between the header field, the grid and the activity's tab bar. The
 * view model is created in onAttach, so it already exists when onViewCreated and onResume call it.
 */
package tv.calvera.androidapp.ui.search

import android.content.Context
import android.content.Context.INPUT_METHOD_SERVICE
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import tv.calvera.androidapp.R
import tv.calvera.androidapp.databinding.FragmentSearchBinding
import tv.calvera.androidapp.di.ViewModelFactory
import tv.calvera.androidapp.ui.InjectableFragment
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.shared.GamesSectionsAdapter
import tv.calvera.androidapp.utils.DeviceInfo

class SearchFragment : InjectableFragment() {

    private var _binding: FragmentSearchBinding? = null
    /**
     * Non-null access to _binding; the !! throws if it is read before onCreateView has inflated
     * the layout.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var vmFactory: ViewModelFactory<SearchViewModel>
    /**
     * Assigned in onAttach from the injected factory; reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vm: SearchViewModel

    private lateinit var gamesSectionsAdapter: GamesSectionsAdapter

    // Added to the activity's search field with this view, and removed with it
    private var searchTextWatcher: TextWatcher? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        // Starts in the intro state until the observer below receives a list.
        resetViews()

        val toolbarSearch: EditText = (activity as MainActivity).binding.header.toolbarSearch
        toolbarSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the done action triggers a search; returning false lets any other action
                // keep its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handleSearch(toolbarSearch.text.toString())
                    val imm = requireContext().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    return true
                }
                return false
            }
        })
        toolbarSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The length check alone decides the case: "a" resets to the intro, while "ab"
                // starts a search.
                if (s.isNotEmpty() && s.length >= 2) {
                    handleSearch(s.toString())
                } else {
                    resetViews()
                }
            }
        }.also { searchTextWatcher = it })

        gamesSectionsAdapter = GamesSectionsAdapter(vm.gamesSections)
        with(binding.searchGridView) {
            adapter = gamesSectionsAdapter
        }

        // The block receives each posted list, clears the grid's child views and refreshes the
        // adapter, then picks one of three display states.
        bind(vm.gamesSections) {
            binding.searchGridView.removeAllViews()
            gamesSectionsAdapter.notifyDataSetChanged()
            // With no results, the intro shows only while the field is empty, and otherwise the
            // error line does. Its text comes from the view model's flags; when neither flag is
            // set, the earlier text stays.
            if (it == null || it.isEmpty()) {
                binding.searchViewIntro.visibility = if (toolbarSearch.text.isEmpty()) View.VISIBLE else View.GONE
                binding.searchGridView.visibility = View.GONE
                binding.searchError.visibility = if (toolbarSearch.text.isEmpty()) View.GONE else View.VISIBLE
                binding.searchInfo.text = getString(R.string.noresults)
                if (vm.networkError) {
                    binding.searchError.text = getString(R.string.noInternet)
                } else if (vm.searchError) {
                    binding.searchError.text = getString(R.string.nogames)
                }
            } else if (toolbarSearch.text.isNullOrEmpty()) {
                resetViews()
            } else {
                // Results are showing, so the grid is placed in the focus chain: up goes to the
                // field and down to the tab bar, and both of those point back to the grid.
                // resetViews undoes this.
                binding.searchViewIntro.visibility = View.GONE
                binding.searchGridView.visibility = View.VISIBLE
                binding.searchError.visibility = View.INVISIBLE
                val mainActivityBinding = (activity as MainActivity).binding
                binding.searchGridView.nextFocusUpId = toolbarSearch.id
                binding.searchGridView.nextFocusDownId = mainActivityBinding.tabbar.tabbarGridview.id
                mainActivityBinding.header.toolbarSearch.nextFocusDownId = binding.searchGridView.id
                mainActivityBinding.tabbar.tabbarGridview.nextFocusUpId = binding.searchGridView.id
            }
        }
        // Hides the keyboard before leaving for the details of the chosen game.
        gamesSectionsAdapter.onGameSelected = { game ->
            val imm = activity?.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
            openDetails(game)
        }

        // Reruns the view model's stored phrase, if it has one, so results come back after the
        // view is recreated.
        vm.fetchData()
    }

    override fun onDestroyView() {
        (activity as MainActivity).binding.header.toolbarSearch.removeTextChangedListener(searchTextWatcher)
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        vm = ViewModelProviders.of(this, vmFactory).get(SearchViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Repeats the stored phrase first. If the header field has text, that text then replaces
        // the phrase and is searched, and focus returns to the field.
        vm.fetchData()
        val toolbarSearch: EditText = (activity as MainActivity).binding.header.toolbarSearch
        if (toolbarSearch.text.length > 0) {
            handleSearch(toolbarSearch.text.toString())
        }
        toolbarSearch.requestFocus()
    }

    override fun onFocusGained() {
        super.onFocusGained()
        setupToolbar()
    }

    private fun setupToolbar() {
        val act = activity
        if (act is MainActivity) act.setupToolbar(null)
    }

    private fun handleSearch(phrase: String) {
        vm.updateSearchText(phrase)
    }

    private fun resetViews() {
        // Without this check, requireContext() and getString() would throw once the fragment is
        // detached.
        if (!isAdded) return
        // The TV and non-TV layouts use different search icon drawables.
        val icon = if (DeviceInfo.isTV(requireContext())) R.drawable.tabbar_search_tv else R.drawable.tabbar_search
        binding.searchViewIntro.visibility = View.VISIBLE
        binding.searchGridView.visibility = View.GONE
        binding.searchError.visibility = View.INVISIBLE
        binding.searchInfo.text = getString(R.string.startSearch)
        binding.searchIcon.setImageResource(icon)
        val darkGrey = ContextCompat.getColor(binding.root.context, R.color.cell_border)
        // Tints the icon drawable with the cell_border color.
        DrawableCompat.setTint(binding.searchIcon.drawable, darkGrey)
        val mainActivityBinding = (activity as MainActivity).binding
        // With the grid hidden, the field and the tab bar point straight at each other for D-pad
        // focus.
        mainActivityBinding.header.toolbarSearch.nextFocusDownId = mainActivityBinding.tabbar.tabbarGridview.id
        mainActivityBinding.tabbar.tabbarGridview.nextFocusUpId = mainActivityBinding.header.toolbarSearch.id
    }
}
