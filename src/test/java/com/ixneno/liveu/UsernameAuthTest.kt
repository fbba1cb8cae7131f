/*
 * Drives the username sign-up and log-in screens of LoginActivity under Robolectric, with the
 * StubServer rule answering network calls, and checks what the shared
 * WMServiceManager.accountService holds, which toast shows and which page opens next. Each test
 * starts with openSignUp, which builds the activity and waits for the sign-up fragment. The type
 * and click helpers then act on views found by id. Results that arrive asynchronously are awaited
 * with waitUntil before they are asserted.
 */
package com.ixneno.liveu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.bribevex.common.ui.view.widget.InputView
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.FollowStatusSO
import com.bribevex.data.network.response.PageSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.module_auth.R
import com.bribevex.module_auth.ui.LoginActivity
import com.bribevex.module_auth.ui.fragment.LoginUserFragment
import com.bribevex.module_auth.ui.fragment.SignUpUserFragment
import com.bribevex.network.NetworkApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class UsernameAuthTest {
    @get:Rule
    val server = StubServer()
    /**
     * Used for string resources, the clipboard, the package manager and the shadow that records
     * started activities.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * Set only by openSignUp, so every test must call that first; any helper used earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity

    private fun openSignUp() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first findViewById.
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btn_login_user).performClick()
        // The click switches fragments without finishing at once, hence the wait before any field
        // of the sign-up form is touched.
        waitUntil { activity.screen() is SignUpUserFragment }
    }

    /**
     * Sets the text inside InputView's edit field through its binding, so listeners on that field
     * see the change; the enabled checks in signUpErrors rely on this.
     */
    private fun type(id: Int, text: String) = activity.findViewById<InputView>(id).vb.inputArea.setText(text)

    private fun click(id: Int) {
        // Moves Robolectric's clock a second before each click, so two clicks in a row never share
        // one clock time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(id).performClick()
    }

    /** The page the app opened next, resolved through the app's intent filters. */
    private fun openedPage(): String? = shadowOf(app).nextStartedActivity?.let {
        // nextStartedActivity removes the intent it returns, so each call reports the next page or
        // null. The !! fails the test when a started intent matches no activity.
        app.packageManager.resolveActivity(it, 0)!!.activityInfo.name
    }

    /**
     * The repeat defaults to the password, so a plain call fills matching passwords; signUpErrors
     * types a differing repeat itself.
     */
    private fun signUp(name: String, password: String, repeat: String = password) {
        type(R.id.input_name, name)
        type(R.id.input_password, password)
        type(R.id.input_password_verify, repeat)
        click(R.id.btn_sign_up)
    }

    @Test
    fun signUpSavesTheAccountAndOpensTheMainPage() {
        openSignUp()
        signUp("newbie", "pw123")
        // userInfo is filled only after the server answers, so the username can only be read after
        // this wait.
        waitUntil { WMServiceManager.accountService.userInfo != null }
        assertEquals("newbie", WMServiceManager.accountService.userInfo!!.username)
        assertEquals(MainActivity::class.java.name, openedPage())
        assertTrue(activity.isFinishing)
        // Runs init on the service manager again and expects the launcher to lead to MainActivity,
        // which depends on the account that sign-up stored.
        WMServiceManager.init(app)
        assertEquals(MainActivity::class.java.name, launcherOpens())
    }

    @Test
    fun signUpErrors() {
        openSignUp()
        val button = activity.findViewById<android.view.View>(R.id.btn_sign_up)
        type(R.id.input_name, "x")
        type(R.id.input_password, "a")
        // With the repeat field still empty the button stays disabled. Typing "b" enables it even
        // though it differs from "a", so enabling depends only on the fields being filled.
        assertFalse(button.isEnabled)
        type(R.id.input_password_verify, "b")
        assertTrue(button.isEnabled)
        click(R.id.btn_sign_up)
        // The mismatch toast is read without waiting, so this check runs before any request is
        // made.
        assertEquals(app.getString(R.string.password_conflict), ShadowToast.getTextOfLatestToast())
        signUp("ada", "pw")
        // "ada" is a name the server already knows, as logInWithRightAndWrongPassword logs in with
        // it, so this sign-up fails.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.user_name_taken) }
        assertNull(WMServiceManager.accountService.token)
    }

    @Test
    fun signUpWithInviteLinkFollowsTheInviter() {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Puts an invite link carrying a uid parameter on the clipboard before the sign-up screen
        // opens.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://app.example/invite_register?uid=5"))
        openSignUp()
        signUp("invited", "pw")
        // Reading openedPage here consumes the started intent, which the loop needs only as a sign
        // that sign-up has finished.
        waitUntil { openedPage() != null }
        // After sign-up the clipboard is left with empty text, so the same link is not used a
        // second time.
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text)
        waitUntil {
            // Searches users by the inviter's name with a blocking call. The loop ends once the
            // single result shows followStatus == follow, that is, the new account follows the
            // inviter.
            val page = runBlocking { NetworkApi.post<PageSO<FollowStatusSO>>(Api.SEARCH_USERS, "keyword" to "Margaret") }
            page.list!!.single().followStatus == FollowState.follow
        }
    }

    @Test
    fun logInWithRightAndWrongPassword() {
        openSignUp()
        // From the sign-up fragment this button switches to LoginUserFragment.
        click(R.id.btn_log_in)
        waitUntil { activity.screen() is LoginUserFragment }
        type(R.id.input_name, "ada")
        type(R.id.input_password, "wrong")
        click(R.id.btn_login)
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.wrong_password) }
        // A wrong password leaves no token saved.
        assertNull(WMServiceManager.accountService.token)
        type(R.id.input_password, "secret")
        click(R.id.btn_login)
        // Success finishes the activity; only then are the username and the next page checked.
        waitUntil { activity.isFinishing }
        assertEquals("ada", WMServiceManager.accountService.userInfo!!.username)
        assertEquals(MainActivity::class.java.name, openedPage())
    }
}
