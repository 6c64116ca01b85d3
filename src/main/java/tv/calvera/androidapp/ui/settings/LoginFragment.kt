/*
 * Shows a login form whose button starts disabled and is enabled only while the privacy switch is
 * checked. Pressing the button hides the keyboard and hands the email and the trimmed password to
 * the view model. The view model's callback either pops the back stack on success or shows an
 * error, shortens the box and refocuses the email field. The view model is fetched in onAttach, so
 * vmFactory must be injected by then, and it must exist before any click reaches the login
 * listener.
 */
package tv.calvera.androidapp.ui.settings

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProviders

import javax.inject.Inject

import tv.calvera.androidapp.R
import tv.calvera.androidapp.databinding.FragmentLoginBinding
import tv.calvera.androidapp.di.ViewModelFactory
import tv.calvera.androidapp.extensions.setLeanbackGridViewItemClickListener
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.OverlayFragment
import tv.calvera.androidapp.ui.WebViewFragment
import tv.calvera.androidapp.utils.DeviceInfo

class LoginFragment : OverlayFragment() {

    private var _binding: FragmentLoginBinding? = null
    /**
     * Throws if read before onCreateView assigns the backing field.
     */
    val binding get() = _binding!!

    /**
     * Assigned in onAttach, which runs before the view exists, so the click listener can use it.
     */
    private lateinit var vm: LoginViewModel

    @Inject
    lateinit var vmFactory: ViewModelFactory<LoginViewModel>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here, because the fragment manager adds the returned root itself.
        this._binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set toolbar title
        (activity as? MainActivity)?.setToolbarTitle(getString(R.string.login))

        // Make login box wider on phones
        if (!DeviceInfo.isTV(requireContext())) {
            // Only non-TV devices get a full-width box; on TV the width comes from the layout.
            val layoutParams = binding.loginBox.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.loginBox.layoutParams = layoutParams
        }

        binding.loginEmail.requestFocus()
        // Masks the typed password characters.
        binding.loginPassword.transformationMethod = PasswordTransformationMethod()

        // Stays hidden until a login attempt fails.
        binding.loginError.visibility = View.GONE
        setIconTint(binding.loginEmail)
        setIconTint(binding.loginPassword)

        binding.loginButton.setLeanbackGridViewItemClickListener {
            hideKeyboard()

            val email = binding.loginEmail.text.toString()
            // Only the password is trimmed: a password of " abc " is sent as "abc", while spaces
            // around the email are kept.
            val password = binding.loginPassword.text.toString().trim()

            // The callback may run after the view is gone; it then does nothing.
            vm.login(email, password) { success, code ->
                if (this@LoginFragment.view == null) {
                    return@login
                }
                if (success) {
                    // Removes the top back-stack entry of the parent manager, closing this overlay
                    // after a successful login.
                    parentFragmentManager.popBackStack()
                } else {
                    binding.loginError.visibility = View.VISIBLE
                    // Only code 403 shows the credentials error; any other code, including null,
                    // shows the no-internet message.
                    binding.loginError.text =
                        getString(
                            if (code == 403) R.string.loginError
                            else R.string.noInternet
                        )

                    // Shorten box height (position as reference, error text view)
                    val layoutParams = binding.loginBox.layoutParams as LinearLayout.LayoutParams
                    // Takes the error text's height back off the box so the total height stays the
                    // same while the error is shown. This assumes the box has a fixed pixel
                    // height; the top margin holds what an earlier attempt already took off.
                    layoutParams.height -= binding.loginError.height - layoutParams.topMargin
                    // For example, with a box height of 400, an error height of 40 and a top
                    // margin of 0, the first failure sets the height to 360 and the margin to 40;
                    // a second failure subtracts 40 minus 40, so the height stays 360.
                    layoutParams.topMargin = binding.loginError.height
                    binding.loginBox.layoutParams = layoutParams

                    // Refocus email field and hide keyboard
                    binding.loginEmail.requestFocus()
                    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Uses the view passed to onViewCreated, which the lambda captures.
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        // Disabled at start, so a login needs the privacy switch to be checked first.
        setLoginButtonState(false)
        // Each toggle re-enables or disables the button and animates its alpha.
        binding.privacySwitch.setOnCheckedChangeListener { _, isChecked -> setLoginButtonState(isChecked) }
        binding.privacySwitch.trackTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.main))
        binding.privacySwitch.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.text_lighter))
        // From API N on, the flag overload is used so that block elements are separated by single
        // line breaks; older devices use the single-argument overload.
        binding.privacySwitchText.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                getString(R.string.privacy_policy_label),
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                        or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                        or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                        or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                        or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                        or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
            )
            else Html.fromHtml(getString(R.string.privacy_policy_label))
        // Tapping the label opens the privacy page rather than toggling the switch.
        binding.privacySwitchText.setOnClickListener { openPrivacyScreen() }
        // Moving focus onto the switch, for example with a remote, closes any open keyboard.
        binding.privacySwitch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) hideKeyboard()
        }
    }

    override fun onResume() {
        super.onResume()
        // Puts focus back on the email field every time the fragment resumes.
        binding.loginEmail.requestFocus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so the same view model is returned for it until the fragment is
        // finished for good.
        this.vm = ViewModelProviders.of(this, vmFactory).get(LoginViewModel::class.java)
    }

    /**
     * Does nothing when the activity is gone; a null view passes a null window token.
     */
    private fun hideKeyboard() {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    private fun setIconTint(view: EditText) {
        // The same color is applied to every non-null compound drawable of the field, on all four
        // sides.
        val tintColor = ContextCompat.getColor(binding.root.context, R.color.cell_border)
        for (drawable in view.compoundDrawablesRelative) drawable?.let { DrawableCompat.setTint(it, tintColor) }
    }

    private fun setLoginButtonState(enabled: Boolean) {
        binding.loginButton.isEnabled = enabled
        // Jumps to the opposite alpha first, so each call animates over 300 ms from 0.5 to 1 when
        // enabling or from 1 to 0.5 when disabling, whatever the current alpha is.
        val alpha = if (enabled) 0.5f else 1f
        binding.loginButton.alpha = alpha

        val newAlpha = if (enabled) 1f else 0.5f
        val animator = ObjectAnimator.ofFloat(binding.loginButton, "alpha", newAlpha).setDuration(300)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            // Sets the final alpha again once the animation ends.
            override fun onAnimationEnd(animation: Animator) { binding.loginButton.alpha = newAlpha }
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator.start()
    }

    private fun openPrivacyScreen() {
        (activity as? MainActivity)?.openOverlayFragment(WebViewFragment(getString(R.string.privacy), getString(R.string.privacyLink)))
    }
}
