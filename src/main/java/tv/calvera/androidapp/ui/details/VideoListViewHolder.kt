/*
 * Renders one video row. bindVideo loads the preview image, wires the click listener and then
 * shows exactly one state view for the video's state. The click listener forwards to
 * onVideoSelected. The adapter sets that after bindVideo, and it is read only at click time.
 */
package tv.calvera.androidapp.ui.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import tv.calvera.androidapp.R
import tv.calvera.androidapp.databinding.VideoListItemBinding
import tv.calvera.androidapp.extensions.setLeanbackGridViewItemClickListener

class VideoListViewHolder(private val binding: VideoListItemBinding): RecyclerView.ViewHolder(binding.root) {

    var onVideoSelected: ((VideoWithState) -> Unit)? = null

    fun bindVideo(videoWithState: VideoWithState) {
        // A null preview image loads nothing and shows the placeholder, so a recycled view drops the
        // previous item's image.
        Picasso.get().load(videoWithState.video.previewImage).placeholder(R.drawable.dummy_video_preview_image).noFade().into(binding.imageViewPreviewImage)
        // Replaced on every bind, so a click reports the item currently bound.
        binding.focusableView.setLeanbackGridViewItemClickListener {
            onVideoSelected?.invoke(videoWithState)
        }
        adjustViewsForVideoState(videoWithState)
    }

    private fun adjustViewsForVideoState(videoWithState: VideoWithState) {
        val context = binding.root.context
        // Every EVideoState is covered, so each bind sets one state view; BookedNotAvailable with
        // no text shows an empty text panel.
        when (videoWithState.state) {
            // nicht verfügbar -> not_available_text
            EVideoState.BookedNotAvailable -> showText(videoWithState.video.notAvailableText ?: "")
            // video nicht verfügbar
            EVideoState.NotAvailable -> showText(context.getString(R.string.video_not_available))
            // gebucht -> watch_url vorhanden -> play button
            EVideoState.Booked -> showPlayButton()
            // bezahlen -> buchen
            EVideoState.Pay -> showText(context.getString(R.string.book))
            // free game -> play button
            EVideoState.Free -> showPlayButton()
        }
    }

    /**
     * Called first by every show method, so the previous state's views never stay visible on a
     * recycled row.
     */
    private fun hideAllStateViews() {
        binding.imageViewPlayIcon.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.layoutText.visibility = View.GONE
    }

    private fun showPlayButton() {
        hideAllStateViews()
        binding.imageViewPlayIcon.visibility = View.VISIBLE
    }

    private fun showLoading() {
        hideAllStateViews()
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun showText(text: String) {
        hideAllStateViews()
        binding.layoutText.visibility = View.VISIBLE
        binding.textViewText.text = text
    }

}
