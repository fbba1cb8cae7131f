/*
 * Tests the per-user moments list in MainActivity against the server. open signs in, navigates to
 * the list through eventVM.pendingNav with a UserID argument, and waits for the expected number of
 * rows. row scrolls a row into view, and choose picks an item from the more-menu dialog. The tests
 * cover ordering and back navigation, the album, sharing and deletion.
 */
package com.ixneno.liveu

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bribevex.common.base.eventVM
import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.livehouse.ui.fragment.MomentSubFragment
import com.bribevex.livehouse.ui.fragment.PhotoHistoryFragment
import com.bribevex.livehouse.ui.fragment.UserMomentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserMomentsTest {
    @get:Rule
    val server = StubServer()
    private val app = ApplicationProvider.getApplicationContext<App>()
    private lateinit var activity: MainActivity

    /** Opens the moments of a user as the preview's icon does, and waits for the list. */
    private fun open(uid: Long, count: Int): UserMomentFragment {
        signInAsAda()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        eventVM.pendingNav(R.id.userMomentFragment, bundleOf("UserID" to uid))
        // Waits on the adapter size because navigation and loading both finish asynchronously; the
        // safe cast keeps polling while another screen is still shown.
        waitUntil { (activity.screen() as? UserMomentFragment)?.listAdapter?.data?.size == count }
        return activity.screen() as UserMomentFragment
    }

    private fun row(pos: Int): View {
        val list = activity.screen().requireView().findViewById<RecyclerView>(R.id.list_view)
        list.scrollToPosition(pos)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Taps the first moment's more entry and picks delete (0) or cancel (1). */
    private fun choose(index: Int) {
        row(0).findViewById<View>(R.id.menu_more).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listShowsTheUsersMomentsNewestFirstAndBackReturns() {
        val screen = open(3, 2)
        assertEquals(listOf("m2", "m5"), screen.listAdapter.data.map { it.id })
        assertEquals("Grace Hopper", row(1).findViewById<android.widget.TextView>(R.id.name).text)
        activity.findViewById<View>(R.id.nav_back).performClick()
        waitUntil { activity.screen() is MomentSubFragment }
    }

    @Test
    fun albumOpensThePhotoHistory() {
        open(3, 2)
        row(1).findViewById<View>(R.id.menu_album).performClick()
        waitUntil { (activity.screen() as? PhotoHistoryFragment)?.listAdapter?.data?.size == 1 }
        // Only the path is compared, so the check does not depend on the server's host and port.
        assertEquals("/pics/orange.png", Uri.parse((activity.screen() as PhotoHistoryFragment).listAdapter.data[0].pic).path)
    }

    @Test
    fun shareDownloadsThePictureAndOpensTheChooser() {
        open(1, 2)
        row(0).findViewById<View>(R.id.menu_share).performClick()
        var chooser: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // By the time the chooser starts, the picture must already be saved in the app's output
        // directory under the user's name.
        val file = File(MainActivity.getOutputDirectory(app), "ada/red.png")
        assertTrue(file.length() > 0)
        assertEquals("red.png", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        // The latest dialog must be dismissed once sharing begins.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun moreIsOnlyOnOwnMomentsAndDeleteOrCancel() {
        open(3, 2)
        assertFalse(row(0).findViewById<View>(R.id.menu_more).isShown)
        // open runs a second time, so a new MainActivity replaces the one held in activity.
        val screen = open(1, 2)
        // Cancel (index 1) keeps both moments; delete (index 0) then leaves only m7.
        choose(1)
        assertEquals(2, screen.listAdapter.data.size)
        choose(0)
        waitUntil { screen.listAdapter.data.map { it.id } == listOf("m7") }
        // After a refresh from the server the deleted moment stays gone, so the deletion is not
        // only local.
        screen.refresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitUntil { screen.listAdapter.data.map { it.id } == listOf("m7") }
    }
}
