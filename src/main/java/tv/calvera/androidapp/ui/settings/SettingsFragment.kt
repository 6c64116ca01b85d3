/*
 * Builds a settings screen whose rows change with login state and with whether the device is a TV,
 * and links the rows and the activity's toolbar icon with explicit D-pad focus targets. onAttach
 * gets the view model from the injected factory, so vmFactory must be set before attach.
 * onViewCreated then runs refreshContents, which sets row text, visibility and focus links before
 * it attaches click listeners. Link rows open a WebViewFragment in the overlay container, or an
 * external browser for booking on non-TV devices, and logout ends in refreshFragment, which
 * rebuilds the screen.
 */
package tv.calvera.androidapp.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import tv.calvera.androidapp.BuildConfig
import tv.calvera.androidapp.R
import tv.calvera.androidapp.databinding.FragmentSettingsBinding
import tv.calvera.androidapp.di.ViewModelFactory
import tv.calvera.androidapp.extensions.setLeanbackGridViewItemClickListener
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.OverlayFragment
import tv.calvera.androidapp.ui.WebViewFragment
import tv.calvera.androidapp.utils.DeviceInfo

class SettingsFragment : OverlayFragment() {
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    val binding get() = _binding!!
    private lateinit var vm: SettingsViewModel
    @Inject lateinit var vmFactory: ViewModelFactory<SettingsViewModel>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshContents()
        (activity as MainActivity).setupToolbar(getString(R.string.settings))

