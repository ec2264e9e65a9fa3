/*
 * Shared helpers for signing in and for waiting on asynchronous work, plus a test of the main
 * category grid. signInDemo stores a token so activities start signed in. runUntil polls a
 * condition, moving the main looper's clock on one frame at a time and sleeping briefly so
 * background threads can deliver results, and fails once real time passes the timeout. The test
 * waits for the grid and its images, checks the two-column layout, pulls to refresh, and opens the
 * profile and a quiz.
 */
package com.albedor.gkquiz

import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.albedor.CommonPrefs
import com.albedor.gkquiz.model.Category
import com.albedor.gkquiz.presentation.main.CategoryItemAdapter
import com.albedor.gkquiz.presentation.main.MainActivity
import com.albedor.gkquiz.presentation.profile.ProfileActivity
import com.albedor.gkquiz.presentation.quiz.QuizActivity
import com.albedor.network.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Signs the seeded user in through the app's repository (and starts the stand-in server). */
fun signInDemo() {
    server
    // blockingFirst waits for the login reply, so the token is stored before the caller builds any
    // activity.
    CommonPrefs.token = LoginRepository.get().standardLogin("demo@example.com", "secret1").blockingFirst()
}

/** Like idleUntil, but lets the main looper's clock run on (frames, animations, image loads). */
fun runUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    // The deadline is measured in wall-clock time, not looper time, so a condition that never
    // holds fails after about ten real seconds.
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        // check throws IllegalStateException("Timed out") once the deadline has passed.
        check(System.currentTimeMillis() < deadline) { "Timed out" }
        // 16 ms is about one frame at 60 fps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // Gives threads off the main looper time to post their results before the next poll.
        Thread.sleep(5)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class MainScreenTest {
    @Before fun setUp() = signInDemo()

    @Test
    fun categoriesGridRefreshesAndOpensProfileAndQuiz() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun categoryViews() = (0 until list.childCount).map { list.getChildAt(it) }
                .filter { list.getChildViewHolder(it) is CategoryItemAdapter.ViewHolder }
        // Four cells with a drawable each means the category images have loaded as well.
        runUntil { categoryViews().size == 4 && categoryViews().all { it.findViewById<ImageView>(R.id.imageView).drawable != null } }

        val cells = categoryViews()
        assertEquals(listOf("Geography", "Science", "History", "Sports"), cells.map { visibleTexts(it).single() })
        // Cells 0 and 1 share a row, and so do cells 2 and 3: a two-column grid.
        assertEquals(listOf(cells[0].top, cells[2].top), listOf(cells[1].top, cells[3].top))
        assertTrue(cells[0].left < cells[1].left && cells[1].top < cells[2].top)

        // The current category items are kept to check that the refresh replaces them with new
        // objects.
        val before = activity.adapter.items.filterIsInstance<CategoryItemAdapter>()
        val swipe = activity.findViewById<ViewGroup>(R.id.swipeRefreshView)
        val t = SystemClock.uptimeMillis()
        // A drag from y=10 to y=500 with one timestamp for every event pulls far enough to start a
        // refresh.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 300f,
                MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_UP to 500f)
                .forEach { (action, y) -> swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        // The refresh flag is set as soon as the gesture ends, before any data comes back.
        assertTrue(activity.refresh)
        // Robolectric draws no frames, so the spinner's settle animation never reports its end: report it.
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.first { it !is RecyclerView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        // Done when the flag is cleared, four cells are shown and none of the old category items
        // is still in the list.
        runUntil { !activity.refresh && categoryViews().size == 4 && activity.adapter.items.none { it in before } }

        activity.findViewById<View>(R.id.profileImage).performClick()
        // The profile image starts ProfileActivity.
        assertEquals(ProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The third cell is History, with id 3, and it is passed in the intent extra read below.
        categoryViews()[2].performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(QuizActivity::class.java.name, started.component!!.className)
        val category = started.getParcelableExtra<Category>("com.albedor.gkquiz.presentation.quiz.categoryStarterKey")!!
        assertEquals(3 to "History", category.id to category.name)
    }
}
