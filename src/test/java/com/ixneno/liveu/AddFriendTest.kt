/*
 * Tests the add-friend screen against the stub server. Each test signs in, opens the screen
 * through the main activity, searches by typing into the field and toggles the follow button of
 * the first result. The helpers block until the adapter holds a new result or a changed status,
 * idling the main looper where rows must be laid out or rebound.
 */
package com.ixneno.liveu

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.common.base.eventVM
import com.bribevex.common.ui.view.widget.ButtonFollow
import com.bribevex.data.network.response.FollowState
import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.livehouse.ui.fragment.AddFriendFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AddFriendTest {
    @get:Rule
    val server = StubServer()
    private lateinit var screen: AddFriendFragment

    private fun search(keyword: String, count: Int) {
        // Captured by identity: waiting for a different list object of the expected size ends the
        // wait only on a fresh result, even when the size is unchanged.
        val old = screen.listAdapter.data
        screen.requireView().findViewById<EditText>(R.id.search_input).setText(keyword)
        waitUntil { screen.listAdapter.data !== old && screen.listAdapter.data.size == count }
    }

    private fun tapFollowAndWait(): String {
        val list = screen.requireView().findViewById<RecyclerView>(R.id.list_view)
        // Advances the main looper so that the list has laid out its rows before the first view
        // holder is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val button = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ButtonFollow>(R.id.btn_follow)
        val before = screen.listAdapter.data[0].followStatus
        button.performClick()
        waitUntil { screen.listAdapter.data[0].followStatus != before }
        // Lets the row rebind after the status change, so the button's text reflects the new
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.text).text.toString()
    }

    private fun open() {
        signInAsAda()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        eventVM.pendingNav(R.id.addFriendFragment)
        waitUntil { activity.screen() is AddFriendFragment }
        screen = activity.screen() as AddFriendFragment
    }

    @Test
    fun followThenUnfollowAUserFoundByName() {
        open()
        search("marg", 1)
        assertEquals("Margaret Hamilton", screen.listAdapter.data[0].user!!.username)
        assertEquals("Following", tapFollowAndWait())
        // The change is also posted on eventVM as the pair 5L and follow.
        assertEquals(5L to FollowState.follow, eventVM.onFollowStateChange.value)
        search("margaret", 1)
        assertEquals(FollowState.follow, screen.listAdapter.data[0].followStatus)
        assertEquals("Follow", tapFollowAndWait())
        search("marga", 1)
        assertEquals(FollowState.none, screen.listAdapter.data[0].followStatus)
        // An empty keyword is expected to leave the list empty.
        search("", 0)
    }

    @Test
    fun followingAFollowerMakesThemMutual() {
        open()
        search("linus", 1)
        assertEquals("Mutual", tapFollowAndWait())
        // Expecting one match for "Linus" after "linus" requires the search to ignore case.
        search("Linus", 1)
        assertEquals(FollowState.eachFollow, screen.listAdapter.data[0].followStatus)
    }
}
