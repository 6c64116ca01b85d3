/*
 * Sends every API call through one private request method. That method builds the URL from the
 * base or from an absolute path, adds the language and query parameters, attaches the token and
 * device headers, and posts a JSON body when one is given. OkHttp runs the call on its own
 * threads, and each outcome, including an unparsable URL, is posted to the main looper as a
 * ServiceResult. The token and device fields are read at each call, so changing them affects only
 * later requests.
 */
package tv.calvera.api.services

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import tv.calvera.api.enums.EAppEventsAction
import tv.calvera.api.responses.BookVideoResponse
import tv.calvera.api.responses.CanBookResponse
import tv.calvera.api.responses.EmptyResponse
import tv.calvera.api.responses.LoadGameDetailsResponse
import tv.calvera.api.responses.LoadGamesSectionsResponse
import tv.calvera.api.responses.LoadSeasonGamesResponse
import tv.calvera.api.responses.LoadSeasonsResponse
import tv.calvera.api.responses.LoginResponse
import tv.calvera.api.responses.SearchGamesResponse
import tv.calvera.api.responses.StreamResponse

/**
 * JSON over HTTP; every callback runs on the main thread. The authorization token and the device
 * go with each request.
 */
class CalveraService(private val baseUrl: String) {
    /**
     * Session sets this after login and clears it on logout; callers may also assign it directly.
     */
    var authorizationToken: String? = null
    /**
     * Set through Services.setDevice.
     */
    internal var deviceId: String? = null
    internal var deviceName: String? = null

    private val client = OkHttpClient()
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun login(username: String, password: String, callback: (ServiceResult<LoginResponse>) -> Unit) =
        request("login", LoginResponse::class.java, callback, body = mapOf("username" to username, "password" to password))

    fun logout(callback: (ServiceResult<EmptyResponse>) -> Unit) =
        request("logout", EmptyResponse::class.java, callback, body = emptyMap<String, String>())

    /**
     * videoId may be null; Gson leaves null map values out by default, so the key is then absent.
     */
    fun appEvents(action: EAppEventsAction, videoId: String?, callback: (ServiceResult<EmptyResponse>) -> Unit) =
        request("events", EmptyResponse::class.java, callback, body = mapOf("action" to action.name, "videoId" to videoId))

    fun loadGamesSections(language: String, callback: (ServiceResult<LoadGamesSectionsResponse>) -> Unit) =
        request("sections", LoadGamesSectionsResponse::class.java, callback, language)

    fun loadGameDetails(gameId: Int, language: String, callback: (ServiceResult<LoadGameDetailsResponse>) -> Unit) =
        request("games/$gameId", LoadGameDetailsResponse::class.java, callback, language)

    /**
     * The search text travels as a query parameter rather than a body, so this is a GET.
     */
    fun searchGames(text: String, language: String, callback: (ServiceResult<SearchGamesResponse>) -> Unit) =
        request("search", SearchGamesResponse::class.java, callback, language, mapOf("text" to text))

    fun loadSeasons(language: String, callback: (ServiceResult<LoadSeasonsResponse>) -> Unit) =
        request("seasons", LoadSeasonsResponse::class.java, callback, language)

    fun loadGamesOfSeason(seasonId: Int, language: String, callback: (ServiceResult<LoadSeasonGamesResponse>) -> Unit) =
        request("seasons/$seasonId/games", LoadSeasonGamesResponse::class.java, callback, language)

    fun canBookVideo(videoId: Int, language: String, callback: (ServiceResult<CanBookResponse>) -> Unit) =
        request("videos/$videoId/canbook", CanBookResponse::class.java, callback, language)

    /**
     * An empty map still serializes to {}, which makes this a POST.
     */
    fun bookVideo(videoId: Int, language: String, callback: (ServiceResult<BookVideoResponse>) -> Unit) =
        request("videos/$videoId/book", BookVideoResponse::class.java, callback, language, body = emptyMap<String, String>())

    /**
     * A watch URL is absolute; its reply names the stream URL.
     */
    fun resolveWatchUrl(watchUrl: String, callback: (ServiceResult<StreamResponse>) -> Unit) =
        request(watchUrl, StreamResponse::class.java, callback)

    private fun <T> request(
        path: String,
        type: Class<T>,
        callback: (ServiceResult<T>) -> Unit,
        language: String? = null,
        query: Map<String, String> = emptyMap(),
        body: Any? = null
    ) {
        // A path containing :// counts as absolute, as watch URLs do; any other path is appended
        // to baseUrl, which must therefore end in a slash. For example, a base ending in /api/
        // plus games/7 gives /api/games/7.
        val url = HttpUrl.parse(if (path.contains("://")) path else baseUrl + path)?.newBuilder()
        if (url == null) {
            // An unparsable URL is reported like a failed connection, still on the main thread and
            // only after request returns.
            mainHandler.post { callback(ServiceResult(false, null, null)) }
            return
        }
        language?.let { url.addQueryParameter("language", it) }
        query.forEach { (key, value) -> url.addQueryParameter(key, value) }
        val builder = Request.Builder().url(url.build())
        authorizationToken?.let { builder.header("Authorization", it) }
        deviceId?.let { builder.header("X-Device-Id", it) }
        deviceName?.let { builder.header("X-Device-Name", it) }
        // A body makes the request a POST with JSON content; without one, it stays a GET.
        body?.let { builder.post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(it))) }

        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback(ServiceResult(false, null, null)) }
            }

            override fun onResponse(call: Call, response: Response) {
                // An empty body, or one that isn't JSON of the expected shape, gives null data;
                // success still depends only on the HTTP code.
                val data = try {
                    gson.fromJson(response.body()?.string(), type)
                } catch (e: Exception) {
                    null
                }
                // Error replies such as 403 keep their status and parsed body, so callers can show
                // the server's message.
                mainHandler.post { callback(ServiceResult(response.isSuccessful, data, response.code())) }
            }
        })
    }
}
