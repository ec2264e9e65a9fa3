/*
 * Robolectric tests of the Kwizzad rows on the main screen. Each test starts MainActivity through
 * startMain, which records the list of Kwizzad row class names each time the adapter reports a
 * change, and then asserts on that recorded sequence. setUp signs the demo user in and turns the
 * stub's no-fill mode off; tearDown turns it off again and clears the settings override, so one
 * test's settings do not reach the next. The first test follows a card from loading to the reward
 * dialogs and back to an empty list. The second checks that a disabled setting shows no rows and
 * that no fill drops the loader.
 */
package com.albedor.gkquiz

import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.support.v7.widget.RecyclerView
import com.albedor.CommonPrefs
import com.albedor.gkquiz.network.api.SettingsRepository
import com.albedor.gkquiz.presentation.main.MainActivity
import com.albedor.gkquiz.presentation.main.kwizzad.KwizzadItemAdapter
import com.albedor.gkquiz.presentation.main.kwizzad.KwizzadItemLoaderAdapter
import com.albedor.gkquiz.test.TestSettingsRepository
import com.albedor.model.UserSettings
import com.kwizzad.Kwizzad
import com.kwizzad.model.OpenTransaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class KwizzadTest {
    /**
     * Expected snapshot when the loader row is the only Kwizzad row in the list.
     */
    private val loader = listOf("KwizzadItemLoaderAdapter")
    /**
     * Expected snapshot when the loaded card has replaced the loader.
     */
    private val card = listOf("KwizzadItemAdapter")

    @Before fun setUp() = signInDemo().also { Kwizzad.setStubNoFill(false) }

    @After fun tearDown() = Kwizzad.setStubNoFill(false).also { SettingsRepository.override = null }

    /**
     * Keeps only the two Kwizzad item types, in list order, as simple class names, so snapshots
     * compare as plain string lists.
     */
    private fun rows(activity: MainActivity) = activity.adapter.items
            .filter { it is KwizzadItemAdapter || it is KwizzadItemLoaderAdapter }.map { it.javaClass.simpleName }

    /** Starts the main screen, recording its Kwizzad rows after every change of its list. */
    private fun startMain(seen: MutableList<List<String>>): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        val activity = controller.get()
        // The observer is registered before setup() runs the lifecycle, so list changes made while
        // the activity is created and resumed are recorded as well.
        activity.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // A snapshot is appended only when it differs from the last one, and the empty list
            // counts as the start. For example, loader inserted gives [loader]; category rows
            // inserted next leave the Kwizzad rows unchanged and add nothing; the card replacing
            // the loader gives [loader], [card].
            override fun onChanged() { if ((seen.lastOrNull() ?: emptyList()) != rows(activity)) seen += rows(activity) }
            // Every range event is routed to onChanged, so partial updates are compared the same
            // way as full refreshes.
            override fun onItemRangeChanged(start: Int, count: Int) = onChanged()
            override fun onItemRangeInserted(start: Int, count: Int) = onChanged()
            override fun onItemRangeRemoved(start: Int, count: Int) = onChanged()
        })
        return controller.setup().get()
    }

    @Test
    fun cardShowsPointsOpensAdAndRewardDialogCompletesReward() {
        val seen = mutableListOf<List<String>>()
        val activity = startMain(seen)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun cardView() = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { list.getChildViewHolder(it) is KwizzadItemAdapter.ViewHolder }
        // The card appears only after the ad loads and a frame lays it out, so the looper clock
        // has to run on.
        runUntil { cardView() != null }
        // The loader must have been the first Kwizzad row shown, before the card.
        assertEquals(loader, seen.first())
        assertEquals(card, seen.last())
        assertEquals("Earn 10 points", visibleTexts(cardView()!!).last())

        // Clicking the card opens the ad; its first dialog's positive button is pressed next.
        cardView()!!.performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        // The second dialog is recognised by its reward message, not just by being shown.
        idleUntil { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message == "You have earned 10 points." }
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        // Lets the dismissal and any list update it posts run before the transaction check.
        shadowOf(Looper.getMainLooper()).idle()

        var pending: List<OpenTransaction>? = null
        // The callback is set after the reward flow, so it can only report transactions that are
        // still open.
        Kwizzad.setPendingTransactionsCallback { pending = it }
        Kwizzad.resume(activity)
        // pending staying null means resume reported no open transaction.
        assertNull(pending)
        // After the reward the card is gone and no loader takes its place.
        assertEquals(emptyList<String>(), rows(activity))
    }

    @Test
    fun noCardWhenSettingIsOffAndNoFillDropsLoader() {
        // Settings with adsShowKwizzad off are served for this part of the test only.
        SettingsRepository.override = TestSettingsRepository { UserSettings(adsShowKwizzad = false) }
        val off = mutableListOf<List<String>>()
        val offActivity = startMain(off)
        // Waits until the setting has reached CommonPrefs and the list holds its four items, so a
        // late Kwizzad row would already have shown.
        runUntil { !CommonPrefs.settings.adsShowKwizzad && offActivity.adapter.items.size == 4 }
        shadowOf(Looper.getMainLooper()).idle()
        // No snapshot at all: not even the loader was inserted.
        assertEquals(emptyList<List<String>>(), off)

        // The override is cleared so the second activity gets the default settings, with Kwizzad
        // shown.
        SettingsRepository.override = null
        Kwizzad.setStubNoFill(true)
        val noFill = mutableListOf<List<String>>()
        val noFillActivity = startMain(noFill)
        // More than one snapshot means the loader appeared and was then removed.
        runUntil { noFillActivity.adapter.items.size == 4 && noFill.size > 1 }
        shadowOf(Looper.getMainLooper()).idle()
        // The loader shows, then the list is left with no Kwizzad row.
        assertEquals(listOf(loader, emptyList()), noFill)
    }
}
