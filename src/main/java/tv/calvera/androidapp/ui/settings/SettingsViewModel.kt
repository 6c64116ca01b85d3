/*
 * Gives the settings screen its login state and logout action, both read from the shared session.
 */
package tv.calvera.androidapp.ui.settings

import android.util.Log
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import tv.calvera.androidapp.utils.Session
import tv.calvera.api.services.Services

class SettingsViewModel @Inject constructor(
    private val services: Services,
    val session: Session
) : ViewModel() {

    fun isLoggedIn(): Boolean {
        // Logged in means the session holds a stored authorization token.
        return session.loadAuthorizationToken() != null
    }

    fun logout(then: () -> Unit) {
        session.logout {
            Log.d("TEST", "Logout was successful")
            // The caller's callback runs only inside the session's logout completion.
            then()
        }
    }


}
