/*
 * Shows one row per games section from a LiveData list and forwards a game chosen in any section
 * to onGameSelected.
 */
package tv.calvera.androidapp.ui.shared

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import tv.calvera.androidapp.databinding.GameSectionItemBinding
import tv.calvera.api.responses.Game
import tv.calvera.api.responses.GamesSection

class GamesSectionsAdapter(private val data: LiveData<List<GamesSection>>) : RecyclerView.Adapter<GamesSectionsViewHolder>() {

    var onGameSelected: ((Game) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : GamesSectionsViewHolder {
        return GamesSectionsViewHolder(GameSectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * The value is read at call time and never observed here; while it is null the list is empty.
     */
    override fun getItemCount() : Int = data.value?.size ?: 0

    override fun onBindViewHolder(holder: GamesSectionsViewHolder, position: Int) {
        // A null value or null entry leaves the holder as it was.
        data.value?.get(position)?.also {
            holder.bindGamesSection(it)
            holder.onGameSelected = { game -> onGameSelected?.invoke(game) }
        }
    }
}
