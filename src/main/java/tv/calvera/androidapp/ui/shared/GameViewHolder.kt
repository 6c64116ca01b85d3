/*
 * Fills one game row from a Game, with score and team texts, two team logos loaded through
 * Picasso, and a click handler that reports the bound game through onGameSelected.
 */
package tv.calvera.androidapp.ui.shared

import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import tv.calvera.androidapp.R
import tv.calvera.androidapp.databinding.GameItemBinding
import tv.calvera.androidapp.extensions.setLeanbackGridViewItemClickListener
import tv.calvera.androidapp.utils.DeviceInfo
import tv.calvera.api.responses.Game

class GameViewHolder(private val binding: GameItemBinding) : RecyclerView.ViewHolder(binding.root) {

    var onGameSelected: ((Game) -> Unit)? = null

    fun bindGame(game: Game) {
        // Missing parts fall back to fixed text, "-:-" for the score and empty text elsewhere, so
        // a recycled row never keeps the previous game's values.
        binding.textViewScore.text = game.score?.current ?: "-:-"
        binding.textViewDate.text = game.score?.additionalInfo ?: ""
        binding.textViewTeam1.text = game.homeTeam?.shortName ?: ""
        binding.textViewTeam2.text = game.guestTeam?.shortName ?: ""

        // Without a logo URL Picasso loads nothing and shows the placeholder, so a recycled view
        // drops its previous image.
        Picasso.get().load(game.homeTeam?.logoUrl)
            .placeholder(R.drawable.dummy_preview_team_logo)
            .noFade()
            .into(binding.imageViewTeamLogo1)
        Picasso.get().load(game.guestTeam?.logoUrl)
            .placeholder(R.drawable.dummy_preview_team_logo)
            .noFade()
            .into(binding.imageViewTeamLogo2)

        // Set again on every bind so the handler captures the game now shown.
        binding.root.setLeanbackGridViewItemClickListener { onGameSelected?.invoke(game) }

        if (DeviceInfo.isTV(binding.root.context)) {
            // getDimension returns pixels, so the size is applied in pixel units rather than
            // scaled again.
            binding.textViewScore.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                binding.root.context.resources.getDimension(R.dimen.game_item_score_text_size_tv)
            )
        }
    }
}
