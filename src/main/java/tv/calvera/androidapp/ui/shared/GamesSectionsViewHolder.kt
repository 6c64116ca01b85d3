/*
 * Binds a section row by setting its title and giving its grid a new GameAdapter for the section's
 * games. The grid's selection is chained up to this holder's onGameSelected.
 */
package tv.calvera.androidapp.ui.shared

import androidx.recyclerview.widget.RecyclerView
import tv.calvera.androidapp.databinding.GameSectionItemBinding
import tv.calvera.api.responses.Game
import tv.calvera.api.responses.GamesSection

class GamesSectionsViewHolder(private val binding: GameSectionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    var onGameSelected: ((Game) -> Unit)? = null

    fun bindGamesSection(gamesSection: GamesSection) {
        binding.textView.text = gamesSection.title

        binding.gridView.adapter = GameAdapter(gamesSection.games).apply {
            // The labelled this points to the holder, not the adapter being configured.
            onGameSelected = { game -> this@GamesSectionsViewHolder.onGameSelected?.invoke(game) }
        }
    }
}
