// Small working replacement of the Minions library (recycler part) for this project: only the members the app calls.
package com.marcinmoskala.minions.recycler

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A RecyclerView adapter whose rows are [ItemAdapter]s. The list passed in is used directly (not
 * copied), so a subclass holding the same list may change it and notify itself.
 */
open class BaseRecyclerViewAdapter<T : ItemAdapter<*>>(items: MutableList<T>) : RecyclerView.Adapter<BaseViewHolder>() {

    // Not called `items`: subclasses (MainListAdapter) declare their own `items` property.
    private val adapterItems: MutableList<T> = items

    /*
     * View types: one per (item adapter class, layout id) pair, so a recycled holder is only ever
     * bound by an item adapter of the class that created it. The latest item seen for each type
     * is kept to create holders of that type, even if the item has since left the list.
     */
    private val viewTypeKeys = HashMap<Pair<Class<*>, Int>, Int>()
    private val viewTypeCreators = ArrayList<ItemAdapter<*>>()

    override fun getItemCount(): Int = adapterItems.size

    override fun getItemViewType(position: Int): Int {
        val item = adapterItems[position]
        val key = Pair<Class<*>, Int>(item.javaClass, item.layoutId)
        val type = viewTypeKeys.getOrPut(key) {
            viewTypeCreators.add(item)
            viewTypeCreators.size - 1
        }
        viewTypeCreators[type] = item
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val item = viewTypeCreators[viewType]
        val itemView = LayoutInflater.from(parent.context).inflate(item.layoutId, parent, false)
        setCustomItemViewParams(parent, itemView)
        return item.onCreateViewHolder(itemView, parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        adapterItems[position].bindHolder(holder)
    }

    /** Hook to adjust a freshly inflated item view (e.g. its layout params). Does nothing here. */
    open fun setCustomItemViewParams(parent: ViewGroup, itemView: View) {}

    /** Puts [new] in the place of [old] and notifies that position. Does nothing if [old] is absent. */
    fun replace(old: T, new: T) {
        val index = adapterItems.indexOf(old)
        if (index < 0) return
        adapterItems[index] = new
        notifyItemChanged(index)
    }

    /** Removes [item] and notifies its position. Does nothing if [item] is absent. */
    fun delete(item: T) {
        val index = adapterItems.indexOf(item)
        if (index < 0) return
        adapterItems.removeAt(index)
        notifyItemRemoved(index)
    }
}
