/*
 * Checks that the launcher opens sign-in when no account is stored, and the main screen once Ada's
 * token and user have been saved.
 */
package com.ixneno.liveu

import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.module_auth.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val server = StubServer()

    @Test
    fun theLauncherOpensSignInWithoutAccountAndMainWithOne() {
        assertEquals(LoginActivity::class.java.name, launcherOpens())
        signInAsAda()
        assertEquals(MainActivity::class.java.name, launcherOpens())
    }
}
