/*
 * Carries a quiz and the answers given so far as one parcelable object; answers defaults to empty,
 * and CREATOR exposes the PaperParcel creator that Android parcelling requires.
 */
package com.albedor.gkquiz.presentation.quiz

import com.albedor.gkquiz.model.Question
import com.albedor.gkquiz.model.QuestionAnswer
import com.albedor.gkquiz.model.Quiz
import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
class QuizState(
        val quiz: Quiz,
        val answers: Map<Question, QuestionAnswer?> = emptyMap()
): PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(QuizState::class.java)
    }
}
