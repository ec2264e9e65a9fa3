/*
 * Checks QuizRepository.override: while it is set, get() and a lazy taken before it was set both
 * return the fake. Once it is cleared, get() and a new lazy return the original instance again.
 */
package com.albedor.gkquiz

import com.albedor.gkquiz.network.api.QuizRepository
import com.albedor.gkquiz.test.TestQuizRepository
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProvidersTest {

    @Test
    fun overrideReplacesTheInstanceUntilCleared() {
        val original = QuizRepository.get()
        val fake = TestQuizRepository()
        // Taken before the override but first read while it is set.
        val lazy = QuizRepository.lazyGet()
        try {
            QuizRepository.override = fake
            assertSame(fake, QuizRepository.get())
            assertSame(fake, lazy.value)
        } finally {
            QuizRepository.override = null
        }
        assertSame(original, QuizRepository.get())
        assertSame(original, QuizRepository.lazyGet().value)
    }
}
