package tv.calvera.androidapp.ui.shared

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.calvera.androidapp.databinding.GameItemBinding
import tv.calvera.api.responses.Game

class GameAdapter(private val games: Array<Game>) : RecyclerView.Adapter<GameViewHolder>() {

    /**
     * Holds only the most recently inflated binding; each holder keeps its own reference.
     */
    private var _binding: GameItemBinding? = null
    private val binding get() = _binding!!

    var onGameSelected: ((Game) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        _binding = GameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GameViewHolder(binding)
    }

    override fun getItemCount(): Int = games.size

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.bindGame(games[position])
        // Reassigned on every bind so a recycled holder forwards to this adapter's current
        // callback.
        holder.onGameSelected = { onGameSelected?.invoke(it) }
    }
}
