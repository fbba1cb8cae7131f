/*
 * Checks eventVM calls used by other screens: the share text built from the server address and
 * Ada's share code, the photo and navigation events it emits, and the timing logs written by
 * tikStart and tikTag.
 */
package com.ixneno.liveu

import com.bribevex.common.base.eventVM
import com.bribevex.common.viewmodel.TakePhotoAction
import com.bribevex.data.network.request.OssType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PublicCallsTest {
    @get:Rule
    val server = StubServer()

    @Test
    fun shareContentJoinsHostCodeAndChannel() {
        signInAsAda()
        var text: String? = null
        eventVM.getShareContent { text = it }
        waitUntil { text != null }
        assertEquals("Join me here: ${server.url}/share/LiveU-Share/ada7k2?channel=official", text)
    }

    @Test
    fun photoNavAndTikEvents() {
        val actions = mutableListOf<TakePhotoAction>()
        eventVM.takePhotoAction.observeForever { actions += it }
        eventVM.choosePicture()
        eventVM.takePhoto(upload = true)
        assertEquals(listOf(TakePhotoAction(OssType.icon, 0, false), TakePhotoAction(OssType.icon, 1, true)), actions)
        var nav: Pair<Int, *>? = null
        eventVM.onPendingNavi.observeForever { nav = it }
        eventVM.pendingNav(7)
        assertEquals(7 to null, nav)

        eventVM.tikStart()
        Thread.sleep(30)
        eventVM.tikTag("a")
        Thread.sleep(30)
        eventVM.tikTag("b")
        val logs = ShadowLog.getLogsForTag("Jonas").map { it.msg }
        assertEquals("tikStart", logs[0])
        // Each tikTag log must hold two numbers, the time since the previous mark and the time
        // since tikStart. So a1 equals a2, and b2 is a2 + b1 within 1 ms; with a1 = 31 and b1 =
        // 30, b2 must be 61 or 62.
        val (a1, a2, b1, b2) = logs.drop(1).flatMap { m -> Regex("\\d+").findAll(m).map { it.value.toLong() }.toList() }
        assertTrue(logs[1].startsWith("a sec(") && a1 == a2 && a1 >= 30 && b1 >= 30 && b2 >= a2 + b1 && b2 <= a2 + b1 + 1)
    }
}
