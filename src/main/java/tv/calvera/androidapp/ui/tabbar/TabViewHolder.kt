/*
 * Renders one tab bar entry. bindTab sets the title, picks an icon by identifier, and wires click
 * and key handling. setSelected recolors the icon and dims or restores the title. Both callbacks
 * are read when an event fires, not at bind time, so they may be assigned before or after bindTab.
 */
package tv.calvera.androidapp.ui.tabbar

import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import tv.calvera.androidapp.R
import tv.calvera.androidapp.databinding.BaseTabItemBinding
import tv.calvera.androidapp.extensions.setLeanbackGridViewItemClickListener
import tv.calvera.androidapp.utils.DeviceInfo

class TabViewHolder(private val binding: BaseTabItemBinding) : RecyclerView.ViewHolder(binding.root) {

    var onTabSelected:((tab: Tab)->Unit)? = null
    var onTVDownPressed:(()->Unit)? = null

    fun bindTab(tab: Tab){
        binding.tabbarTitle.text = tab.title
        // Old Fire Stick devices get a separate search icon; only the Search branch below uses
        // this value.
        val searchIcon = if (DeviceInfo.isOldFireStick(binding.root.context)) R.drawable.tabbar_search_tv else R.drawable.tabbar_search
        val iconRes = when (tab.identifier) {
            ETabIdentifier.Home -> R.drawable.tabbar_home
            ETabIdentifier.Season -> R.drawable.tabbar_archive
            ETabIdentifier.Search -> searchIcon
            // Settings shares the home icon.
            ETabIdentifier.Settings -> R.drawable.tabbar_home
            else -> R.drawable.tabbar_home
        }
        binding.tabbarIcon.setImageResource(iconRes)

        // The tab captured at bind time is always the one reported.
        binding.root.setLeanbackGridViewItemClickListener { onTabSelected?.invoke(tab) }

        // on TV, pressing DPAD down on a tab is handed to onTVDownPressed and consumed
        if (DeviceInfo.isTV(binding.root.context)) binding.root.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                onTVDownPressed?.invoke()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    fun setSelected(state: Boolean){
        val drawable = binding.tabbarIcon.drawable
        // Clearing the tint list first lets the color set below replace any earlier tint. For
        // example, selected gives the main color and title alpha 1, and unselected gives
        // tab_icon_inactive and alpha 0.5.
        drawable.setTintList(null)
        binding.tabbarTitle.alpha = if (state) 1f else 0.5f
        val ctx = binding.root.context
        val tintColorRes = if (state) R.color.main else R.color.tab_icon_inactive
        DrawableCompat.setTint(drawable, ContextCompat.getColor(ctx, tintColorRes))
    }
}
