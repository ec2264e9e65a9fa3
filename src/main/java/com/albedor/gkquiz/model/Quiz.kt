/*
 * Pairs a quiz id with its ordered questions, each of which is Parcelable, and exposes a static
 * CREATOR.
 */
package com.albedor.gkquiz.model

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class Quiz(
    val id: Int,
    val questions: List<Question>
): PaperParcelable {

    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(Quiz::class.java)
    }
}
