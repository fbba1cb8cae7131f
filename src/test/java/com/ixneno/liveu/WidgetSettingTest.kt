/*
 * Tests the widget white-list screen of MainActivity: row check boxes, saving, select-all and the
 * confirmation shown on back. Before each test, signIn signs in and builds the activity, and open
 * reaches the screen through its menu item. One state is compared in three places: shown reads the
 * rows' labels and boxes, loaded reads the adapter data, and stored asks the server through
 * CommonRepository. Toggles waiting to be saved sit in eventVM.whiteListUnsaved, keyed by user id
 * as a string. The tests show these ids are "2" for the first row and 3 for the second.
 */
package com.ixneno.liveu

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.bribevex.common.base.eventVM
import com.bribevex.common.repository.CommonRepository
import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.livehouse.ui.fragment.MomentSubFragment
import com.bribevex.livehouse.ui.fragment.UserMomentFragment
import com.bribevex.livehouse.ui.fragment.WidgetSettingFragment
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WidgetSettingTest {
    @get:Rule
    val server = StubServer()
    private lateinit var activity: MainActivity
    /**
     * The states the server starts with: the first user off, the second on.
     */
    private val seeded = states(false, true)

    /**
     * Map equality ignores order, so each comparison depends only on which username has which
     * flag.
     */
    private fun states(alan: Boolean, grace: Boolean) = mapOf("Alan Turing" to alan, "Grace Hopper" to grace)

    @Before
    fun signIn() {
        signInAsAda()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun screen() = activity.screen()

    private fun open(): WidgetSettingFragment {
        // clickMenuItem sends the widget_setting item to the activity as if the user picked it
        // from the menu.
        shadowOf(activity).clickMenuItem(R.id.widget_setting)
        return shown()
    }

    private fun shown(): WidgetSettingFragment {
        // The safe cast gives null while another fragment is on screen, and == true turns that
        // into false. The wait ends only when both rows are laid out, which means the list has
        // loaded.
        waitUntil { (screen() as? WidgetSettingFragment)?.let { shown(it).size == 2 } == true }
        return screen() as WidgetSettingFragment
    }

    /**
     * Reads the list's child views as laid out, not the adapter, so it sees what the user sees.
     */
    private fun rows(f: WidgetSettingFragment) = f.viewBinding.listView.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    private fun check(f: WidgetSettingFragment, row: Int) = rows(f)[row].findViewById<CheckBox>(R.id.btn_check)

    /**
     * Maps each row's label to its box; two rows with the same label would merge into one entry.
     */
    private fun shown(f: WidgetSettingFragment) = rows(f).associate {
        it.findViewById<TextView>(R.id.contact_name).text.toString() to it.findViewById<CheckBox>(R.id.btn_check).isChecked
    }

    /**
     * The adapter's data, username to white flag; the !! fails the test on a row without a user.
     */
    private fun loaded(f: WidgetSettingFragment) = f.listAdapter.data.associate { it.user!!.username to it.white }

    /**
     * Asks the server directly, so unsaved toggles never show up here.
     */
    private fun stored() = runBlocking { CommonRepository.getWhiteList(0).list!!.associate { it.user!!.username to it.white } }

    private fun save(f: WidgetSettingFragment) {
        val old = f.listAdapter.data
        f.viewBinding.btnSave.performClick()
        // Compares by identity: the wait ends once a reload after saving has put a new list into
        // the adapter.
        waitUntil { f.listAdapter.data !== old }
    }

    /**
     * Goes through the dispatcher, so any back callback the fragment registered runs, as a real
     * back press would.
     */
    private fun back() = activity.onBackPressedDispatcher.onBackPressed()

    @Test
    fun saveSendsEachToggleThenReloads() {
        val f = open()
        assertEquals(seeded, shown(f))
        check(f, 0).performClick()
        check(f, 1).performClick()
        assertEquals(states(true, false), shown(f))
        // Toggles change only the rows until save; the server still holds the seeded states.
        assertEquals(seeded, stored())
        save(f)
        assertEquals(states(true, false), loaded(f))
        assertEquals(states(true, false), stored())
        // A save in which every request succeeds leaves nothing unsaved.
        assertEquals(emptyMap<String, Boolean>(), eventVM.whiteListUnsaved)
    }

    @Test
    fun aFailedRequestKeepsTheChangesUnsaved() {
        val f = open()
        // A change for a user who has since left, saved beside one that succeeds.
        eventVM.whiteListUnsaved["99"] = true
        // Turns on the first row's user, id "2", next to the failing "99".
        check(f, 0).performClick()
        f.viewBinding.btnSave.performClick()
        // The first error hides the loading; wait for the other request too.
        waitUntil { f.viewModel.viewModelScope.coroutineContext.job.children.none() && !ShadowDialog.getLatestDialog().isShowing }
        // The request for the first row reached the server, yet both entries stay in
        // whiteListUnsaved.
        assertEquals(states(true, true), stored())
        assertEquals(mapOf("99" to true, "2" to true), eventVM.whiteListUnsaved)
    }

    @Test
    fun selectAllRowAndBoxSetEveryUser() {
        var f = open()
        // The select-all row writes to the server at once, with no save step.
        f.viewBinding.selectAllLayout.performClick()
        waitUntil { loaded(f) == states(true, true) }
        assertEquals(states(true, true), stored())
        check(f, 0).performClick()
        save(f)
        // A row opens that user's moments; coming back must not send select-all again.
        rows(f)[1].performClick()
        waitUntil { screen() is UserMomentFragment }
        // The second row opens the moments of user 3.
        assertEquals(3L, (screen() as UserMomentFragment).viewModel.uid)
        back()
        f = shown()
        // After coming back the server still has the first user off, so select-all was not sent
        // again.
        assertEquals(states(false, true), stored())
        // The select-all box works the same way as the row.
        f.viewBinding.btnSelect.performClick()
        waitUntil { loaded(f) == states(true, true) }
        assertEquals(states(true, true), stored())
    }

    @Test
    fun backConfirmsOnlyUnsavedChanges() {
        open()
        back()
        waitUntil { screen() is MomentSubFragment }
        // Leaving with nothing changed shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())
        val f = open()
        check(f, 0).performClick()
        back()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_NEGATIVE).performClick()
        waitUntil { true }
        assertSame(f, screen())
        assertEquals(mapOf("2" to true), eventVM.whiteListUnsaved)
        back()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        waitUntil { screen() is MomentSubFragment }
        assertEquals(emptyMap<String, Boolean>(), eventVM.whiteListUnsaved)
        assertEquals(seeded, stored())
    }
}
