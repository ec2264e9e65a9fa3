/*
 * Follows a new account from registration to logout. The test registers an address, earns points
 * by submitting the correct answer to every question of one quiz, and opens the profile to check
 * the name and points. It then logs out and checks that the token, user id and notification flag
 * are all cleared.
 */
package com.albedor.gkquiz

import android.widget.TextView
import com.albedor.CommonPrefs
import com.albedor.gkquiz.model.Category
import com.albedor.gkquiz.network.api.QuizRepository
import com.albedor.gkquiz.presentation.login.QuizLoginActivity
import com.albedor.gkquiz.presentation.profile.ProfileActivity
import com.albedor.network.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Test
    fun profileShowsNameAndPointsAndLogoutClearsEverything() {
        server
        val email = newAccountEmail()
        CommonPrefs.token = LoginRepository.get().register(email, "secret1").blockingFirst()
        // A user id is stored so the logout check has a non-null value to clear.
        CommonPrefs.userId = 42
        // Set so the logout check can see the flag go back to false.
        Prefs.notificationsSet = true
        // The user earns points with one fully correct quiz.
        val quizzes = QuizRepository.get()
        val quiz = quizzes.getQuiz(Category(1, "", "")).blockingFirst()
        // associateWith maps every question to its correct answer; the second value of the
        // returned pair is the points it earned.
        val points = quizzes.pushAnswers(quiz, quiz.questions.associateWith { q -> q.answers.first { it.id == q.correctAnswerId } })
                .blockingFirst().second

        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val name = activity.findViewById<TextView>(R.id.nameSurnameView)
        // The name is filled in only after the user loads, so the looper has to be idled until
        // then.
        idleUntil { name.text.isNotEmpty() }
        // The name shown is the e-mail's part before "@".
        assertEquals(email.substringBefore('@'), name.text.toString())
        assertEquals("Points: $points", activity.findViewById<TextView>(R.id.pointsView).text.toString())
        // One fully correct quiz has to earn something, or the "Points" check above would prove
        // little.
        assertTrue(points > 0)

        activity.tapView(R.id.logoutButton)
        assertEquals(QuizLoginActivity::class.java.name, activity.nextStartedName())
        assertTrue(activity.isFinishing)
        assertNull(CommonPrefs.token)
        assertNull(CommonPrefs.userId)
        assertFalse(Prefs.notificationsSet)
    }
}
