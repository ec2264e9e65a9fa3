/*
 * Binds one numbered cell of the question bar, colouring its background from a three-state correct
 * flag; ViewHolder looks up the TextView in the item_quiz_question_number layout.
 */
package com.albedor.gkquiz.presentation.quiz.questionbar

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.albedor.gkquiz.R
import com.marcinmoskala.minions.bindView
import com.marcinmoskala.minions.recycler.BaseViewHolder
import com.marcinmoskala.minions.recycler.ItemAdapter

class BarItemAdapter(val number: Int, val correct: Boolean?) : ItemAdapter<BarItemAdapter.ViewHolder>(R.layout.item_quiz_question_number) {

    override fun onCreateViewHolder(itemView: View, parent: ViewGroup) = ViewHolder(itemView)

    override fun ViewHolder.onBindViewHolder() {
        textView.text = number.toString()
        // The three branches cover every value of Boolean?, so a null flag gets the dark colour
        // resource instead of green or red.
        val color = when (correct) {
            true -> Color.GREEN
            false -> Color.RED
            null -> itemView.context.resources.getColor(R.color.dark)
        }
        textView.setBackgroundColor(color)
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val textView: TextView by bindView(R.id.textView)

    }

}
