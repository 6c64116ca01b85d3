/*
 * Forwards login credentials to the session and reports the result through a callback as a success
 * flag and a code. On success it logs the loaded username and passes a null code; on failure it
 * passes the session's code on unchanged.
 */
package tv.calvera.androidapp.ui.settings

import android.util.Log

import androidx.lifecycle.ViewModel

import javax.inject.Inject

import tv.calvera.androidapp.utils.Session
import tv.calvera.api.services.Services

class LoginViewModel @Inject constructor(
    private val services: Services,
    val session: Session
) : ViewModel() {

    fun isLoggedIn(): Boolean {
        return session.loadAuthorizationToken() != null
    }

    fun login(username: String, password: String, callback: (Boolean, Int?) -> Unit) {
        session.login(username, password) { success, code ->
            if (success) {
                val user = session.loadUser()
                // Logs "unknown" when no user can be loaded.
                Log.d("Test", "Login was successful for user ${user?.username ?: "unknown"}")
                callback(true, null)
            }
            else {
                callback(false, code)
            }
        }
    }
}
