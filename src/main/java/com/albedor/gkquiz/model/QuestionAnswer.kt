/*
 * Holds one answer option, an id and its text, copied from a repository answer response and made
 * Parcelable through a CREATOR exposed as a static field.
 */
package com.albedor.gkquiz.model

import com.albedor.gkquiz.network.api.QuizRepository

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class QuestionAnswer constructor(
    val id: Int,
    val value: String
) : PaperParcelable {

    constructor(r: QuizRepository.AnswerQuestionResponse) : this(
        id = r.id,
        value = r.value
    )

    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(QuestionAnswer::class.java)
    }
}
