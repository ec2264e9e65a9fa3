/*
 * Checks that quiz and login screen arguments survive marshalling: intents and saved-state bundles
 * go through a real Parcel with throughParcel before the activities read them, so the checks cover
 * the parcelled form rather than the in-memory objects.
 */
package com.albedor.gkquiz

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.albedor.gkquiz.presentation.login.QuizLoginActivity
import com.albedor.gkquiz.presentation.login.QuizLoginActivityStarter
import com.albedor.gkquiz.presentation.quiz.QuizActivityStarter
import com.albedor.gkquiz.presentation.quiz.QuizState
import com.albedor.gkquiz.test.TestObjects
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StateTest {

    /**
     * Writes the value into a fresh Parcel and reads it back with the given creator. The position
     * is rewound to 0 because reading starts where writing stopped. The parcel is recycled even if
     * reading throws.
     */
    private fun <T : Parcelable> T.throughParcel(creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun quizArgumentsSurviveAnIntentAndSavedState() {
        val app = RuntimeEnvironment.getApplication()
        // A timed-out question is kept with a null answer.
        val state = QuizState(TestObjects.quiz, linkedMapOf(TestObjects.question1 to TestObjects.question1.answers[1], TestObjects.question2 to null))
        val intent = QuizActivityStarter.getIntent(app, TestObjects.category, state).throughParcel(Intent.CREATOR)
        // Lets the extras find the app's own parcelable classes when they are unmarshalled.
        intent.setExtrasClassLoader(javaClass.classLoader)

        val controller = Robolectric.buildActivity(com.albedor.gkquiz.presentation.quiz.QuizActivity::class.java, intent).create()
        val activity = controller.get()
        assertEquals(TestObjects.category.name, activity.category.name)
        assertEquals(TestObjects.quiz, activity.state!!.quiz)
        assertEquals(state.answers, activity.state!!.answers)

        // Saved state also goes through a Parcel, with the class loader set again for the same
        // reason as the intent.
        val saved = Bundle()
        controller.saveInstanceState(saved)
        val restored = saved.throughParcel(Bundle.CREATOR).apply { classLoader = javaClass.classLoader }
        // Built from an intent without a quiz state and never created, so fill with the restored
        // bundle supplies the state checked below.
        val recreated = Robolectric.buildActivity(com.albedor.gkquiz.presentation.quiz.QuizActivity::class.java,
                QuizActivityStarter.getIntent(app, TestObjects.category)).get()
        QuizActivityStarter.fill(recreated, restored)
        assertEquals(state.answers, recreated.state!!.answers)
        assertEquals(TestObjects.category.coverImageUrl, recreated.category.coverImageUrl)
    }

    @Test
    fun registerFlagFollowsTheIntentAndDefaultsToLogin() {
        val app = RuntimeEnvironment.getApplication()
        // getIntent(app, true) asks for registration. The overload without the flag must give the
        // login mode, with register false.
        val register = Robolectric.buildActivity(QuizLoginActivity::class.java, QuizLoginActivityStarter.getIntent(app, true)).create().get()
        assertTrue(register.register)
        val login = Robolectric.buildActivity(QuizLoginActivity::class.java, QuizLoginActivityStarter.getIntent(app)).create().get()
        assertEquals(false, login.register)
    }
}
