/*
 * Holds one quiz question, its answer options and the id of the correct option, converted from a
 * repository question response. It is made Parcelable through a PaperParcelable creator.
 */
package com.albedor.gkquiz.model

import com.albedor.gkquiz.network.api.QuizRepository

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class Question constructor(
    val id: Int,
    val value: String,
    val answers: List<QuestionAnswer>,
    val correctAnswerId: Int
) : PaperParcelable {

    /**
     * Each answer response becomes a QuestionAnswer, and the list keeps its original order.
     */
    constructor(r: QuizRepository.QuestionResponse) : this(
        id = r.id,
        value = r.value,
        answers = r.answers.map { QuestionAnswer(it) },
        correctAnswerId = r.correctAnswerId
    )

    enum class Type {
        Text, Image
    }

    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(Question::class.java)
    }
}
