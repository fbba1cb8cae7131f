/*
 * Exercises phone-number sign-in on LoginActivity against the server. open shows the phone screen,
 * sendTo enters a number and reads back the code issued for it, and logIn submits a code. country
 * selects a country, seconds advances the main looper's clock, and toast waits for a given
 * message. The tests cover a first sign-in that leads to name creation, the send button's
 * validation and countdown, and the error toasts.
 */
package com.ixneno.liveu

import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.bribevex.common.ext.self
import com.bribevex.data.service.WMServiceManager
import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.module_auth.R
import com.bribevex.module_auth.ui.LoginActivity
import com.bribevex.module_auth.ui.fragment.CreateNameFragment
import com.bribevex.module_auth.ui.fragment.LoginPhoneFragment
import com.google.firebase.auth.PhoneAuthProvider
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {
    @get:Rule
    val server = StubServer()
    private val app = ApplicationProvider.getApplicationContext<App>()
    private lateinit var login: ActivityController<LoginActivity>
    private val phone get() = login.get().findViewById<EditText>(R.id.phone_editor)
    private val send get() = login.get().findViewById<CheckedTextView>(R.id.verify_code_btn)

    private fun open() {
        login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.get().findViewById<View>(R.id.btn_login_phone).performClick()
        waitUntil { login.get().screen() is LoginPhoneFragment }
    }

    /** Sends a code to the US national number and gives the code the stand-in issued. */
    private fun sendTo(number: String): String {
        phone.setText(number)
        send.performClick()
        // A condition that is always true just idles the main looper once, so the send request
        // runs before the issued code is read; the !! fails if no code was issued for the +1
        // number.
        waitUntil { true }
        return PhoneAuthProvider.issuedCode("+1$number")!!
    }

    private fun logIn(code: String) {
        login.get().findViewById<EditText>(R.id.verify_code_editor).setText(code)
        login.get().findViewById<View>(R.id.btn_login).performClick()
    }

    private fun country(name: String) = login.get().findViewById<Spinner>(R.id.country_list).run {
        // Selects the first entry whose adapter item equals name; first throws if no entry
        // matches.
        setSelection((0 until count).first { adapter.getItem(it) == name })
    }

    private fun seconds(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    private fun toast(id: Int) = waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(id) }

    @Test
    fun aNewNumberSignsInAndLandsOnCreateName() {
        open()
        logIn(sendTo("4155550199"))
        waitUntil { login.get().isFinishing }
        assertTrue(WMServiceManager.accountService.token != null)
        assertFalse(self!!.isRegisterFinished())
        // The login screen must start MainActivity, and the launcher must pick MainActivity as
        // well. With registration unfinished, building MainActivity must in turn start
        // LoginActivity on CreateNameFragment.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        assertEquals(MainActivity::class.java.name, launcherOpens())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val next = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertTrue(next.get().screen() is CreateNameFragment)
    }

    @Test
    fun sendIsEnabledForAValidNumberAndCountsDownAcrossRecreation() {
        open()
        assertFalse(send.isEnabled)
        phone.setText("415555")
        assertFalse(send.isEnabled)
        country("GB +44")
        phone.setText("7911123456")
        // Validity depends on the selected country: 7911123456 passes with GB +44, while a US
        // number with GB still selected does not.
        assertTrue(send.isEnabled)
        phone.setText("4155550123")
        assertFalse(send.isEnabled)
        country("US +1")
        sendTo("4155550123")
        assertFalse(phone.isEnabled)
        assertEquals("60", send.text)
        seconds(10)
        login.recreate()
        // Ten seconds into the 60-second countdown the label should read 50, with 49 allowed for
        // rounding; the countdown and the disabled phone field must both survive recreation.
        assertTrue(send.text.toString().toInt() in 49..50)
        assertTrue(send.isChecked)
        assertFalse(phone.isEnabled)
        login.recreate() // no timer of the destroyed screen may tick on
        // 10 + 50 seconds completes the countdown, which restores the send label and re-enables
        // the phone field.
        seconds(50)
        assertEquals(app.getString(R.string.send), send.text)
        assertTrue(phone.isEnabled)
    }

    @Test
    fun phoneLogInErrors() {
        open()
        logIn("123456")
        toast(R.string.invalid_phone)
        val code = sendTo("4155550123")
        logIn("123")
        toast(R.string.invalid_verification_code)
        // Choosing whichever six digits differ from the issued code always gives a well-formed but
        // wrong code.
        logIn(if (code == "000000") "111111" else "000000")
        toast(R.string.invalid_code)
        assertEquals(app.getString(R.string.send), send.text)
        assertTrue(phone.isEnabled)
        assertFalse(send.isChecked)
        assertNull(WMServiceManager.accountService.token)
    }
}
