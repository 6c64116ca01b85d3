/*
 * Feeds a RecyclerView from a LiveData list of videos. It reads the current value on each call and
 * does not observe it, so rows change only when the adapter is told to refresh.
 */
package tv.calvera.androidapp.ui.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import tv.calvera.androidapp.databinding.VideoListItemBinding

class VideoListAdapter(private val data: LiveData<List<VideoWithState>>): RecyclerView.Adapter<VideoListViewHolder>() {

    var onVideoSelected: ((VideoWithState) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListViewHolder {
        return VideoListViewHolder(VideoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return data.value?.size ?: 0
    }

    override fun onBindViewHolder(holder: VideoListViewHolder, position: Int) {
        data.value?.get(position)?.let {
            holder.bindVideo(it)
            // Reassigned on each bind, so a recycled holder reports the item it now shows.
            holder.onVideoSelected = { onVideoSelected?.invoke(it) }
        }
    }

}
