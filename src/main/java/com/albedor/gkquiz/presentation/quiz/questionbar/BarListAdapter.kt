/*
 * Keeps the bar's item adapters in a mutable copy of the given list and sizes each item view so
 * the items together fill the parent's width.
 */
package com.albedor.gkquiz.presentation.quiz.questionbar

import android.view.View
import android.view.ViewGroup

import com.marcinmoskala.minions.recycler.BaseRecyclerViewAdapter
import com.marcinmoskala.minions.recycler.BaseViewHolder
import com.marcinmoskala.minions.recycler.ItemAdapter

class BarListAdapter(items: List<ItemAdapter<out BaseViewHolder>>) : BaseRecyclerViewAdapter<ItemAdapter<out BaseViewHolder>>(items.toMutableList()) {

    override fun setCustomItemViewParams(parent: ViewGroup, itemView: View) {
        val params = itemView.layoutParams
        // Every item gets an equal share of the parent's width
        params.width = parent.measuredWidth / getItemCount()
        itemView.setLayoutParams(params)
    }

}
