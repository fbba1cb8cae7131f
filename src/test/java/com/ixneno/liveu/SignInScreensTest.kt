/*
 * Covers the LoginActivity screens other than phone verification: creating a name after an
 * unfinished phone registration, the agreement and privacy links, and moving between the sign-in
 * screens with back. openCreateName signs in through the server's firebase endpoint and then
 * follows the launcher, MainActivity and LoginActivity in that order, because each step starts the
 * next activity. submit types a name into the input view and taps continue, and click advances the
 * system clock one second before every tap.
 */
package com.ixneno.liveu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.bribevex.common.ui.view.widget.InputView
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.FollowStatusSO
import com.bribevex.data.network.response.PageSO
import com.bribevex.data.network.response.TokenSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.module_auth.R
import com.bribevex.module_auth.ui.LoginActivity
import com.bribevex.module_auth.ui.fragment.CreateNameFragment
import com.bribevex.module_auth.ui.fragment.LoginMainFragment
import com.bribevex.module_auth.ui.fragment.LoginPhoneFragment
import com.bribevex.module_auth.ui.fragment.SignUpUserFragment
import com.bribevex.network.NetworkApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignInScreensTest {
    @get:Rule
    val server = StubServer()
    private val app = ApplicationProvider.getApplicationContext<App>()
    private lateinit var activity: FragmentActivity

    private fun click(id: Int) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        activity.findViewById<View>(id).performClick()
    }

    /**
     * Pops the next activity intent recorded by the application's shadow; returns null when none
     * was started.
     */
    private fun next(): Intent? = shadowOf(app).nextStartedActivity

    /** A phone-signed-in account whose registration is unfinished, started from the launcher. */
    private fun openCreateName() {
        // The token is saved before the self-info request is made, and the returned user becomes
        // the signed-in account.
        val token = runBlocking { NetworkApi.post<TokenSO>(Api.AUTH_FIREBASE, "idToken" to "phone:+14155550177") }
        WMServiceManager.accountService.saveToken(token.token)
        WMServiceManager.accountService.setUser(runBlocking { NetworkApi.post<UserInfoVO>(Api.USER_INFO_SELF) })
        assertEquals(MainActivity::class.java.name, launcherOpens())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = Robolectric.buildActivity(LoginActivity::class.java, next()).setup().get()
        assertTrue(activity.screen() is CreateNameFragment)
    }

    private fun submit(name: String) {
        activity.findViewById<InputView>(R.id.input_name).vb.inputArea.setText(name)
        click(R.id.btn_continue_layout)
    }

    private val button get() = activity.findViewById<View>(R.id.btn_continue)

    @Test
    fun createNameFinishesTheRegistrationAndOpensTheMainPage() {
        (app.getSystemService(ClipboardManager::class.java)).setPrimaryClip(
            ClipData.newPlainText("", "https://app.example/invite_register?uid=5"))
        openCreateName()
        // The surrounding spaces must be trimmed, giving "Newbie", and the continue button hides
        // once the name is submitted.
        submit("  Newbie ")
        assertFalse(button.isShown)
        waitUntil { activity.isFinishing }
        assertEquals("Newbie", WMServiceManager.accountService.userInfo!!.username)
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(next()!!, 0)!!.activityInfo.name)
        waitUntil {
            val page = runBlocking { NetworkApi.post<PageSO<FollowStatusSO>>(Api.SEARCH_USERS, "keyword" to "Margaret") }
            page.list!!.single().followStatus == FollowState.follow
        }
        // Re-initialising the service manager reloads the stored account. The launcher then opens
        // MainActivity, which stays open and starts nothing, showing that registration counts as
        // finished.
        WMServiceManager.init(app)
        assertEquals(MainActivity::class.java.name, launcherOpens())
        assertFalse(Robolectric.buildActivity(MainActivity::class.java).setup().get().isFinishing)
        assertNull(next())
    }

    @Test
    fun linksOpenTheirScreensAndAddresses() {
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertNotNull(activity.findViewById<TextView>(R.id.icon_title).compoundDrawablesRelative[0])
        click(R.id.btn_agreement)
        // Agreement and privacy each open an ACTION_VIEW intent for a fixed address.
        assertEquals(Uri.parse("https://www.app.example/Terms"), next()!!.apply { assertEquals(Intent.ACTION_VIEW, action) }.data)
        click(R.id.btn_privacy)
        assertEquals(Uri.parse("https://www.app.example/PrivacyPolicy"), next()!!.data)
        click(R.id.btn_login_phone)
        waitUntil { activity.screen() is LoginPhoneFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.screen() is LoginMainFragment }
        click(R.id.btn_login_user)
        waitUntil { activity.screen() is SignUpUserFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.screen() is LoginMainFragment }
        assertFalse(activity.isFinishing)
        // Only a back press on the main sign-in screen finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun blankOrTakenNamesDoNotFinishTheRegistration() {
        openCreateName()
        submit("   ")
        // A blank name leaves continue disabled, so nothing is submitted.
        assertFalse(button.isEnabled)
        assertTrue(button.isShown)
        submit("ada")
        // A name already in use, "ada", brings a toast and leaves registration unfinished; "ada2"
        // then succeeds.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(button.isShown)
        assertFalse(activity.isFinishing)
        assertFalse(WMServiceManager.accountService.userInfo!!.isRegisterFinished())
        submit("ada2")
        waitUntil { activity.isFinishing }
        assertTrue(WMServiceManager.accountService.userInfo!!.isRegisterFinished())
    }
}
