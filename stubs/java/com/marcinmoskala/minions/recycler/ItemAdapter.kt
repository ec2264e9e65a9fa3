// Small working replacement of the Minions library (recycler part) for this project: only the members the app calls.
package com.marcinmoskala.minions.recycler

import android.view.View
import android.view.ViewGroup

/**
 * One row of a [BaseRecyclerViewAdapter]: the layout it inflates, how its holder is made and how
 * the holder is filled.
 */
abstract class ItemAdapter<T : BaseViewHolder>(val layoutId: Int) {

    abstract fun onCreateViewHolder(itemView: View, parent: ViewGroup): T

    abstract fun T.onBindViewHolder()

    /**
     * Binds a holder whose static type is unknown to the caller. The holder was made by an adapter
     * of the same class and layout (see BaseRecyclerViewAdapter's view types), so the cast holds.
     */
    internal fun bindHolder(holder: BaseViewHolder) {
        @Suppress("UNCHECKED_CAST")
        (holder as T).onBindViewHolder()
    }
}
