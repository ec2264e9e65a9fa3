/*
 * Holds the main screen's item adapters: one kwizzad slot at the top, first filled by a loader and
 * then by the loaded adapter, plus the category items. The kwizzad and category methods lock on
 * the adapter. showKwizzad also works without a prior showKwizzadLoading call, because it then
 * inserts at index 0.
 */
package com.albedor.gkquiz.presentation.main

import com.albedor.gkquiz.presentation.main.kwizzad.KwizzadItemAdapter
import com.albedor.gkquiz.presentation.main.kwizzad.KwizzadItemLoaderAdapter
import com.marcinmoskala.minions.recycler.BaseRecyclerViewAdapter
import com.marcinmoskala.minions.recycler.BaseViewHolder
import com.marcinmoskala.minions.recycler.ItemAdapter

class MainListAdapter(
        val items: MutableList<ItemAdapter<out BaseViewHolder>> = ArrayList()
) : BaseRecyclerViewAdapter<ItemAdapter<out BaseViewHolder>>(items) {

    fun showKwizzad(adapter: KwizzadItemAdapter) = synchronized(this) {
        // A pending loader is replaced first, so the loaded kwizzad takes the loader's row instead
        // of adding a second one.
        val itemLoader = items.find { it is KwizzadItemLoaderAdapter }
        if (itemLoader != null) {
            replace(itemLoader, adapter)
            return
        }
        // An already shown kwizzad is swapped too, so repeated calls don't stack duplicate rows.
        val kwizzadAdapter = items.find { it is KwizzadItemAdapter }
        if (kwizzadAdapter != null) {
            replace(kwizzadAdapter, adapter)
            return
        }

        addAt(0, adapter)
    }

    fun hideKwizzad() = synchronized(this) {
        // Removes only the first matching slot and does nothing when none is present.
        items.find { it is KwizzadItemLoaderAdapter || it is KwizzadItemAdapter }?.let { itemLoader -> delete(itemLoader) }
    }

    fun showKwizzadLoading() = synchronized(this) {
        if (items.none { it is KwizzadItemLoaderAdapter || it is KwizzadItemAdapter })
            addAt(0, KwizzadItemLoaderAdapter())
    }

    fun showCategories(adapters: List<ItemAdapter<out BaseViewHolder>>) = synchronized(this) {
        // Keeps non-category rows such as the kwizzad slot: with [kwizzad, c1, c2] and new [d1],
        // the list becomes [kwizzad, d1].
        val newItems = items.filter { it !is CategoryItemAdapter }
        val elements = newItems + adapters
        items.apply {
            clear()
            addAll(elements)
        }
        notifyDataSetChanged()
    }

    /**
     * This method takes no lock itself; the methods above call it while holding the lock. The
     * index must lie in 0..size or the insert throws.
     */
    fun addAt(index: Int, itemAdapter: ItemAdapter<out BaseViewHolder>) {
        items.add(index, itemAdapter)
        notifyItemInserted(index)
    }
}
