package tv.calvera.androidapp.ui.tabbar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.calvera.androidapp.databinding.BaseTabItemBinding

/**
 * Keeps every holder it creates so the selection can be applied to all of them at once.
 */
class TabbarAdapter(private val tabs: Array<Tab>) : RecyclerView.Adapter<TabViewHolder>() {

    private val viewHolders = arrayListOf<TabViewHolder>()

    var onTabSelected: ((tab: Tab) -> Unit)? = null
    var onTVDownPressed:(()->Unit)? = null
    private var selectedIndex: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val viewHolder = TabViewHolder(BaseTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        viewHolders.add(viewHolder)
        return viewHolder
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    /**
     * Callbacks are copied at bind time, so changes made to them later reach only holders bound
     * afterwards.
     */
    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.bindTab(tabs[position])
        holder.onTabSelected = onTabSelected
        holder.onTVDownPressed = onTVDownPressed
        applySelection()
    }

    // selects -1 (no tab) if the identifier is not among the tabs
    private fun select(tabIdentifier: ETabIdentifier){
        select(tabs.indexOfFirst { it.identifier == tabIdentifier })
    }

    fun select(tab: Tab){
        select(tab.identifier)
    }

    private fun select(index: Int){
        selectedIndex = index
        applySelection()
    }

    /**
     * Each holder's layout position is taken as its tab index. An index of -1 leaves every holder
     * unselected, and an index at or past the holder count changes nothing.
     */
    private fun applySelection(){
        if (selectedIndex < viewHolders.count()){
            viewHolders.forEach {
                it.setSelected(it.layoutPosition == selectedIndex)
            }
        }
    }
}
