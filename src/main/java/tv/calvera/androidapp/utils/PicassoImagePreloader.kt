/*
 * Starts background fetches into Picasso's cache for the team logos of game sections and the
 * preview images of a game's videos; preload skips null URLs.
 */
package tv.calvera.androidapp.utils

import com.squareup.picasso.Picasso
import tv.calvera.api.responses.GameDetails
import tv.calvera.api.responses.GamesSection

/**
 * Warms Picasso's cache with the images that the lists show next.
 */
object PicassoImagePreloader {
    fun preloadTeamLogos(sections: List<GamesSection>) {
        sections.flatMap { it.games.asList() }
            .flatMap { listOf(it.homeTeam?.logoUrl, it.guestTeam?.logoUrl) }
            .forEach(::preload)
    }

    fun preloadVideoPreviewImages(gameDetails: GameDetails) {
        // A missing live, vod or highlights block, or a missing video array, adds nothing.
        listOf(gameDetails.live, gameDetails.vod, gameDetails.highlights)
            .flatMap { it?.videos?.asList() ?: emptyList() }
            .forEach { preload(it?.previewImage) }
    }

    private fun preload(url: String?) {
        url?.let { Picasso.get().load(it).fetch() }
    }
}
