/*
 * Fixed sample data: one category and a quiz of three questions, each with four answers and the id
 * of the correct one.
 */
package com.albedor.gkquiz.test

import com.albedor.gkquiz.model.Category
import com.albedor.gkquiz.model.Question
import com.albedor.gkquiz.model.QuestionAnswer
import com.albedor.gkquiz.model.Quiz

object TestObjects {

    val category = Category(123456, "MockedCategory", "ImageUrl")
    /**
     * The trailing 101 matches answer "B", so answering with that id counts as correct.
     */
    val question1 = Question(1, "Point B:", listOf(QuestionAnswer(100, "A"), QuestionAnswer(101, "B"), QuestionAnswer(102, "C"), QuestionAnswer(103, "D")), 101)
    val question2 = Question(2, "Point G:", listOf(QuestionAnswer(200, "E"), QuestionAnswer(201, "F"), QuestionAnswer(202, "G"), QuestionAnswer(203, "H")), 202)
    val question3 = Question(2, "Point D:", listOf(QuestionAnswer(300, "D"), QuestionAnswer(301, "S"), QuestionAnswer(302, "L"), QuestionAnswer(303, "M")), 300)
    /**
     * The quiz id is the same number as the category id, 123456.
     */
    val quiz = Quiz(123456, listOf(question1, question2, question3))

}