        binding.versionNr.text = getString(R.string.version_number, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Every later call to isLoggedIn and session goes through vm, and onViewCreated runs after
        // onAttach, so vm is ready there.
        vm = ViewModelProviders.of(this, vmFactory).get(SettingsViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested again on resume, so returning from the login screen or a web view
        // lands on the first usable row.
        firstVisibleItem().requestFocus()
    }

    private fun refreshContents() {
        setupUserViews()
        setupLinks()
    }

    private fun setupLinks() {
        // When logged in, the login row shows user details and setupUserViews makes it
        // non-focusable, so it gets no click handler.
        if (!vm.isLoggedIn()) {
            // Login
            binding.settingsLoginUser.setLeanbackGridViewItemClickListener {
                (activity as MainActivity).openLogin()
            }
        }
        // On TV the register and booking rows are hidden, so the login and contact rows are linked
        // to each other directly to skip the gap.
        if (!DeviceInfo.isTV(activity?.applicationContext)) {
            // Register
            binding.settingsRegister.setLeanbackGridViewItemClickListener {
                openWebview(getString(R.string.register), getString(R.string.registerLink))
            }
            // Booking
            binding.settingsBooking.setLeanbackGridViewItemClickListener {
                // Passing true sends booking to an external browser whenever the device is not a
                // TV, and this branch runs only on non-TV devices.
                openWebview(getString(R.string.booking), getString(R.string.bookingLink), true)
            }
        } else {
            // Doesn't exist on TV.
            binding.settingsRegister.visibility = View.GONE
            binding.settingsBooking.visibility = View.GONE
            binding.settingsLoginUser.nextFocusDownId = binding.settingsContact.id
            binding.settingsContact.nextFocusUpId = binding.settingsLoginUser.id
        }

        // Contact
        binding.settingsContact.setLeanbackGridViewItemClickListener {
            openWebview(getString(R.string.contact), getString(R.string.contactLink))
        }
        // Imprint
        binding.settingsImprint.setLeanbackGridViewItemClickListener {
            openWebview(getString(R.string.imprint), getString(R.string.imprintLink))
        }
        // Privacy
        binding.settingsPrivacy.setLeanbackGridViewItemClickListener {
            openWebview(getString(R.string.privacy), getString(R.string.privacyLink))
        }
        // Terms
        binding.settingsTerms.setLeanbackGridViewItemClickListener {
            openWebview(getString(R.string.terms), getString(R.string.termsLink))
        }
        // Help
        if (DeviceInfo.isTV(requireContext())) {
            // Doesn't exist on TV; only Mobile
            binding.settingsHelp.visibility = View.GONE
        } else {
            binding.settingsHelp.setLeanbackGridViewItemClickListener {
                openWebview(getString(R.string.help), getString(R.string.helpLink))
            }
        }


        // Logout
        binding.settingsLogout.setLeanbackGridViewItemClickListener {
            // Refreshes only after the session reports logout finished, so the rows are rebuilt
            // for the logged-out state.
            vm.logout {
                refreshFragment()
            }
        }
    }

    /**
     * Logged out, the login row comes first. Logged in, that row is non-focusable, so focus starts
     * at contact on TV, where register is hidden, or at register otherwise.
     */
    fun firstVisibleItem(): TextView {
        return if (vm.isLoggedIn()) {
            if(DeviceInfo.isTV(activity?.applicationContext)){
                binding.settingsContact
            } else {
                binding.settingsRegister
            }
        } else {
            binding.settingsLoginUser
        }
    }

    /**
     * Logout is visible only while logged in; otherwise Help is the last row, and Terms on TV.
     */
    fun lastVisibleItem(): TextView {
        // Picks the row that the toolbar icon's up key wraps to.
        return if (vm.isLoggedIn()) {
            binding.settingsLogout
        } else if (DeviceInfo.isTV(activity?.applicationContext)) {
            binding.settingsTerms
        } else {
            binding.settingsHelp
        }
    }

    private fun setupUserViews() {
        firstVisibleItem().requestFocus()

        val mainActivity = activity as MainActivity
        // The toolbar icon wraps the list: down goes to the first row, and up goes to the last.
        mainActivity.binding.header.toolbarLeftIcon.nextFocusDownId = firstVisibleItem().id
        mainActivity.binding.header.toolbarLeftIcon.nextFocusUpId = lastVisibleItem().id

        if (vm.isLoggedIn()) {
            // Show adequate text.
            val user = vm.session.loadUser()
            binding.settingsLoginUser.text = getString(R.string.user, user?.username, user?.email)
            binding.settingsLoginUser.isFocusable = false
            binding.settingsLoginUser.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))

            // Show the logout button.
            binding.settingsLogout.visibility = View.VISIBLE
            // Down from logout wraps back to the first focusable row.
            binding.settingsLogout.nextFocusDownId = firstVisibleItem().id
            binding.versionNr.nextFocusDownId = binding.settingsRegister.id


            // Up from logout goes to help, the row above it on mobile.
            binding.settingsLogout.nextFocusUpId = binding.settingsHelp.id

            binding.settingsRegister.nextFocusUpId = mainActivity.binding.header.toolbarLeftIcon.id
        } else {
            binding.settingsLoginUser.text = getString(R.string.login)
            binding.settingsLoginUser.isFocusable = true
            binding.settingsLoginUser.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_item_focused))

            // Logged out, down from the version text goes to the login row, which is focusable in
            // this state.
            binding.versionNr.nextFocusDownId = binding.settingsLoginUser.id

            // Hide the logout button.
            binding.settingsLogout.visibility = View.GONE

            // Help is the last row on mobile when logged out, so its down key wraps to the login
            // row.
            binding.settingsHelp.nextFocusDownId = firstVisibleItem().id
            binding.settingsLoginUser.nextFocusUpId = mainActivity.binding.header.toolbarLeftIcon.id
        }
    }

    /**
     * @param exceptTV if set and target is not TV, then use external browser rather than WebViewFragment
     */
    private fun openWebview(title: String, url: String, exceptTV: Boolean = false) {
        if (exceptTV && !DeviceInfo.isTV(context)) {
            val webpage: Uri = if (url.startsWith("http://") || url.startsWith("https://")) {
                Uri.parse(url)
            } else {
                Uri.parse("http://$url")  // Assume default protocol
            }
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            startActivity(intent)
        } else {
            val newFragment = WebViewFragment(title, url)
            activity?.let {
                it.supportFragmentManager.commit {
                    // The fragment's class name is its tag, and the back stack entry lets back
                    // return to settings.
                    replace(R.id.overlay_fragment_container, newFragment, newFragment.javaClass.name)
                    addToBackStack(null)
                }
            }
        }
    }

    fun refreshFragment() {
        activity?.let {
            it.supportFragmentManager.commit {
                detach(this@SettingsFragment)
                attach(this@SettingsFragment)
            }
            refreshContents()
        }
    }

}
