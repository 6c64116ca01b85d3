/*
 * Adapts a fixed array of games to RecyclerView rows, one GameViewHolder per game, and relays a
 * row's selection to onGameSelected.
 */
package tv.calvera.androidapp.ui.shared

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.calvera.androidapp.databinding.GameItemBinding
import tv.calvera.api.responses.Game

class GameAdapter(private val games: Array<Game>) : RecyclerView.Adapter<GameViewHolder>() {

    var onGameSelected: ((Game) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        return GameViewHolder(GameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = games.size

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.bindGame(games[position])
        // The lambda reads onGameSelected when it fires, so a callback set after binding still
        // receives the game.
        holder.onGameSelected = { onGameSelected?.invoke(it) }
    }
}
