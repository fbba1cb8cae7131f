/*
 * Drives the signed-in feed grid and its moment preview in MainActivity against the server started
 * by StubServer. Before each test Ada is signed in, the activity is built, and the test waits
 * until the grid adapter holds its eight items. row and preview then scroll to a cell or open it,
 * and serverState asks the server for a user's follow status so that UI actions are checked end to
 * end. Values posted to eventVM drive the grid directly.
 */
package com.ixneno.liveu

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.common.base.eventVM
import com.bribevex.common.ui.fragment.MomentPreviewFragment
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.FollowStatusSO
import com.bribevex.data.network.response.MomentSO
import com.bribevex.data.network.response.PageSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.livehouse.ui.fragment.AddFriendFragment
import com.bribevex.livehouse.ui.fragment.MomentSubFragment
import com.bribevex.livehouse.ui.fragment.UserMomentFragment
import com.bribevex.network.NetworkApi
import com.ixneno.liveu.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MomentsTest {
    @get:Rule
    val server = StubServer()
    private lateinit var activity: MainActivity
    private lateinit var grid: MomentSubFragment

    @Before
    fun openGrid() {
        signInAsAda()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        grid = activity.screen() as MomentSubFragment
        waitUntil { grid.listAdapter.data.size == 8 }
    }

    private fun row(pos: Int): View {
        val list = grid.requireView().findViewById<RecyclerView>(R.id.list_view)
        // RecyclerView binds holders only for laid-out positions, so the row is scrolled into view
        // and the looper idled for 100 ms before the holder is fetched; a null holder fails the
        // !!.
        list.scrollToPosition(pos)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun serverState(name: String) =
        runBlocking { NetworkApi.post<PageSO<FollowStatusSO>>(Api.SEARCH_USERS, "keyword" to name) }.list!!.single().followStatus

    private fun preview(pos: Int): View {
        row(pos).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The preview is expected as a MomentPreviewFragment in the activity's content container,
        // not inside the navigation host.
        return (activity.supportFragmentManager.findFragmentById(android.R.id.content) as MomentPreviewFragment).requireView()
    }

    @Test
    fun gridShowsFollowedMomentsAndFollowsFromARow() {
        val items = grid.listAdapter.data
        // m6 is expected to be absent from the grid, and the trailing null id is the add-friend
        // cell.
        assertEquals(listOf("m1", "m2", "m3", "m4", "m5", "m7", "m8", null), items.map { it.id })
        assertEquals("Linus Torvalds", row(3).findViewById<TextView>(R.id.name).text)
        val follow = row(3).findViewById<View>(R.id.btn_follow)
        assertTrue(follow.isShown)
        // The button must hide at once on tap, before the server reaches eachFollow, which is
        // polled afterwards.
        follow.performClick()
        assertFalse(follow.isShown)
        waitUntil { serverState("Linus") == FollowState.eachFollow }
    }

    @Test
    fun previewTogglesFollowAndPublishesIt() {
        val view = preview(3)
        assertEquals("Linus Torvalds", view.findViewById<TextView>(R.id.user_name).text)
        val button = view.findViewById<View>(R.id.btn_follow)
        button.performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btn_progress).visibility)
        // This second tap lands while the first request is in progress; the server still ends at
        // eachFollow, so the tap must not toggle again.
        button.performClick()
        waitUntil { view.findViewById<View>(R.id.btn_progress).visibility != View.VISIBLE }
        assertEquals(FollowState.eachFollow, serverState("Linus"))
        // The change is expected on eventVM as the user id paired with the new state, and the grid
        // item at position 3 must pick it up too.
        assertEquals(4L to FollowState.eachFollow, eventVM.onFollowStateChange.value)
        assertEquals(FollowState.eachFollow, grid.listAdapter.data[3].followStatus)
        button.performClick()
        waitUntil { view.findViewById<TextView>(R.id.text).text == "Follow" }
        // Unfollowing a mutual follow leaves the server at beFollowed.
        assertEquals(FollowState.beFollowed, serverState("Linus"))
    }

    @Test
    fun gridAndPreviewRules() {
        // Own moments show no follow button, in the grid or the preview.
        assertFalse(row(0).findViewById<View>(R.id.btn_follow).isShown)
        assertEquals(View.GONE, preview(0).findViewById<View>(R.id.btn_follow).visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentById(android.R.id.content) as? MomentPreviewFragment)
        // The preview's icon closes it and opens that user's moments through eventVM.pendingNav.
        // A moment whose follow status the server left out opens as not followed.
        grid.listAdapter.data[2].followStatus = null
        val alan = preview(2)
        assertEquals("Follow", alan.findViewById<TextView>(R.id.text).text)
        alan.findViewById<View>(R.id.user_icon).performClick()
        waitUntil { activity.screen() is UserMomentFragment }
        assertEquals(2L, activity.screen().requireArguments().getLong("UserID"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.screen() is MomentSubFragment }
        // The grid is looked up again after returning and its load awaited, because the later rows
        // are read from the current screen.
        grid = activity.screen() as MomentSubFragment
        waitUntil { grid.listAdapter.data.size == 8 }
        // The last cell is the add-friend entry.
        assertEquals(activity.getString(R.string.add_friend_item_text), row(7).findViewById<TextView>(R.id.status).text)
        row(7).performClick()
        waitUntil { activity.screen() is AddFriendFragment }
    }

    @Test
    fun statusAndDeletedMomentsUpdateTheGrid() {
        val ada = UserInfoVO(id = 1, username = "ada")
        eventVM.onSetStatus.value = MomentSO(id = "s", user = ada, status = "Hi")
        assertEquals(listOf("s", "m2"), grid.listAdapter.data.take(2).map { it.id })
        // An empty status removes the status moment again, so m2 returns to the top.
        eventVM.onSetStatus.value = MomentSO(id = "s", user = ada, status = "")
        assertEquals("m2", grid.listAdapter.data[0].id)
        grid.viewModel.onDeleteMomentSuccess.value = "m4"
        assertFalse(grid.listAdapter.data.any { it.id == "m4" })
        row(0).findViewById<View>(R.id.name).performClick()
        waitUntil { activity.screen() is UserMomentFragment }
        // With the status gone, row 0 is m2, and tapping its name opens the moments of user 3.
        assertEquals(3L, activity.screen().requireArguments().getLong("UserID"))
    }
}
