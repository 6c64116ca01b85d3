/*
 * Hosts the tab screens in one container and overlay screens (details, settings, login) in a
 * second container stacked above it, and routes TV remote keys between the header, the tab bar and
 * whichever overlay is on top. onCreate stores a default language and restores a saved token
 * before building the tab bar, which opens the Home tab. Tab changes go through switchToTabContent
 * and overlays through openOverlayFragment; overlays are expected to call
 * notifyOverlayFragmentClosed once popped so the containers are shown again. The toolbar is
 * rebuilt from the class of the topmost fragment, and the overlay container's visibility acts as
 * the flag for which key handling applies.
 */
package tv.calvera.androidapp.ui

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.core.view.get
import androidx.leanback.widget.HorizontalGridView
import java.util.Locale
import javax.inject.Inject
import tv.calvera.androidapp.App
import tv.calvera.androidapp.R
import tv.calvera.androidapp.databinding.ActivityMainBinding
import tv.calvera.androidapp.databinding.BaseTabbarBinding
import tv.calvera.androidapp.extensions.setLeanbackGridViewItemClickListener
import tv.calvera.androidapp.ui.details.DetailsFragment
import tv.calvera.androidapp.ui.home.HomeFragment
import tv.calvera.androidapp.ui.search.SearchFragment
import tv.calvera.androidapp.ui.season.SeasonFragment
import tv.calvera.androidapp.ui.settings.EOverlayFragmentIdentifier
import tv.calvera.androidapp.ui.settings.LoginFragment
import tv.calvera.androidapp.ui.settings.SettingsFragment
import tv.calvera.androidapp.ui.tabbar.ETabIdentifier
import tv.calvera.androidapp.ui.tabbar.Tab
import tv.calvera.androidapp.ui.tabbar.TabbarAdapter
import tv.calvera.androidapp.utils.DeviceInfo
import tv.calvera.androidapp.utils.Session
import tv.calvera.api.responses.Game
import tv.calvera.api.services.Services

class MainActivity : InjectableActivity() {
    private var _binding: ActivityMainBinding? = null
    /**
     * Throws a NullPointerException if read before onCreate has assigned _binding.
     */
    val binding get() = _binding!!
    /**
     * Holds the last title passed to setupToolbar, already uppercased, so onConfigurationChanged
     * can render the same toolbar again.
     */
    private var currentTitle: String? = null

    @Inject
    lateinit var services: Services

    @Inject
    lateinit var session: Session

    private lateinit var tabbarAdapter: TabbarAdapter

    /**
     * Array order is the order in the tab bar, and its size sets the tab bar width;
     * getCurrentFragmentTab maps a fragment back to its tab by exact class.
     */
    private val tabs = arrayOf(
        Tab("Home", ETabIdentifier.Home, HomeFragment::class.java),
        Tab("Season", ETabIdentifier.Season, SeasonFragment::class.java),
        Tab("Search", ETabIdentifier.Search, SearchFragment::class.java)
    )

    /**
     * Back stack name used when Home is pushed on the first switch away from it.
     */
    private val tabBackStackName = "TabBackStack"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMainBinding.inflate(layoutInflater)

        // Both steps read the injected session (and services), so they must run after injection
        // has filled these lateinit fields, or an UninitializedPropertyAccessException is thrown.
        setupLanguage()
        restoreLastSessionIfAvailable()

