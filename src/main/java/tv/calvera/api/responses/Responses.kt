/*
 * Gson targets for the API's JSON bodies. Each reply class fixes BaseResponse's generic result
 * type, and the other classes mirror the nested objects. Every field except games is nullable, so
 * a missing JSON key arrives as null.
 */
package tv.calvera.api.responses

/**
 * Every reply carries its result, or an error when the server refused.
 */
open class BaseResponse<T>(val result: T? = null, val error: ApiError? = null)

class ApiError(val message: String?)

/**
 * These parameterless subclasses give Gson a concrete class to read the generic result type from.
 */
class EmptyResponse : BaseResponse<Any>()
class LoginResponse : BaseResponse<Login>()
class LoadGamesSectionsResponse : BaseResponse<Array<GamesSection?>>()
class SearchGamesResponse : BaseResponse<Array<GamesSection?>>()
class LoadGameDetailsResponse : BaseResponse<GameDetails>()
class LoadSeasonsResponse : BaseResponse<Array<Season?>>()
class LoadSeasonGamesResponse : BaseResponse<SeasonGames>()
class CanBookResponse : BaseResponse<CanBook>()
class BookVideoResponse : BaseResponse<BookVideo>()
class StreamResponse : BaseResponse<Stream>()

class Login(val token: String?, val user: User?)
class User(val username: String?, val email: String?)

class GamesSection(val title: String?, val games: Array<Game>)
class Game(val id: Int?, val score: Score?, val homeTeam: Team?, val guestTeam: Team?)
class Score(val current: String?, val additionalInfo: String?)
class Team(val shortName: String?, val logoUrl: String?)

class GameDetails(
    val score: Score?,
    val homeTeam: Team?,
    val guestTeam: Team?,
    val details: Details?,
    val live: VideoInfo?,
    val vod: VideoInfo?,
    val highlights: VideoInfo?,
    val partner: Partner?
)
class Details(val title: String?, val description: String?)
class VideoInfo(val title: String?, val videos: Array<Video?>?)
class Video(val id: String?, val type: String?, val notAvailableText: String?, val watchUrl: String?, val previewImage: String?)
class Partner(val title: String?, val name: String?, val adress: Address?)
class Address(val street: String?, val city: String?)

class Season(val id: Int?, val name: String?)
/**
 * plays holds a season's sections; the array itself or any of its entries may be null.
 */
class SeasonGames(val plays: Array<GamesSection?>?)

/**
 * success arrives as a string here, not as a boolean.
 */
class CanBook(val success: String?, val title: String?)
class BookVideo(val success: String?)
class Stream(val url: String?)
