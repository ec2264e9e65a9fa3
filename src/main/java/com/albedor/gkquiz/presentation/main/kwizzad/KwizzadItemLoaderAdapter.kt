/*
 * Shows the static item_loader_kwizzad row while an offer loads. Binding does nothing because the
 * row carries no data.
 */
package com.albedor.gkquiz.presentation.main.kwizzad

import android.view.View
import android.view.ViewGroup
import com.albedor.gkquiz.R
import com.marcinmoskala.minions.recycler.BaseViewHolder
import com.marcinmoskala.minions.recycler.ItemAdapter

class KwizzadItemLoaderAdapter() : ItemAdapter<KwizzadItemLoaderAdapter.ViewHolder>(R.layout.item_loader_kwizzad) {

    override fun onCreateViewHolder(itemView: View, parent: ViewGroup): ViewHolder =
            ViewHolder(itemView)

    override fun ViewHolder.onBindViewHolder() {
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView)
}