        setContentView(binding.root)
        setupTabbar(binding.tabbar, ETabIdentifier.Home)
        // setupToolbar picks its layout from whatever fragment is topmost at the moment it runs.
        setupToolbar(null)
    }


    private fun setupTabbar(tabbarBinding: BaseTabbarBinding, tabIdentifier: ETabIdentifier) {
        tabbarAdapter = TabbarAdapter(tabs)
        // The adapter reports a chosen tab, and switching content also re-selects it in the
        // adapter.
        tabbarAdapter.onTabSelected = {
            Log.i("TEST", "Tab selected: ${it.title}")
            switchToTabContent(it)
        }
        // Pressing down from the tab bar moves focus to the first focusable, visible header child.
        tabbarAdapter.onTVDownPressed = {
            getFocusableVisibleHeaderChild()?.requestFocus()
        }

        // Only header children present and focusable at this point get the TV key listener.
        for (headerItem in binding.header.root.children) {
            if (headerItem.isFocusable) {
                bindTVControlHeaderToTabUpCycle(headerItem)
            }
        }

        tabbarBinding.tabbarGridview.adapter = tabbarAdapter
        positionTabbarGridView(tabbarBinding.tabbarGridview, tabs.size)

        // first throws NoSuchElementException if no tab carries the requested identifier.
        val selectedTab = tabs.first { it.identifier == tabIdentifier }
        switchToTabContent(selectedTab)

        // When the back stack empties, every fragment except HomeFragment is removed, each in its
        // own transaction, so only Home is left in the manager.
        supportFragmentManager.addOnBackStackChangedListener {
            val fragmentManager = supportFragmentManager

            if (fragmentManager.backStackEntryCount == 0) {
                fragmentManager.fragments.forEach {
                    if (it !is HomeFragment) {
                        fragmentManager.beginTransaction().remove(it).commit()
                    }
                }
            }
        }
    }

    fun openDetails(game: Game) = openOverlayFragment(DetailsFragment(game))

    fun openSettings() = openOverlayFragment(SettingsFragment())

    fun openLogin() = openOverlayFragment(LoginFragment())


    /**
     * The overlay container is shown and brought to the front; on TV the tab container is hidden
     * as well, so only the overlay is drawn and focusable.
     */
    fun openOverlayFragment(fragment: OverlayFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        binding.overlayFragmentContainer.visibility = View.VISIBLE
        if (DeviceInfo.isTV(this)) {
            binding.fragmentContainer.visibility = View.GONE
        }
        binding.overlayFragmentContainer.bringToFront()
        // Only enter and pop-exit animations are set; the zeros mean no animation when this
        // overlay is covered by another or uncovered again.
        transaction.setCustomAnimations(
            R.anim.enter_from_bottom,
            0,
            0,
            R.anim.exit_to_bottom
        )
        transaction.replace(R.id.overlay_fragment_container, fragment)
        // Being on the back stack lets back pop the overlay, after which
        // notifyOverlayFragmentClosed decides what to show.
        transaction.addToBackStack(null)
        transaction.commit()
    }


    /**
     * Checks the topmost fragment left after a pop: if it is no overlay, the tab container is
     * restored and an InjectableFragment is told it regained focus; if it is still an overlay, the
     * overlay container stays visible.
     */
    fun notifyOverlayFragmentClosed() {
        val lastFragment = supportFragmentManager.fragments.lastOrNull()

        if (lastFragment !is OverlayFragment) {
            binding.overlayFragmentContainer.visibility = View.GONE
            binding.fragmentContainer.visibility = View.VISIBLE
            if (lastFragment is InjectableFragment) {
                lastFragment.onFocusGained()
            }
        } else {

            // The SettingsFragment is refreshed only when it is the topmost fragment, is still
            // added and the activity is not closing. One case is returning from Login to Settings.
            if (lastFragment is SettingsFragment) {
                if (lastFragment.isAdded && !supportFragmentManager.isStateSaved) {
                    lastFragment.refreshFragment()
                    setupToolbar(null)
                }
            }
        }
    }

    override fun onDestroy() {
        // ProcessLifecycleOwner never sends ON_DESTROY, so closing the app is reported here.
        if (isFinishing) App.lifecycleListener?.onClose()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A null title becomes "", so a settings screen with no title shows blank text here
        // instead of the R.string.settings fallback.
        setupToolbar(currentTitle ?: "")
    }

    /**
     * Hides every header view, then shows the set that belongs to the tab of the topmost fragment;
     * the null branch covers an overlay or no fragment on top, and other identifiers leave the
     * header empty.
     */
    fun setupToolbar(title: String?, iconClickCallback: (() -> Unit)? = null) {
        currentTitle = title?.uppercase()

        val defaultTintColor = ContextCompat.getColor(binding.root.context, R.color.main)

        resetToolbarViews()

        when (getCurrentFragmentTab()?.identifier) {
            ETabIdentifier.Home -> {
                binding.header.toolbarLogo.visibility = View.VISIBLE
                binding.header.toolbarTopIcon.visibility = View.VISIBLE
                binding.header.toolbarTopIcon.setImageResource(R.drawable.toolbar_person)
                DrawableCompat.setTint(
                    binding.header.toolbarTopIcon.drawable,
                    defaultTintColor
                )
                // On the Home tab the person icon opens the settings overlay.
                binding.header.toolbarTopIcon.setLeanbackGridViewItemClickListener {
                    openSettings()
                }
            }
            ETabIdentifier.Search -> {
                binding.header.toolbarSearch.visibility = View.VISIBLE
                binding.header.toolbarLeftIcon.visibility = View.VISIBLE
                // resetToolbarViews shows this spacer again on the next render.
                binding.header.spaceRight.visibility = View.GONE
                val searchIcon = if (DeviceInfo.isTV(this)) R.drawable.tabbar_search_tv else R.drawable.tabbar_search
                binding.header.toolbarLeftIcon.setImageResource(searchIcon)
                // The search icon is drawn only: neither focusable nor enabled, so D-pad focus
                // passes over it.
                binding.header.toolbarLeftIcon.isFocusable = false
                binding.header.toolbarLeftIcon.isEnabled = false
                DrawableCompat.setTint(
                    binding.header.toolbarLeftIcon.drawable,
                    defaultTintColor
                )
            }
            ETabIdentifier.Season -> {
                binding.header.toolbarText.visibility = View.VISIBLE
                binding.header.toolbarText.text = currentTitle
                binding.header.toolbarTopIcon.visibility = View.VISIBLE
                binding.header.toolbarTopIcon.setImageResource(R.drawable.toolbar_filter)
                DrawableCompat.setTint(
                    binding.header.toolbarTopIcon.drawable,
                    defaultTintColor
                )
                // The filter icon runs the caller's callback; with none given the click does
                // nothing.
                binding.header.toolbarTopIcon.setLeanbackGridViewItemClickListener {
                    iconClickCallback?.invoke()
                }
            }
            null, ETabIdentifier.Settings -> {
                // The back arrow is added on non-TV devices only; TV relies on the remote's back
                // key.
                if (!DeviceInfo.isTV(this)) {
                    binding.header.toolbarLeftIcon.visibility = View.VISIBLE
                    binding.header.toolbarLeftIcon.setImageResource(R.drawable.back_arrow)
                    binding.header.toolbarLeftIcon.isFocusable = true
                    binding.header.toolbarLeftIcon.isEnabled = true
                    DrawableCompat.setTint(
                        binding.header.toolbarLeftIcon.drawable,
                        ContextCompat.getColor(binding.root.context, R.color.black)
                    )
                    binding.header.toolbarLeftIcon.setLeanbackGridViewItemClickListener {
                        onBackPressed()
                    }
                }
                binding.header.toolbarText.visibility = View.VISIBLE
                // With currentTitle null, the text falls back to the uppercased R.string.settings
                // string.
                binding.header.toolbarText.text = (currentTitle ?: getString(R.string.settings)).uppercase()
                binding.header.toolbarTopIcon.visibility = View.GONE
            }
            else -> {}
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // After the pop, the tab bar highlight is moved to the tab of the new topmost fragment;
        // with an overlay on top nothing is selected.
        getCurrentFragmentTab()?.let { tabbarAdapter.select(it) }
    }

    /**
     * Baseline state that every setupToolbar branch starts from.
     */
    private fun resetToolbarViews() {
        with(binding.header) {
            toolbarLogo.visibility = View.GONE
            toolbarLeftIcon.visibility = View.GONE
            toolbarSearch.visibility = View.GONE
            toolbarText.visibility = View.GONE
            spaceRight.visibility = View.VISIBLE
            toolbarTopIcon.visibility = View.GONE
        }
    }

    /**
     * Changes only the visible text; currentTitle stays unchanged, so a configuration change
     * renders the title last given to setupToolbar.
     */
    fun setToolbarTitle(title: String?) {
        binding.header.toolbarText.text = title?.uppercase()
        binding.header.toolbarText.visibility = View.VISIBLE
    }

    private fun switchToTabContent(tab: Tab) {
        val transaction = supportFragmentManager.beginTransaction()
        // A fresh instance is created by reflection on every switch; a class that is not an
        // InjectableFragment makes the method return without changing anything.
        val fragment = tab.fragmentClass.newInstance() as? InjectableFragment ?: return

        if (supportFragmentManager.fragments.contains(fragment)) {
            transaction.remove(fragment)
        }

        // Home is pushed only when leaving it with an empty back stack, so switching tabs adds at
        // most this one entry and back then returns to Home.
        if (getCurrentFragmentTab()?.identifier == ETabIdentifier.Home && supportFragmentManager.backStackEntryCount == 0) {
            transaction.addToBackStack(tabBackStackName)
        }

        // replace removes whatever sits in the tab container before adding the new fragment.
        transaction.replace(R.id.fragment_container, fragment, "tabBackStack")
        setupToolbar("")

        // Keeps the tab bar highlight in step with the content, including when the switch did not
        // come from the adapter.
        tabbarAdapter.select(tab)

        transaction.commit()
    }

    /**
     * Sizes the grid to fit exactly its items; with 3 tabs, a 100 px item width and 10 px spacing,
     * the width is 3 * (100 + 2 * 10) = 360 px.
     */
    private fun positionTabbarGridView(gridView: HorizontalGridView, numberOfItems: Int) {
        val lp = gridView.layoutParams
        val totalItemWidth =
            numberOfItems * (resources.getDimension(R.dimen.tab_item_width) + 2 * resources.getDimension(R.dimen.tab_item_spacing))

        lp.width = totalItemWidth.toInt()

        lp.height = resources.getDimension(R.dimen.tabbar_height).toInt()
        gridView.layoutParams = lp
    }

    private fun selectCurrentTab() {
        getCurrentFragmentTab()?.let { tabbarAdapter.select(it) }
    }

    /**
     * Compares the exact class of the topmost fragment, so overlays, subclasses and an empty
     * manager all give null.
     */
    private fun getCurrentFragmentTab(): Tab? =
        tabs.firstOrNull { it.fragmentClass == supportFragmentManager.fragments.lastOrNull()?.javaClass }

    // The overlay type is derived from the class name of the topmost fragment
    private fun getCurrentOverlayFragment(): EOverlayFragmentIdentifier? {
        val fragment = supportFragmentManager.fragments.lastOrNull() ?: return null

        // toString() gives e.g. "class tv.calvera.androidapp.ui.settings.SettingsFragment". Checks
        // run in order, so a name containing both "Settings" and "Login" maps to Settings.
        val fragmentName = fragment.javaClass.toString()

        return when {
            fragmentName.contains("Settings") -> EOverlayFragmentIdentifier.Settings
            fragmentName.contains("Login") -> EOverlayFragmentIdentifier.Login
            fragmentName.contains("Details") -> EOverlayFragmentIdentifier.Details
            else -> null
        }
    }

    private fun restoreLastSessionIfAvailable() {
        // With no saved token the API client keeps whatever token it already has.
        val token = session.loadAuthorizationToken() ?: return
        services.calvera.authorizationToken = token
    }

    /**
     * Runs only until a language is stored: a "de" device locale stores "de", any other, such as
     * "fr", stores "en".
     */
    private fun setupLanguage() {
        if (!session.hasLanguage()) {
            val language = Locale.getDefault().language
            session.storeLanguage(if (language == "de") "de" else "en")
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // The topmost fragment sees each key first; if it reports the key as handled, nothing
        // below runs.
        if ((supportFragmentManager.fragments.lastOrNull() as? InjectableFragment)?.dispatchKeyEvent(event) == true) {
            return true
        }

        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Up is special only while an overlay is visible; otherwise the key falls
                    // through to the default handling at the end.
                    if (binding.overlayFragmentContainer.visibility == View.VISIBLE) {
                        when (getCurrentOverlayFragment()) {
                            EOverlayFragmentIdentifier.Login -> {
                                val loginFragment =
                                    supportFragmentManager.fragments.lastOrNull() as LoginFragment
                                if (loginFragment.binding.loginEmail.hasFocus()) {
                                    getFocusableVisibleHeaderChild()?.requestFocus()
                                    return true
                                }
                                return super.dispatchKeyEvent(event)
                            }
                            EOverlayFragmentIdentifier.Settings -> {
                                val settingsFragment =
                                    supportFragmentManager.fragments.lastOrNull() as SettingsFragment
                                // On TV, up from the first settings item leaves the list for the
                                // header.
                                if (DeviceInfo.isTV(this) && settingsFragment.firstVisibleItem().hasFocus()) {
                                    getFocusableVisibleHeaderChild()?.requestFocus()
                                    return true
                                }

                                if (settingsFragment.binding.settingsLoginUser.hasFocus()) {
                                    getFocusableVisibleHeaderChild()?.requestFocus()
                                    return true
                                }

                                return super.dispatchKeyEvent(event)
                            }
                            EOverlayFragmentIdentifier.Details -> {
                                val detailsFragment =
                                    supportFragmentManager.fragments.lastOrNull() as DetailsFragment

                                // After focus moves to the header here, the key still falls
                                // through to the default dispatch at the end of the method.
                                val headerChild = getFocusableVisibleHeaderChild()
                                // Focus moves to the header only if the details screen did not
                                // move focus above its video itself; that move takes the key.
                                if (headerChild != null && !headerChild.hasFocus()) {
                                    if (detailsFragment.focusAboveVideoIfNeeded()) {
                                        return true
                                    }
                                    headerChild.requestFocus()
                                }
                            }
                            else -> {
                                return super.dispatchKeyEvent(event)
                            }
                        }
                    }
                }
                KeyEvent.KEYCODE_BACK -> {
                    // With an overlay visible, back goes to the default handling, which pops the
                    // overlay from the back stack.
                    if (binding.overlayFragmentContainer.visibility != View.VISIBLE) {
                        val fragmentCount = supportFragmentManager.backStackEntryCount

                        // A non-empty back stack means Home was pushed by a tab switch; Home on
                        // top finishes the activity, Search first focuses its search field and
                        // Season on TV first focuses the second tab bar child, and only a second
                        // press is dispatched on.
                        if (fragmentCount != 0) {
                            when (getCurrentFragmentTab()?.identifier) {
                                ETabIdentifier.Home -> finish()
                                ETabIdentifier.Search -> {
                                    if (!binding.header.toolbarSearch.hasFocus()) {
                                        binding.header.toolbarSearch.requestFocus()
                                    } else {
                                        super.dispatchKeyEvent(event)
                                    }
                                }
                                else -> {
                                    if (!binding.tabbar.tabbarGridview.hasFocus() && DeviceInfo.isTV(this)) {
                                        binding.tabbar.tabbarGridview[1].requestFocus()
                                    } else {
                                        super.dispatchKeyEvent(event)
                                    }
                                }
                            }
                            // The key counts as handled in every branch, including those that
                            // already dispatched it.
                            return true
                        }
                    }
                    // With an empty back stack, back gets the default handling.
                    return super.dispatchKeyEvent(event)
                }
                else -> {
                    return super.dispatchKeyEvent(event)
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun getFocusableVisibleHeaderChild(): View? {
        // Header children are searched in layout order, so the first one matching wins.
        return binding.header.root.children.firstOrNull { it.isFocusable && it.visibility == View.VISIBLE }
    }

    /**
     * Installed on TV only. Up from the header goes to the tab bar when no overlay is shown, or to
     * the last visible settings item when settings is on top; up over any other overlay is not
     * consumed.
     */
    private fun bindTVControlHeaderToTabUpCycle(headerItem: View) {
        if (DeviceInfo.isTV(this)) {
            headerItem.setOnKeyListener { _, _, event ->
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            if (binding.overlayFragmentContainer.visibility == View.GONE) {
                                binding.tabbar.root.requestFocus()
                            } else if (binding.overlayFragmentContainer.visibility == View.VISIBLE) {
                                when (getCurrentOverlayFragment()) {
                                    EOverlayFragmentIdentifier.Settings -> {
                                        val settingsFragment = supportFragmentManager.fragments.lastOrNull() as SettingsFragment
                                        settingsFragment.lastVisibleItem().requestFocus()
                                    }
                                    else -> return@setOnKeyListener false
                                }
                            }
                            return@setOnKeyListener true
                        }
                        // On key down, focus is placed into the overlay's first target.
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // With no overlay visible, down is left unconsumed so the default
                            // focus search handles it.
                            if (binding.overlayFragmentContainer.visibility == View.VISIBLE) {
                                when (getCurrentOverlayFragment()) {
                                    EOverlayFragmentIdentifier.Login -> {
                                        val loginFragment = supportFragmentManager.fragments.lastOrNull() as LoginFragment
                                        loginFragment.binding.loginEmail.requestFocus()
                                        return@setOnKeyListener true
                                    }
                                    EOverlayFragmentIdentifier.Details -> {
                                        val detailsFragment = supportFragmentManager.fragments.lastOrNull() as DetailsFragment
                                        detailsFragment.highlightFirstVideo()
                                        return@setOnKeyListener true
                                    }
                                    EOverlayFragmentIdentifier.Settings -> {
                                        val settingsFragment = supportFragmentManager.fragments.lastOrNull() as SettingsFragment
                                        settingsFragment.firstVisibleItem().requestFocus()
                                        return@setOnKeyListener true
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                }
                // Keys not handled above are returned unconsumed, so normal D-pad navigation runs.
                return@setOnKeyListener false
            }
        }
    }


}
