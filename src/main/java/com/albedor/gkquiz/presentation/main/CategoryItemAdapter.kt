/*
 * Wraps one Category as a grid item. The view holder looks up the text and image views. Binding
 * shows the category's name and cover and sends taps to the supplied callback with that category.
 */
package com.albedor.gkquiz.presentation.main

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.albedor.gkquiz.R
import com.albedor.gkquiz.model.Category
import com.albedor.utills.loadImage
import com.marcinmoskala.minions.bindView
import com.marcinmoskala.minions.recycler.BaseViewHolder
import com.marcinmoskala.minions.recycler.ItemAdapter

class CategoryItemAdapter(val category: Category, val clicked: (Category) -> Unit) : ItemAdapter<CategoryItemAdapter.ViewHolder>(R.layout.item_main) {

    override fun onCreateViewHolder(itemView: View, parent: ViewGroup): ViewHolder = ViewHolder(itemView)

    override fun ViewHolder.onBindViewHolder() {
        // The listener is set on every bind, replacing any listener left from an earlier binding
        // of a recycled view.
        itemView.setOnClickListener { clicked(category) }
        textView.text = category.name
        imageView.loadImage(category.coverImageUrl)
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val textView: TextView by bindView(R.id.textView)
        val imageView: ImageView by bindView(R.id.imageView)

    }

}
