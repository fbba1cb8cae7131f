/*
 * Checks data-model rules and generated code without touching the server: initials and
 * self-detection on user info, when two moments count as equal, how follow states flip, the pen
 * builder's defaults, the demo workloads' console output and the inflation of the generated view
 * bindings. Most assertions compare whole lists of results, so one assertion covers several cases
 * at once.
 */
package com.ixneno.liveu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.bribevex.data.network.response.*
import com.bribevex.data.service.WMServiceManager
import com.ixneno.liveu.demo.DemoWorkload
import com.ixneno.liveu.demo.SecondDemoWorkload
import com.syvarex.doodle.ThemeSubType
import com.syvarex.doodle.core.PuppyPenModel
import com.syvarex.doodle.core.PuppyPenType
import com.syvarex.livepic.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {
    @Test
    fun userShortNameAndSelf() {
        // The expected initials come from the first two words: "ada  lovelace king" gives "AL"
        // despite the double space, a single word gives one letter, and a null name gives an empty
        // string.
        assertEquals(listOf("AL", "A", ""), listOf("ada  lovelace king", "ada", null).map { UserInfoVO(username = it).shortName })
        assertFalse(UserInfoVO(id = 1).isSelf())
        // isSelf is checked against the user held by the account service, so id 1 is not self
        // before this call and is self after it, while id 2 still is not.
        WMServiceManager.accountService.setUser(UserInfoVO(id = 1, username = "ada"))
        assertTrue(UserInfoVO(id = 1).isSelf())
        assertFalse(UserInfoVO(id = 2).isSelf())
    }

    @Test
    fun momentEquality() {
        val ada = UserInfoVO(id = 1)
        // Read together, these cases expect the following. Without a second argument, moments
        // compare by user id only: usernames are ignored, and a missing user differs from a
        // present one. With a second argument, they compare by the first argument, whatever the
        // user.
        assertEquals(MomentSO("a", user = ada), MomentSO("b", user = UserInfoVO(id = 1, username = "x")))
        assertEquals(MomentSO("a"), MomentSO("b"))
        assertNotEquals(MomentSO("a", user = ada), MomentSO("b"))
        assertNotEquals(MomentSO("a", "p", user = ada), MomentSO("b", "p", user = ada))
        assertEquals(MomentSO("a", "p"), MomentSO("a", "q", user = ada))
    }

    @Test
    fun followSwitchFlipsAndReturns() {
        // values() lists the states in declaration order, and switch must map them to the listed
        // results; the loop then checks that switching a FollowStatusSO twice restores its state.
        assertEquals(FollowState.values().map { switch(it) }, listOf(FollowState.follow, FollowState.none, FollowState.eachFollow, FollowState.beFollowed))
        for (s in FollowState.values()) {
            val f = FollowStatusSO(s)
            val w = WhiteListSO(s, true)
            f.switchFollowStatus()
            w.switchFollowStatus()
            assertEquals(listOf(switch(s), switch(s)), listOf(f.followStatus, w.followStatus))
            f.switchFollowStatus()
            assertEquals(s, f.followStatus)
        }
    }

    @Test
    fun penBuilderKeepsSetValuesAndDefaults() {
        val m = PuppyPenModel.Builder().penType(PuppyPenType.IMAGE).penMaxWidth(9f).themeSubType(ThemeSubType.DEFAULT).build()
        // Unset fields are expected at their defaults: null for the two nullable fields, 0 and 0f
        // for the numbers, and the listed color value.
        assertEquals(listOf(PuppyPenType.IMAGE, 9f, ThemeSubType.DEFAULT, null, 0, 0f, 0xFF000000L, null),
            listOf(m.penType, m.penMaxWidth, m.themeSubType, m.isSelect, m.selectSrcId, m.penCurrentWidth, m.colorBlockColorValue, m.themePenSubType))
    }

    @Test
    fun demoWorkloadsSayHello() {
        val out = ByteArrayOutputStream()
        val old = System.out
        System.setOut(PrintStream(out, true))
        val a = arrayOf<String>()
        try {
            DemoWorkload.sayHello(null); DemoWorkload.sayHelloAgain(a); DemoWorkload.sayHelloTwice(a)
            DemoWorkload.sayHelloThrice(a); DemoWorkload.sayHelloFourth(a)
            SecondDemoWorkload.sayHello(null); SecondDemoWorkload.sayHelloOnce(a); SecondDemoWorkload.sayHelloAgain(a)
            SecondDemoWorkload.sayHelloTwice(a); SecondDemoWorkload.sayHelloThrice(a); SecondDemoWorkload.sayHelloFourth(a)
        } finally {
            System.setOut(old)
        }
        // Eleven calls, five on DemoWorkload and six on SecondDemoWorkload, each must print
        // exactly one "Hello" line; System.out is restored in finally even if a call throws.
        assertEquals("Hello\n".repeat(11), out.toString())
    }

    @Test
    fun junkBindingsInflateAndBindText() {
        val ctx = ApplicationProvider.getApplicationContext<App>()
        val parent = FrameLayout(ctx)
        // Binding class names are built from these strings and loaded by reflection. Inflating
        // with attachToParent true appends each root to the parent, so the i-th binding's root
        // must be the parent's i-th child.
        listOf("Aoffdt19ActivityEajwtb1", "Aoffdt19ActivityLgtyyc2", "Aoffdt19ActivityNoefid3", "Aoffdt19ActivityRcluta0",
            "Celyns18ActivityGjurha0", "Celyns18ActivityLqbuod3").forEachIndexed { i, n ->
            val c = Class.forName("com.syvarex.livepic.databinding.JunkComIxnenoLiveu${n}Binding")
            val b = c.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, LayoutInflater.from(ctx), parent, true) as ViewBinding
            val tv = c.getField("tvText").get(b) as TextView
            assertSame(b.root, parent.getChildAt(i))
            assertSame(b.root.findViewById<TextView>(R.id.tv_text), tv)
            assertEquals("Hello", tv.text.toString())
        }
    }
}
