/*
 * Keeps app state in the private "session" shared preferences. Login and logout go through the
 * API, then write or clear the stored token, username and email, and set the service's in-memory
 * token to match. The device id is generated on first use and kept afterwards. Writes use apply,
 * so they reach the file asynchronously.
 */
package tv.calvera.androidapp.utils

import android.content.Context
import java.util.UUID
import tv.calvera.api.responses.User
import tv.calvera.api.services.Services

/**
 * Keeps the device id, language, search text, token and user across starts.
 */
class Session(private val services: Services, context: Context) {
    private val preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    /**
     * A random UUID is stored the first time, so every later Session reads the same id.
     */
    val deviceID: String = preferences.getString(keyDeviceID, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(keyDeviceID, it).apply() }

    fun hasLanguage(): Boolean = preferences.contains(keyLanguage)

    fun storeLanguage(language: String) = preferences.edit().putString(keyLanguage, language).apply()

    /**
     * Falls back to "en" when no language is stored; hasLanguage tells the two cases apart.
     */
    fun loadLanguage(): String = preferences.getString(keyLanguage, null) ?: "en"

    fun storeSearchText(searchText: String) = preferences.edit().putString(keySearchText, searchText).apply()

    fun loadAuthorizationToken(): String? = preferences.getString(keyToken, null)

    fun loadUser(): User? = preferences.getString(keyUsername, null)?.let { User(it, preferences.getString(keyEmail, null)) }

    /**
     * code is the server's status, or null when there was no connection.
     */
    fun login(username: String, password: String, callback: (Boolean, Int?) -> Unit) {
        services.calvera.login(username, password) {
            val token = it.data?.result?.token
            // Success needs both a 2xx reply and a token in the body; a 200 without a token fails,
            // with status 200.
            if (it.success && token != null) {
                preferences.edit()
                    .putString(keyToken, token)
                    .putString(keyUsername, it.data?.result?.user?.username)
                    .putString(keyEmail, it.data?.result?.user?.email)
                    .apply()
                services.calvera.authorizationToken = token
                callback(true, null)
            } else {
                callback(false, it.status)
            }
        }
    }

    fun logout(callback: () -> Unit) {
        services.calvera.logout {
            // Cleared whatever the server answered, because the callback ignores the result.
            preferences.edit().remove(keyToken).remove(keyUsername).remove(keyEmail).apply()
            services.calvera.authorizationToken = null
            callback()
        }
    }

    companion object {
        private const val keyDeviceID = "deviceID"
        private const val keyLanguage = "language"
        private const val keySearchText = "searchText"
        private const val keyToken = "authorizationToken"
        private const val keyUsername = "username"
        private const val keyEmail = "email"
    }
}
